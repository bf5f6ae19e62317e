/*
 * Static holder of the coupon API's settings. init sets the context, server, signing class name,
 * debug flag and special result-code listener in one call. setAccessToken sets the token on its
 * own. CouponApi reads the init settings through these getters when it is built, so init must run
 * before its first getInstance.
 */
package lib.shared.coupon;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

/**
 * Settings of the coupon module's API: the server, the signing helper, the member's access token.
 */
public class CouponModule {
    private static Context context;
    private static String serverUrl;
    private static String reflectClassName;
    private static boolean debug;
    private static SpecialRCListener listener;
    private static String accessToken;

    public static void init(Context context, String serverUrl, String reflectClassName, boolean debug, SpecialRCListener listener) {
        // Keeps the application context rather than the passed one, so this static field never
        // holds a given Activity.
        CouponModule.context = context.getApplicationContext();
        CouponModule.serverUrl = serverUrl;
        CouponModule.reflectClassName = reflectClassName;
        CouponModule.debug = debug;
        CouponModule.listener = listener;
    }

    /**
     * Independent of init; the token stays null until this is called.
     */
    public static void setAccessToken(String accessToken) {
        CouponModule.accessToken = accessToken;
    }

    public static Context getContext() {
        return context;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getReflectClassName() {
        return reflectClassName;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static SpecialRCListener getSpecialRCListener() {
        return listener;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
