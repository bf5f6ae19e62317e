/*
 * Thin forwarder to the edit handler. The constructor builds the handler by reflection, and every
 * method passes its arguments straight through. The handler's overrides decide what changes, while
 * the base handler's empty hooks leave the item alone.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;

/**
 * Hands each default form item to the app's edit handler, the class named by
 * R.string.form_item_edit_reflect.
 */
public class FormItemEditHelper {

    private final DefaultFormItemEditHandler handler;

    /**
     * Each new instance builds its own handler at once; a wrong class name or a missing
     * no-argument constructor throws IllegalStateException from this constructor.
     */
    public FormItemEditHelper() {
        try {
            // The cast throws ClassCastException when the named class does not extend
            // DefaultFormItemEditHandler.
            handler = (DefaultFormItemEditHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.form_item_edit_reflect))
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * These methods mirror the handler's hooks one for one, so adding a hook there needs a
     * forwarding method here too.
     */
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem item) {
        handler.editDefaultAccountItemBeforeGetter(context, item);
    }

    public void editDefaultNameItemBeforeGetter(Context context, EditTextFormItem item) {
        handler.editDefaultNameItemBeforeGetter(context, item);
    }

    public void editDefaultMobileItemBeforeGetter(Context context, EditTextFormItem item) {
        handler.editDefaultMobileItemBeforeGetter(context, item);
    }

    public void editDefaultEmailItemBeforeGetter(Context context, EditTextFormItem item) {
        handler.editDefaultEmailItemBeforeGetter(context, item);
    }

    public void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextFormItem item) {
        handler.editDefaultVerifyCodeItemBeforeGetter(context, item);
    }

    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextFormItem item) {
        handler.editDefaultInvoiceCarrierBeforeGetter(context, item);
    }

    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem item) {
        handler.editDefaultPasswordItemBeforeGetter(context, item);
    }

    public void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem item) {
        handler.editDefaultPaymentPasswordItemBeforeGetter(context, item);
    }

    public void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context, SecurityQuestionAnswerItem item) {
        handler.editDefaultSecurityQuestionAnswerItemBeforeGetter(context, item);
    }
}
