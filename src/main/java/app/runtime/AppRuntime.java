/*
 * Holds the settings LevelApi reads, in static fields. init stores every value at once, and update
 * replaces only the server URL. Until init runs, the getters return null and isDebug returns
 * false.
 */
package app.runtime;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class AppRuntime {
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
        // The application context is kept instead of the caller's so a static field never pins an
        // Activity; a null argument throws.
        AppRuntime.context = context.getApplicationContext();
        serverUrl = url;
        AppRuntime.reflectClassName = reflectClassName;
        AppRuntime.listener = listener;
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Affects only later reads; an existing LevelApi keeps its service until resetInstance is
     * called and a new instance is created.
     */
    public static void update(String serverUrl) {
        AppRuntime.serverUrl = serverUrl;
    }
}
