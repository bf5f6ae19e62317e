/*
 * Keeps one access token per MMRM system in private shared preferences.
 */
package com.ixvovo.mmrm3rdlogin.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;

/**
 * The member signed in through third-party login: the platform access token, kept per MMRM system
 * (the current system prefix names the preferences).
 */
public class MMRMMemberPrefs {

    private static SharedPreferences prefs(Context context) {
        // The file name starts with the current system prefix, so changing the prefix switches to
        // another file; the previous system's token is then neither read nor cleared.
        return context.getSharedPreferences(ThirdPartyLogin.getsCurrentMMRMSystemPrefix() + "mmrm_3rd_login_member", Context.MODE_PRIVATE);
    }

    public static String getAccessToken(Context context) {
        // Returns "" rather than null when no token has been saved.
        return prefs(context).getString("access_token", "");
    }

    public static void saveMember(Context context, String accessToken) {
        // apply writes to disk in the background, but the new value is readable at once.
        prefs(context).edit().putString("access_token", accessToken).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
