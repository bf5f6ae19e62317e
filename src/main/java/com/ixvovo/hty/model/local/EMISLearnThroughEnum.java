/*
 * Converts between the codes "1" to "9" for how a member learned of the store and their localized
 * labels, in both directions. The code-to-label pairs come from memberlearnthrough_through1
 * through through9, and both methods need a Context to resolve them.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;

import java.util.HashMap;

public class EMISLearnThroughEnum {

    // 店頭
    public static final String STORE = "1";
    // 百貨專櫃
    public static final String DEPARTMENT_STORE_COUNTER = "2";
    // 高速公路/服務區
    public static final String HIGHWAY_SERVICE_AREA = "3";
    // 機場
    public static final String AIRPORT = "4";
    // 國道客運/轉運站
    public static final String BUS_TRANSFER_STATION = "5";
    // 網路
    public static final String WEB = "6";
    // 親友
    public static final String RELATIVES_AND_FRIENDS = "7";
    // 廣告
    public static final String ADVERTISEMENT = "8";
    // 其他
    public static final String OTHER = "9";

    /**
     * Takes one displayed label and returns its code. Matching is exact against the current
     * locale's resource text, so a label typed differently or taken from another language gives
     * "".
     */
    public static String getAbbrFromLearnThrough(Context context, String learnThrough) {
        // The map is rebuilt on every call, so it always reflects the current resources. The nine
        // labels must stay distinct, or the later put would hide the earlier code.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(context.getString(R.string.memberlearnthrough_through1), STORE);
        hashMap.put(context.getString(R.string.memberlearnthrough_through2), DEPARTMENT_STORE_COUNTER);
        hashMap.put(context.getString(R.string.memberlearnthrough_through3), HIGHWAY_SERVICE_AREA);
        hashMap.put(context.getString(R.string.memberlearnthrough_through4), AIRPORT);
        hashMap.put(context.getString(R.string.memberlearnthrough_through5), BUS_TRANSFER_STATION);
        hashMap.put(context.getString(R.string.memberlearnthrough_through6), WEB);
        hashMap.put(context.getString(R.string.memberlearnthrough_through7), RELATIVES_AND_FRIENDS);
        hashMap.put(context.getString(R.string.memberlearnthrough_through8), ADVERTISEMENT);
        hashMap.put(context.getString(R.string.memberlearnthrough_through9), OTHER);
        // Null or unmatched labels return "" rather than null.
        return (hashMap.get(learnThrough) != null) ? hashMap.get(learnThrough) : "";
    }

    /**
     * Works in the reverse direction; for example, "6" gives the memberlearnthrough_through6 text.
     */
    public static String getLearnThroughFromAbbr(Context context, String abbr) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(STORE, context.getString(R.string.memberlearnthrough_through1));
        hashMap.put(DEPARTMENT_STORE_COUNTER, context.getString(R.string.memberlearnthrough_through2));
        hashMap.put(HIGHWAY_SERVICE_AREA, context.getString(R.string.memberlearnthrough_through3));
        hashMap.put(AIRPORT, context.getString(R.string.memberlearnthrough_through4));
        hashMap.put(BUS_TRANSFER_STATION, context.getString(R.string.memberlearnthrough_through5));
        hashMap.put(WEB, context.getString(R.string.memberlearnthrough_through6));
        hashMap.put(RELATIVES_AND_FRIENDS, context.getString(R.string.memberlearnthrough_through7));
        hashMap.put(ADVERTISEMENT, context.getString(R.string.memberlearnthrough_through8));
        hashMap.put(OTHER, context.getString(R.string.memberlearnthrough_through9));
        // Codes compare as strings, so "06", " 6" or null return "".
        return (hashMap.get(abbr) != null) ? hashMap.get(abbr) : "";
    }

}
