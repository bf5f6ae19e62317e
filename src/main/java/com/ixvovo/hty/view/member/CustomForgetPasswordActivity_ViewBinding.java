/*
 * Connects the activity's form field to its view by id with a type check, and clears it on unbind.
 * The target is nulled after the first unbind, so a second unbind throws IllegalStateException.
 */
package com.ixvovo.hty.view.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class CustomForgetPasswordActivity_ViewBinding implements Unbinder {
    private CustomForgetPasswordActivity target;

    public CustomForgetPasswordActivity_ViewBinding(CustomForgetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the layout lacks this id or the view is not a
        // FormView.
        target.mForgetPwdForm = Utils.findRequiredViewAsType(source, R.id.forgetpwd_form, "field 'mForgetPwdForm'", FormView.class);
    }

    @Override
    public void unbind() {
        CustomForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mForgetPwdForm = null;
    }
}
