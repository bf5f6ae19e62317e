package com.ixvovo.mmrmbase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.mmrmbase.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers the screens share: dialogs, dates and the device id.
 */
public class Utility {

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** The number with thousands separators, e.g. 1,234. */
    public static String getThousandFormat(int number) {
        return String.format(Locale.US, "%,d", number);
    }

    /** A random id made once per installation. */
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mmrm_device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** A message with one OK button; listener (may be null) runs on OK. */
    public static void showCommonDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.g_ok, listener)
                .show();
    }

    /** A failed request: the network message, or the server's. */
    public static void showRequestFailureDialog(Context context, boolean networkError, String message) {
        showRequestFailureDialog(context, networkError, message, null);
    }

    public static void showRequestFailureDialog(Context context, boolean networkError, String message, DialogInterface.OnClickListener listener) {
        showCommonDialog(context, networkError ? context.getString(R.string.g_a_networkerror) : message, listener);
    }
}
