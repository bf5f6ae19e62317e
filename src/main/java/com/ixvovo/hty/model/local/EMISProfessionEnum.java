/*
 * Converts between profession codes "1" to "13" and their localized labels, in both directions.
 * Each code pairs with the memberprofession_professionN resource that has the same number. Both
 * methods need a Context, and the result follows the current locale.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;

import com.hty.app.R;

import java.util.HashMap;

public class EMISProfessionEnum {

    // 政/軍/教
    public static final String PROFESSION_GOVERNMENT_EMPLOYEE_SOLDIER_TEACHER = "1";
    // 金融/保險
    public static final String PROFESSION_FINANCE_AND_INSURANCE = "2";
    // 資訊科技
    public static final String PROFESSION_INFORMATION_TECHNOLOGY = "3";
    // 醫藥/保健
    public static final String PROFESSION_MEDICAL_HEALTHCARE = "4";
    // 製造業
    public static final String PROFESSION_MANUFACTURING = "5";
    // 躉售貿易
    public static final String PROFESSION_WHOLESALE_TRADE = "6";
    // 零售業
    public static final String PROFESSION_RETAIL = "7";
    // 餐飲業
    public static final String PROFESSION_FOOD_AND_BEVERAGE_SERVICE = "8";
    // 廣告/出版
    public static final String PROFESSION_ADVERTISER_OR_PUBLISHER = "9";
    // 休閒娛樂
    public static final String PROFESSION_LEISURE = "10";
    // 自由工作者
    public static final String PROFESSION_FREELANCE = "11";
    // 家庭主婦/夫
    public static final String PROFESSION_HOMEMAKER = "12";
    // 其他
    public static final String PROFESSION_OTHER = "13";

    /**
     * Returns the numeric string code for one displayed profession label. Matching is exact
     * against the current locale's resource text, so a label with extra spaces or taken from
     * another language gives "".
     */
    public static String getAbbrFromProfession(Context context, String profession) {
        // The map is rebuilt on each call with 13 entries. The profession labels must stay
        // distinct, or the later put wins and the earlier code can no longer be returned.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(context.getString(R.string.memberprofession_profession1), PROFESSION_GOVERNMENT_EMPLOYEE_SOLDIER_TEACHER);
        hashMap.put(context.getString(R.string.memberprofession_profession2), PROFESSION_FINANCE_AND_INSURANCE);
        hashMap.put(context.getString(R.string.memberprofession_profession3), PROFESSION_INFORMATION_TECHNOLOGY);
        hashMap.put(context.getString(R.string.memberprofession_profession4), PROFESSION_MEDICAL_HEALTHCARE);
        hashMap.put(context.getString(R.string.memberprofession_profession5), PROFESSION_MANUFACTURING);
        hashMap.put(context.getString(R.string.memberprofession_profession6), PROFESSION_WHOLESALE_TRADE);
        hashMap.put(context.getString(R.string.memberprofession_profession7), PROFESSION_RETAIL);
        hashMap.put(context.getString(R.string.memberprofession_profession8), PROFESSION_FOOD_AND_BEVERAGE_SERVICE);
        hashMap.put(context.getString(R.string.memberprofession_profession9), PROFESSION_ADVERTISER_OR_PUBLISHER);
        // Codes are strings, so "10" through "13" are their own keys and are never confused with
        // "1".
        hashMap.put(context.getString(R.string.memberprofession_profession10), PROFESSION_LEISURE);
        hashMap.put(context.getString(R.string.memberprofession_profession11), PROFESSION_FREELANCE);
        hashMap.put(context.getString(R.string.memberprofession_profession12), PROFESSION_HOMEMAKER);
        hashMap.put(context.getString(R.string.memberprofession_profession13), PROFESSION_OTHER);
        // Null, blank or unknown labels return "" rather than null.
        return (hashMap.get(profession) != null) ? hashMap.get(profession) : "";
    }

    /**
     * This is the reverse of getAbbrFromProfession; for example, "10" gives the
     * memberprofession_profession10 text and "13" gives profession13.
     */
    public static String getProfessionFromAbbr(Context context, String abbr) {
        // The reverse map is rebuilt per call from the same resource ids as the forward map, so
        // the two directions stay paired: converting a label to a code and back returns the same
        // label.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(PROFESSION_GOVERNMENT_EMPLOYEE_SOLDIER_TEACHER, context.getString(R.string.memberprofession_profession1));
        hashMap.put(PROFESSION_FINANCE_AND_INSURANCE, context.getString(R.string.memberprofession_profession2));
        hashMap.put(PROFESSION_INFORMATION_TECHNOLOGY, context.getString(R.string.memberprofession_profession3));
        hashMap.put(PROFESSION_MEDICAL_HEALTHCARE, context.getString(R.string.memberprofession_profession4));
        hashMap.put(PROFESSION_MANUFACTURING, context.getString(R.string.memberprofession_profession5));
        hashMap.put(PROFESSION_WHOLESALE_TRADE, context.getString(R.string.memberprofession_profession6));
        hashMap.put(PROFESSION_RETAIL, context.getString(R.string.memberprofession_profession7));
        hashMap.put(PROFESSION_FOOD_AND_BEVERAGE_SERVICE, context.getString(R.string.memberprofession_profession8));
        hashMap.put(PROFESSION_ADVERTISER_OR_PUBLISHER, context.getString(R.string.memberprofession_profession9));
        // Keys compare as strings, so "10" matches only "10", and "010" or " 10" return "".
        hashMap.put(PROFESSION_LEISURE, context.getString(R.string.memberprofession_profession10));
        hashMap.put(PROFESSION_FREELANCE, context.getString(R.string.memberprofession_profession11));
        hashMap.put(PROFESSION_HOMEMAKER, context.getString(R.string.memberprofession_profession12));
        hashMap.put(PROFESSION_OTHER, context.getString(R.string.memberprofession_profession13));
        // A miss returns "" rather than null, so callers can display the result directly.
        return (hashMap.get(abbr) != null) ? hashMap.get(abbr) : "";
    }

}
