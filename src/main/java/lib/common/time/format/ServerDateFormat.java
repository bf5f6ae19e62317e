/*
 * Gives a fresh SimpleDateFormat on each call, so callers never share one. Locale.US keeps the
 * digits and separators fixed whatever the device locale.
 */
package lib.common.time.format;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date-time format the servers send and take, e.g. 2024-05-31 23:59:59.
 */
public class ServerDateFormat {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static DateFormat getDateFormat(Context context) {
        return new SimpleDateFormat(PATTERN, Locale.US);
    }
}
