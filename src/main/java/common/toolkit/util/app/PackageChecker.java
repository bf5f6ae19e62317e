/*
 * Asks the package manager about another app by package name, and turns the lookup failure for a
 * missing package into false instead of an exception, so callers branch on a plain boolean.
 */
package common.toolkit.util.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app is on the device.
 */
public class PackageChecker {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra details, because only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installed and not switched off by the user. */
    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
