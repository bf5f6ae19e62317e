/*
 * Reads the display width in pixels and sets the brightness of one Activity's window. Both calls
 * work through that Activity's window.
 */
package lib.core.util.screen;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes of the screen an Activity shows on.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place rather than returning a new one.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** Sets the window brightness, 0–255 (255 is full). */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Scales to the 0–1 float the window uses: 128 gives about 0.5. Values above 255 are not
        // clamped here.
        params.screenBrightness = brightness / 255f;
        // Writing the attributes back is what applies the change; editing params alone does not.
        activity.getWindow().setAttributes(params);
    }
}
