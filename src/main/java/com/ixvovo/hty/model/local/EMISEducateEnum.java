/*
 * Converts between member education codes "1" to "4" and their localized labels, in both
 * directions, using the same four string resources.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;

import java.util.HashMap;

public class EMISEducateEnum {

    // 高中職
    public static final String EDUCATE_SENIOR_HIGH = "1";
    // 大專
    public static final String EDUCATE_UNIVERSITY = "2";
    // 研究所以上
    public static final String EDUCATE_UPPER_THAN_UNIVERSITY = "3";
    // 其他
    public static final String EDUCATE_OTHER = "4";

    public static String getAbbrFromEducate(Context context, String educate) {
        // The keys are the labels as shown in the current locale, so input must match the resource
        // text exactly; a label in another language gives "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(context.getString(R.string.membereducate_educate1), EDUCATE_SENIOR_HIGH);
        hashMap.put(context.getString(R.string.membereducate_educate2), EDUCATE_UNIVERSITY);
        hashMap.put(context.getString(R.string.membereducate_educate3), EDUCATE_UPPER_THAN_UNIVERSITY);
        hashMap.put(context.getString(R.string.membereducate_educate4), EDUCATE_OTHER);
        // Null or unmatched input gives "" rather than null.
        return (hashMap.get(educate) != null) ? hashMap.get(educate) : "";
    }

    public static String getEducateFromAbbr(Context context, String abbr) {
        // This is the reverse of getAbbrFromEducate: for example, "2" returns the text of
        // membereducate_educate2, and any other code returns "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(EDUCATE_SENIOR_HIGH, context.getString(R.string.membereducate_educate1));
        hashMap.put(EDUCATE_UNIVERSITY, context.getString(R.string.membereducate_educate2));
        hashMap.put(EDUCATE_UPPER_THAN_UNIVERSITY, context.getString(R.string.membereducate_educate3));
        hashMap.put(EDUCATE_OTHER, context.getString(R.string.membereducate_educate4));
        return (hashMap.get(abbr) != null) ? hashMap.get(abbr) : "";
    }

}
