/*
 * Keeps the settings ConfigApi reads in static fields: init stores them all at once, the getters
 * read them back, and setServerUrl replaces only the base URL.
 */
package app.config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class AppConfig {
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

    public static void init(Context context, String url, String reflectClassName, boolean isDebug, SpecialRCListener listener) {
        // Keeping the application context, not the caller's, stops a static field from holding an
        // Activity; a null context argument throws here.
        AppConfig.context = context.getApplicationContext();
        serverUrl = url;
        AppConfig.reflectClassName = reflectClassName;
        AppConfig.listener = listener;
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Only changes what later getServerUrl calls return. A ConfigApi that already exists keeps the
     * service it built, or its null service, until resetInstance lets a new one be made.
     */
    public static void setServerUrl(String serverUrl) {
        AppConfig.serverUrl = serverUrl;
    }
}
