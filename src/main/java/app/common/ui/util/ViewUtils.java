/*
 * Static view helpers that share no state: a spannable "amount unit" label, a check that an
 * activity is still alive, and hiding or showing the soft keyboard through InputMethodManager.
 */
package app.common.ui.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Small view helpers.
 */
public class ViewUtils {

    /** "amount unit", the amount in the given text size (px). */
    public static CharSequence formatPointAmount(int amountTextSize, int amount, String unit) {
        String number = String.valueOf(amount);
        SpannableString text = new SpannableString(number + " " + unit);
        // Only the digits get the size span, from 0 to number.length(). For amount 120 and unit
        // "pts" the text is "120 pts" and the span covers "120". The minus sign of a negative
        // amount falls inside the span.
        text.setSpan(new AbsoluteSizeSpan(amountTextSize), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Whether the context is an activity that is going away, so nothing should be shown on it. */
    public static boolean isActivityFinishing(Context context) {
        // Any non-activity context, such as the application context, gives false.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /** Closes the soft keyboard of the activity's focused view, if any. */
    public static void hideKeyboard(Context context) {
        // Nothing happens for a non-activity context or when no view has focus, because the window
        // token comes from the focused view.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** Opens the soft keyboard for the focused field. */
    public static void showKeyboard(Context context) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's shown state rather than only opening it, and this
        // method accepts any context, not only an activity.
        imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);
    }
}
