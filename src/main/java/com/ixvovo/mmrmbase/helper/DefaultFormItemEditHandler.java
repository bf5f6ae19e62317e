/*
 * Base for per-item edits of the default form items. Every method is an empty hook, so the kit's
 * item stays as styled unless a subclass overrides that one method.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;

/**
 * The app's last word on each default form item, after the form kit styled it. This base keeps the
 * kit's items as they are; the app's handler (R.string.form_item_edit_reflect) overrides what it
 * changes.
 */
public class DefaultFormItemEditHandler {

    /**
     * A subclass must keep a public no-argument constructor, because FormItemEditHelper creates it
     * by reflection; each hook edits the passed item in place and returns nothing.
     */
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem item) {
    }

    public void editDefaultNameItemBeforeGetter(Context context, EditTextFormItem item) {
    }

    public void editDefaultMobileItemBeforeGetter(Context context, EditTextFormItem item) {
    }

    public void editDefaultEmailItemBeforeGetter(Context context, EditTextFormItem item) {
    }

    public void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextFormItem item) {
    }

    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextFormItem item) {
    }

    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem item) {
    }

    public void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem item) {
    }

    public void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context, SecurityQuestionAnswerItem item) {
    }
}
