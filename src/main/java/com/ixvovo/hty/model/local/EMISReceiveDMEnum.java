/*
 * Converts between the delivery method codes "M", "S" and "E" and their localized labels, in both
 * directions.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;

import java.util.HashMap;

public class EMISReceiveDMEnum {

    // 郵寄
    public static final String MAIL = "M";
    // 簡訊
    public static final String SMS = "S";
    // E-mail
    public static final String EMAIL = "E";

    public static String getAbbrFromReceiveDM(Context context, String receiveDM) {
        // Maps the current resource text to a code; unmatched or null input returns "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(context.getString(R.string.memberreceivedm_mail), MAIL);
        hashMap.put(context.getString(R.string.memberreceivedm_sms), SMS);
        hashMap.put(context.getString(R.string.memberreceivedm_email), EMAIL);
        return (hashMap.get(receiveDM) != null) ? hashMap.get(receiveDM) : "";
    }

    public static String getReceiveDMFromAbbr(Context context, String abbr) {
        // Works in the reverse direction; for example, "E" returns the memberreceivedm_email text,
        // and any other code returns "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(MAIL, context.getString(R.string.memberreceivedm_mail));
        hashMap.put(SMS, context.getString(R.string.memberreceivedm_sms));
        hashMap.put(EMAIL, context.getString(R.string.memberreceivedm_email));
        return (hashMap.get(abbr) != null) ? hashMap.get(abbr) : "";
    }

}
