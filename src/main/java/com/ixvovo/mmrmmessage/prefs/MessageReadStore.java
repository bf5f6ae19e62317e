/*
 * Keeps, for the current member, the time each message record was read. All members' data lives in
 * one JSON string (member number to record ID to timestamp) inside a private SharedPreferences
 * file whose name comes from AppConfigProvider. Without a member number, reads return 0 and writes
 * are skipped.
 */
package com.ixvovo.mmrmmessage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.config.AppConfigProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MessageReadStore {

    public static Long getReadTime(Context context, String messageRecordID) {
        String memberNo = MemberHelper.getMemberNo(context);
        if (!TextUtils.isEmpty(memberNo)) {
            SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            // A null parse result, an unknown member or an unknown record all fall through to the
            // 0 default.
            Map<String, Map<String, Long>> messageReadTimeMap = new Gson().fromJson(prefs.getString("member_message_read", ""), new TypeToken<Map<String, Map<String, Long>>>() {
            }.getType());
            if (messageReadTimeMap != null) {
                Map<String, Long> map = messageReadTimeMap.get(memberNo);
                if (map != null && map.containsKey(messageRecordID)) {
                    return map.get(messageRecordID);
                }
            }
        }
        return 0L;
    }

    private static String getPrefsName() {
        return AppConfigProvider.getInstance().getText("message_prefs");
    }

    public static void setReadTime(Context context, String messageRecordID, Long timestampInSecond) {
        String memberNo = MemberHelper.getMemberNo(context);
        if (!TextUtils.isEmpty(memberNo)) {
            SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);

            Type mapType = new TypeToken<Map<String, Map<String, Long>>>() {
            }.getType();
            // The whole JSON blob is parsed, one entry is changed and everything is re-serialized,
            // so other members' entries are kept.
            Map<String, Map<String, Long>> messageReadTimeMap = new Gson().fromJson(prefs.getString("member_message_read", ""), mapType);
            if (messageReadTimeMap == null) {
                messageReadTimeMap = new HashMap<>();
            }
            Map<String, Long> map;
            if (messageReadTimeMap.containsKey(memberNo)) {
                map = messageReadTimeMap.get(memberNo);
                if (map != null) {
                    map.put(messageRecordID, timestampInSecond);
                    messageReadTimeMap.put(memberNo, map);
                }
            } else {
                // A member's first write creates their inner map; for example, member A marking
                // record m1 at 1700 stores A -> {m1: 1700}.
                map = new HashMap<>();
                map.put(messageRecordID, timestampInSecond);
                messageReadTimeMap.put(memberNo, map);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("member_message_read", new Gson().toJson(messageReadTimeMap));
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a following getReadTime already sees the new value.
            editor.apply();
        }
    }
}
