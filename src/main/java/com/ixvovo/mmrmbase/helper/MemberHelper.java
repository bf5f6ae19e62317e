/*
 * Keeps the member's session in a private preferences file: the access token that decides login,
 * the member number and the read register terms. Only token changes notify AppConfigProvider; the
 * other values are written silently.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/**
 * The platform member session: the access token the member APIs send.
 */
public class MemberHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mmrm_member", Context.MODE_PRIVATE);
    }

    public static String getMemberAccessToken(Context context) {
        // An absent token reads as "", which isLogin treats as logged out.
        return prefs(context).getString("access_token", "");
    }

    /** Stores the token and tells the modules that the member changed. */
    public static void setMemberAccessToken(Context context, String accessToken) {
        // apply writes to disk later, but the in-memory value changes at once, so a
        // getMemberAccessToken call right after sees the new token.
        prefs(context).edit().putString("access_token", accessToken).apply();
        AppConfigProvider.getInstance().notifyMemberChanged(accessToken);
    }

    public static void clearMemberAccessToken(Context context) {
        // Stores "" rather than removing the key, so the logout still goes through the notify step
        // and the modules hear of it.
        setMemberAccessToken(context, "");
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getMemberAccessToken(context));
    }

    /** The platform's member number of the logged-in member ("" until the profile gave it). */
    public static String getMemberNo(Context context) {
        return prefs(context).getString("member_no", "");
    }

    public static void setMemberNo(Context context, String memberNo) {
        prefs(context).edit().putString("member_no", memberNo).apply();
    }

    /** Keeps the ids of the register terms the member has read. */
    public static void setMemberAlreadyReadTerm(Context context, java.util.List<Integer> termIds) {
        // Stored as one comma-joined string, e.g. ids [3, 7] become "3,7" and an empty list
        // becomes "".
        prefs(context).edit().putString("already_read_term", android.text.TextUtils.join(",", termIds)).apply();
    }
}
