/*
 * Two guards for UI work: hiding the keyboard, and checking that a context can still show UI.
 */
package lib.common.ui.util;

import android.content.Context;

import app.common.ui.util.ViewUtils;

/** Context guards for work that shows UI. */
public class UiUtility {

    /** Closes the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so nothing is done.
        if (view != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True when there is no context, or its activity is finishing or gone. */
    public static boolean isContextInvalid(Context context) {
        // The null check comes first, so ViewUtils is never handed null.
        return context == null || ViewUtils.isActivityFinishing(context);
    }
}
