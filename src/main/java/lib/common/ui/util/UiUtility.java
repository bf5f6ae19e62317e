package lib.common.ui.util;

import android.content.Context;

import app.common.ui.util.ViewUtils;

/** Context guards for work that shows UI. */
public class UiUtility {

    /** True when there is no context, or its activity is finishing or gone. */
    public static boolean isContextInvalid(Context context) {
        return context == null || ViewUtils.isActivityFinishing(context);
    }
}
