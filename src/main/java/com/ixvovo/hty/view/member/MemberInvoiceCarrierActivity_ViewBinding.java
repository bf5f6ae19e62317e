/*
 * Binds the activity's form view from the inflated layout and clears it on unbind. A second unbind
 * throws IllegalStateException because the target reference is already null.
 */
package com.ixvovo.hty.view.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class MemberInvoiceCarrierActivity_ViewBinding implements Unbinder {
    private MemberInvoiceCarrierActivity target;

    public MemberInvoiceCarrierActivity_ViewBinding(MemberInvoiceCarrierActivity target, View source) {
        this.target = target;

        // Throws if R.id.form is missing or is not a FormView.
        target.mForm = Utils.findRequiredViewAsType(source, R.id.form, "field 'mForm'", FormView.class);
    }

    @Override
    public void unbind() {
        MemberInvoiceCarrierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mForm = null;
    }
}
