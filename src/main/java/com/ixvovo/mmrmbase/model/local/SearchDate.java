/*
 * Turns its stored offsets into a fresh Calendar each time one is asked for.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.Calendar;

/**
 * A date of the search settings, counted from today: month_offset months and day_offset days
 * (negative for the past), so a preset range keeps moving with the calendar.
 */
public class SearchDate {

    private int month_offset;
    private int day_offset;

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Months are added before days, which matters at month ends: on 31 January, +1 month gives
        // 28 or 29 February, and then +1 day gives 1 March.
        calendar.add(Calendar.MONTH, month_offset);
        calendar.add(Calendar.DAY_OF_MONTH, day_offset);
        return calendar;
    }
}
