/*
 * Thin helpers: dp to pixels without rounding, and closing screens through BaseMyApplication.
 */
package lib.common.ui.display;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.ixvovo.mmrmbase.BaseMyApplication;

/**
 * Display sizes and the screen stack.
 */
public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        // Returns a float, so 8 dp at density 3.0 gives 24.0, and 1.5 dp at density 1.5 gives
        // 2.25.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Closes every screen above the first one (the root), except the given one. */
    public static void finishToRoot(Activity activity) {
        BaseMyApplication.finishAllExceptRoot(activity);
    }
}
