/*
 * Reads the default display's metrics through the activity's window manager and returns the height
 * in pixels.
 */
package lib.common.util.helper;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's measures. */
public class ScreenUtils {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
