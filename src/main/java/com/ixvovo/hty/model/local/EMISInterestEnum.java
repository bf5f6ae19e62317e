/*
 * Converts between interest codes "A" to "J" and their localized labels, in both directions. Each
 * code pairs with the resource whose name ends in the same letter, and both methods need a Context
 * to resolve those resources.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;

import java.util.HashMap;

public class EMISInterestEnum {

    /**
     * Codes are single uppercase letters, and the map compares them as case-sensitive strings.
     */
    public static final String INTEREST_A = "A";
    public static final String INTEREST_B = "B";
    public static final String INTEREST_C = "C";
    public static final String INTEREST_D = "D";
    public static final String INTEREST_E = "E";
    public static final String INTEREST_F = "F";
    public static final String INTEREST_G = "G";
    public static final String INTEREST_H = "H";
    public static final String INTEREST_I = "I";
    public static final String INTEREST_J = "J";

    /**
     * Takes one displayed label and returns its single-letter code. Matching is exact against the
     * current locale's resource text, so trimmed or translated variants return "".
     */
    public static String getAbbrFromInterest(Context context, String interest) {
        // The map is rebuilt on every call. If two resources ever held the same text, the later
        // put would win and the earlier code could not be returned.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(context.getString(R.string.memberinterest_interesta), INTEREST_A);
        hashMap.put(context.getString(R.string.memberinterest_interestb), INTEREST_B);
        hashMap.put(context.getString(R.string.memberinterest_interestc), INTEREST_C);
        hashMap.put(context.getString(R.string.memberinterest_interestd), INTEREST_D);
        hashMap.put(context.getString(R.string.memberinterest_intereste), INTEREST_E);
        hashMap.put(context.getString(R.string.memberinterest_interestf), INTEREST_F);
        hashMap.put(context.getString(R.string.memberinterest_interestg), INTEREST_G);
        hashMap.put(context.getString(R.string.memberinterest_interesth), INTEREST_H);
        hashMap.put(context.getString(R.string.memberinterest_interesti), INTEREST_I);
        hashMap.put(context.getString(R.string.memberinterest_interestj), INTEREST_J);
        return (hashMap.get(interest) != null) ? hashMap.get(interest) : "";
    }

    /**
     * Works in the reverse direction; for example, "C" gives the memberinterest_interestc text.
     */
    public static String getInterestFromAbbr(Context context, String abbr) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(INTEREST_A, context.getString(R.string.memberinterest_interesta));
        hashMap.put(INTEREST_B, context.getString(R.string.memberinterest_interestb));
        hashMap.put(INTEREST_C, context.getString(R.string.memberinterest_interestc));
        hashMap.put(INTEREST_D, context.getString(R.string.memberinterest_interestd));
        hashMap.put(INTEREST_E, context.getString(R.string.memberinterest_intereste));
        hashMap.put(INTEREST_F, context.getString(R.string.memberinterest_interestf));
        hashMap.put(INTEREST_G, context.getString(R.string.memberinterest_interestg));
        hashMap.put(INTEREST_H, context.getString(R.string.memberinterest_interesth));
        hashMap.put(INTEREST_I, context.getString(R.string.memberinterest_interesti));
        hashMap.put(INTEREST_J, context.getString(R.string.memberinterest_interestj));
        // Unknown, lowercase or null codes return "" instead of null.
        return (hashMap.get(abbr) != null) ? hashMap.get(abbr) : "";
    }

}
