/*
 * Stores the time of the last modal ad check in private shared preferences. The setter writes the
 * current time, and the getter turns it back into a Calendar.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Remembers when the modal ads were last fetched, so they are asked for once a day.
 */
public class CMSModalAdHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cms_modal_ad", Context.MODE_PRIVATE);
    }

    /** The last check, or null when there was none. */
    public static Calendar getModalAdCheckDateCalendar(Context context) {
        long time = prefs(context).getLong("check_date", 0);
        // 0 is the read default, so it stands for no check yet.
        if (time == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static void setModalAdCheckDate(Context context) {
        // apply writes in the background, and the same preferences return the new value right
        // after.
        prefs(context).edit().putLong("check_date", System.currentTimeMillis()).apply();
    }
}
