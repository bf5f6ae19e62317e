package lib.common.util.helper;

import android.content.Context;

/** Screen measures. */
public class CommonUtils {

    /** Density-independent pixels to pixels on this screen. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
