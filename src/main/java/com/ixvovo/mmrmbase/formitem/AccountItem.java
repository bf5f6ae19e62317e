/*
 * A phone-number text field that sets its own format check when built and can drop it later.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.wmaformview.item.EditTextFormItem;

/**
 * The account field of the member forms: a mobile number, checked against the account format
 * (09 and eight digits) unless the format validator is cleared.
 */
public class AccountItem extends EditTextFormItem {

    public AccountItem(Context context) {
        super(context);
        // The pattern is anchored at both ends: 0912345678 passes, while nine digits or a leading
        // space fail.
        setRegexPattern("^09[0-9]{8}$");
        setRegexErrorMessage(context.getString(R.string.g_e_formincorrectaccountformat));
    }

    /** Drops the account format check, so only the empty check remains. */
    public AccountItem clearFormatValidator() {
        setRegexPattern("");
        setRegexErrorMessage("");
        // Returns this, so the call chains straight after construction.
        return this;
    }
}
