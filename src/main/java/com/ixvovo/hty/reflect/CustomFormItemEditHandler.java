/*
 * Tightens the default password field so that, before its value is read, it must be 6 to 12 ASCII
 * letters or digits; otherwise a localized format error is shown.
 */
package com.ixvovo.hty.reflect;

import android.content.Context;

import com.hty.app.R;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.DefaultFormItemEditHandler;

public class CustomFormItemEditHandler extends DefaultFormItemEditHandler {
    @Override
    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem item) {
        item.setRegexPattern("^[A-Za-z0-9]{6,12}$");
        item.setRegexErrorMessage(context.getString(R.string.g_e_formincorrectpwdformat));
    }
}
