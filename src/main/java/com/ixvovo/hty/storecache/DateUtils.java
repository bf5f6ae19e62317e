/*
 * Converts between compact digit strings and Calendar values or reformatted text. Dates use
 * yyyyMMdd, with HHmmss or HHmm times appended, through three shared SimpleDateFormat patterns in
 * the default locale and time zone. The parse methods log a failure and fall back to the current
 * time, while the convert methods return "" instead.
 */
package com.ixvovo.hty.storecache;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyyMMddHHmm");

    public static String formatDate(Calendar date) {
        return dateFormat.format(date.getTime());
    }

    public static Calendar parseDate(String dateString) {
        Calendar date = Calendar.getInstance();
        try {
            // On a ParseException the Calendar keeps the time it was created with, so callers
            // cannot tell a bad string from the current moment.
            date.setTime(dateFormat.parse(dateString));
        } catch (ParseException e) {
            Timber.e(e);
        }
        return date;
    }

    public static String convertDate(String dateString, SimpleDateFormat format) {
        try {
            return format.format(dateFormat.parse(dateString));
        } catch (ParseException e) {
            return "";
        }
    }

    public static String convertDateTime(String dateString, String timeString, SimpleDateFormat format) {
        try {
            // The date and time strings are joined before parsing, so an 8-digit date plus a
            // 6-digit time must form the 14 digits of yyyyMMddHHmmss.
            return format.format(dateTimeFormat.parse(dateString + timeString));
        } catch (ParseException e) {
            return "";
        }
    }

    public static String convertDateTimeMinute(String dateString, String timeString, SimpleDateFormat format) {
        try {
            // Same as above with a 4-digit HHmm time, 12 digits in all.
            return format.format(dateTimeMinuteFormat.parse(dateString + timeString));
        } catch (ParseException e) {
            return "";
        }
    }

    public static Calendar parseDateTime(String dateString, String timeString) {
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(dateTimeFormat.parse(dateString + timeString));
        } catch (ParseException e) {
            Timber.e(e);
        }
        return date;
    }

    public static Calendar parseDateTimeMinute(String dateString, String timeString) {
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(dateTimeMinuteFormat.parse(dateString + timeString));
        } catch (ParseException e) {
            Timber.e(e);
        }
        return date;
    }

}
