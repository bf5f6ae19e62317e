/*
 * Stores the settings read by BrandApi and BaseRelayApi in static fields. They are set once
 * through init, and there is no separate setter for the URL. Every getter returns null, or false
 * for isDebug, until init has run.
 */
package app.settings;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class AppSettings {
    private static Context context;
    private static String serverUrl;
    private static String reflectClassName;
    private static SpecialRCListener listener;
    private static boolean debug;

    public static String getServerUrl() {
        return serverUrl;
    }

    public static Context getContext() {
        return context;
    }

    public static String getReflectClassName() {
        return reflectClassName;
    }

    public static SpecialRCListener getSpecialRCListener() {
        return listener;
    }

    public static void init(Context context, String serverUrl, String reflectClassName, boolean isDebug, SpecialRCListener listener) {
        // Keeping the application context rather than the given one keeps this static from holding
        // an Activity; a null context throws.
        AppSettings.context = context.getApplicationContext();
        AppSettings.serverUrl = serverUrl;
        AppSettings.reflectClassName = reflectClassName;
        AppSettings.listener = listener;
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
