/*
 * Keeps the member's number, mobile, encrypted account and status in the private SharedPreferences
 * file "custom_members". Static getters and setters handle one key each, and clearMember wipes
 * them all. Every method opens the file again from the given Context, so any Context of the app
 * reaches the same data.
 */
package com.ixvovo.hty.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 儲存會員相關資料
 *
 */
public class MemberPrefs {

    public static void clearMember(Context context) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        // clear() drops every key at once; afterwards the getters return "" and hasMemberNo
        // returns false.
        e.clear();
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the change, but a process crash before the write can lose it.
        e.apply();
    }

    public static String getStatus(Context context) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        // The "" default means a missing status and an empty one look the same to callers.
        return preference.getString("c_status", "");
    }

    public static String getEncryptedAccount(Context context) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        return preference.getString("encrypted_account", "");
    }

    public static String getMemberMobile(Context context) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        return preference.getString("member_mobile", "");
    }

    public static String getMemberNo(Context context) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        return preference.getString("member_no", "");
    }

    public static boolean hasMemberNo(Context context) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        // Uses a null default, unlike getMemberNo, so a stored empty string still counts as
        // present while a missing key does not.
        return preference.getString("member_no", null) != null;
    }

    public static boolean isStatusN(Context context) {
        String memberStatus = getStatus(context);
        // TextUtils.equals accepts null, and a missing status reads as "", so only a stored exact
        // "N" gives true.
        return TextUtils.equals(memberStatus, "N");
    }

    public static void setStatus(Context context, String memberSatus) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        e.putString("c_status", memberSatus);
        e.apply();
    }

    public static void setEncryptedAccount(Context context, String encryptedAccount) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        e.putString("encrypted_account", encryptedAccount);
        e.apply();
    }

    public static void setMemberMobile(Context context, String memberMobile) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        e.putString("member_mobile", memberMobile);
        e.apply();
    }

    public static void setMemberNo(Context context, String memberNo) {
        SharedPreferences preference = context.getSharedPreferences("custom_members", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        e.putString("member_no", memberNo);
        e.apply();
    }
}
