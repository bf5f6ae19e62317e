/*
 * Gathers static helpers that the screens share. They compare calendar dates, reformat server
 * dates, build several AlertDialog shapes, and format numbers and colours. Others check resources,
 * compose form error messages and keep a per-installation id in shared preferences. Dialog
 * listeners are View.OnClickListener instances and receive the clicked dialog Button as their
 * view. Only the device id is kept between calls.
 */
package com.ixvovo.mmrmbase.common;

import android.content.Context;
import android.text.TextUtils;
import android.content.SharedPreferences;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.mmrmbase.R;

import lib.common.time.format.ServerDateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers the screens share: dialogs, dates and the device id.
 */
public class Utility {

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Compares each calendar's own year and day-of-year fields, so the time of day does not
        // matter. For example, 08:00 and 23:00 on one date are the same day.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        // The year must match too, so March of two different years is not the same month.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    /**
     * A date the server sent (ServerDateFormat) in the given display format; the text as it came
     * when it is no such date.
     */
    public static String getDisplayDateFromResponse(Context context, String date, SimpleDateFormat format) {
        try {
            // The server's parse format comes from ServerDateFormat for this context. Parse errors
            // and runtime errors, such as a null date, both return the input unchanged.
            return format.format(ServerDateFormat.getDateFormat(context).parse(date));
        } catch (java.text.ParseException | RuntimeException e) {
            return date;
        }
    }

    /** Explains why a permission is needed and offers the app's settings page, where it can be granted. */
    public static void showPermissionIntentDialog(Context context, String message) {
        // The settings intent names this app's package through a package URI, so the system opens
        // this app's details page. Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.g_cancel, null)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> context.startActivity(
                        new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package", context.getPackageName(), null))))
                .show();
    }

    /** The number with thousands separators, e.g. 1,234. */
    public static String getThousandFormat(int number) {
        // Locale.US fixes the separator to a comma whatever the device language. For example,
        // 1234567 gives 1,234,567 and -1000 gives -1,000.
        return String.format(Locale.US, "%,d", number);
    }

    /** A random id made once per installation. */
    public static String getUUID(Context context) {
        // The id is kept in a private preferences file, so it lasts across restarts but not a data
        // clear or a reinstall.
        SharedPreferences prefs = context.getSharedPreferences("mmrm_device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background; the new id is returned at once either way.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** A message with one OK button; listener (may be null) runs on OK. */
    public static void showCommonDialog(Context context, String message, android.view.View.OnClickListener listener) {
        // The dialog cannot be cancelled, so the user has to tap OK. With a null listener, OK only
        // closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.g_ok, listener == null ? null
                        : (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }

    /** The messages of a form's failed items (each empty required item's text), one a line. */
    public static String getFormEmptyErrorMessage(com.ixvovo.wmaformview.adapter.FormAdapter adapter) {
        // Joins whatever the adapter reports with newline separators; an empty list gives an empty
        // string.
        return TextUtils.join("\n", adapter.getErrorMessages());
    }

    /** The message of an empty required field, e.g. "Please enter Account". */
    public static String getItemEmptyErrorText(Context context, String title) {
        // The title fills the format argument of the g_e_formempty string.
        return context.getString(R.string.g_e_formempty, title);
    }

    public static String getItemEmptyErrorText(Context context, int titleResId) {
        // Resolves the title resource and then uses the String form, so both forms give the same
        // wording.
        return getItemEmptyErrorText(context, context.getString(titleResId));
    }

    /** The message of a terms box left unchecked. */
    public static String getTermUncheckErrorText(Context context, String title) {
        // The title fills the format argument of the g_e_termuncheck string.
        return context.getString(R.string.g_e_termuncheck, title);
    }

    /** A failed request: the network message, or the server's. */
    /** True when the id names a packaged image resource. */
    public static boolean checkResourceImageExist(Context context, int resId) {
        // Id 0 is never a valid resource, so it is rejected without a lookup.
        if (resId == 0) {
            return false;
        }
        try {
            // An unknown id throws NotFoundException, which is answered as false.
            return context.getResources().getDrawable(resId, null) != null;
        } catch (android.content.res.Resources.NotFoundException e) {
            return false;
        }
    }

    public static void showRequestFailureDialog(Context context, boolean networkError, String message) {
        // Same as the four-argument form with no listener, so OK only closes the dialog.
        showRequestFailureDialog(context, networkError, message, null);
    }

    public static void showRequestFailureDialog(Context context, boolean networkError, String message, android.view.View.OnClickListener listener) {
        // On a network error, the generic g_a_networkerror text replaces the given message;
        // otherwise the message is shown as it came.
        showCommonDialog(context, networkError ? context.getString(R.string.g_a_networkerror) : message, listener);
    }

    /** The colour with its alpha scaled by factor (0 see-through, 1 as it is). */
    public static int adjustAlpha(int color, float factor) {
        // Only alpha is scaled and rounded, and red, green and blue stay. For example, alpha 200
        // with factor 0.5 becomes 100, and factor 0 makes the colour fully see-through.
        return android.graphics.Color.argb(Math.round(android.graphics.Color.alpha(color) * factor),
                android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color));
    }

    /** A see-through divider of the given size in pixels, for LinearLayout.setDividerDrawable. */
    public static android.graphics.drawable.Drawable generateDividerDrawable(Context context, int width, int height) {
        // No colour or fill is set, so the drawable adds only its size as a gap between children.
        android.graphics.drawable.GradientDrawable divider = new android.graphics.drawable.GradientDrawable();
        divider.setSize(width, height);
        return divider;
    }

    /** A dialog with a title, the given form items and one button that closes it. */
    public static android.app.Dialog showFormDialog(Context context, String title, String buttonText, java.util.List items) {
        // Each list element is cast to FormItem, so a list holding anything else throws
        // ClassCastException before the dialog is shown.
        com.ixvovo.wmaformview.adapter.FormAdapter adapter = new com.ixvovo.wmaformview.adapter.FormAdapter();
        for (Object item : items) {
            adapter.addItem((com.ixvovo.wmaformview.item.FormItem) item);
        }
        com.ixvovo.wmaformview.FormView form = new com.ixvovo.wmaformview.FormView(context);
        form.setAdapter(adapter);
        // The only button is the negative one with no listener, so tapping it just dismisses. The
        // shown dialog is returned so the caller can dismiss it or keep it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(form)
                .setNegativeButton(buttonText, null)
                .show();
    }

    /** A message with Cancel and a confirm button; listener runs on confirm. */
    public static void showTwoButtonCommonDialog(Context context, String message, String confirmText, android.view.View.OnClickListener listener) {
        // The listener is called without a null check, so it must be non-null here, unlike in
        // showCommonDialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.g_cancel, null)
                .setPositiveButton(confirmText, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }

    /** A message with a confirm button running the listener and a cancel button with the given text. */
    public static void showTwoButtonCommonDialog(Context context, String message, String confirmText, android.view.View.OnClickListener listener, String cancelText) {
        // Same as the four-argument form, but the cancel button carries the caller's text; the
        // listener must likewise be non-null.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }

    /** The height of the system status bar in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name among the platform's own resources; a lookup result of 0
        // means the name is undefined and gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** A titled message with two buttons, each running its listener (may be null) and closing the dialog. */
    public static void showTwoButtonCommonDialog(Context context, String title, String message, boolean cancelable,
            String firstText, android.view.View.OnClickListener firstListener, String secondText, android.view.View.OnClickListener secondListener) {
        // The first button is the negative one and the second the positive, so they take the
        // system's order for those roles. cancelable decides whether back or a tap outside closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(firstText, firstListener == null ? null
                        : (dialog, which) -> firstListener.onClick(((AlertDialog) dialog).getButton(which)))
                .setPositiveButton(secondText, secondListener == null ? null
                        : (dialog, which) -> secondListener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }

    /** An options picker with the given title, telling the listener what is chosen. */
    public static com.bigkoo.pickerview.view.OptionsPickerView<String> getBasePickerView(Context context, String title,
            com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) {
        return new com.bigkoo.pickerview.view.OptionsPickerView<>(context, title, listener);
    }

    /** The lines whose value is not empty. */
    public static java.util.List<com.ixvovo.mmrmnetwork.model.KeyValueBean> filterEmptyValueMeta(java.util.List<com.ixvovo.mmrmnetwork.model.KeyValueBean> meta) {
        // Builds a new list and leaves the input as it is. TextUtils.isEmpty drops both null and
        // empty values; for example, [a=1, b="", c=null] keeps only a.
        java.util.List<com.ixvovo.mmrmnetwork.model.KeyValueBean> kept = new java.util.ArrayList<>();
        for (com.ixvovo.mmrmnetwork.model.KeyValueBean line : meta) {
            if (!TextUtils.isEmpty(line.getValue())) {
                kept.add(line);
            }
        }
        return kept;
    }
}
