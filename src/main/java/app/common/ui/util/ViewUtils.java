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
        text.setSpan(new AbsoluteSizeSpan(amountTextSize), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Whether the context is an activity that is going away, so nothing should be shown on it. */
    public static boolean isActivityFinishing(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
