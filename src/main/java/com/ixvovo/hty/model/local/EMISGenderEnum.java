/*
 * Converts between the gender codes "M" and "F" and the localized male and female labels, in both
 * directions.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;

import java.util.HashMap;

public class EMISGenderEnum {

    // 女生
    public static final String GENDER_FEMALE = "F";
    // 男生
    public static final String GENDER_MALE = "M";

    public static String getAbbrFromGender(Context context, String gender) {
        // The map is built on each call from resources, so the result follows the current locale;
        // unmatched or null input returns "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(context.getString(R.string.membergender_male), GENDER_MALE);
        hashMap.put(context.getString(R.string.membergender_female), GENDER_FEMALE);
        return (hashMap.get(gender) != null) ? hashMap.get(gender) : "";
    }

    public static String getGenderFromAbbr(Context context, String abbr) {
        // For example, "F" gives the membergender_female text, while lowercase "f" gives ""
        // because the keys are case sensitive.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(GENDER_MALE, context.getString(R.string.membergender_male));
        hashMap.put(GENDER_FEMALE, context.getString(R.string.membergender_female));
        return (hashMap.get(abbr) != null) ? hashMap.get(abbr) : "";
    }

}
