package lib.core.util.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen an Activity shows on.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
