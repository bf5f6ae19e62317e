/*
 * Referral code input whose edit text starts disabled and is enabled while either of two mission
 * flags is true. Each setter stores its own flag and then recomputes the enabled state from both
 * flags, so the two calls can come in any order.
 */
package com.ixvovo.mmrmmember.widget;

import android.content.Context;

import com.ixvovo.wmaformview.item.EditTextFormItem;

/**
 * The referral code field: open only while a referee mission (or a referee first-purchase
 * mission) runs.
 */
public class ReferralCodeFormItem extends EditTextFormItem {

    private boolean refereeTaskEnabled;
    private boolean refereeFirstPurchaseTaskEnabled;

    public ReferralCodeFormItem(Context context) {
        super(context);
        // Stays disabled until a setter turns one of the flags on.
        getEditText().setEnabled(false);
    }

    public void setRefereeTaskEnabled(boolean enabled) {
        refereeTaskEnabled = enabled;
        getEditText().setEnabled(refereeTaskEnabled || refereeFirstPurchaseTaskEnabled);
    }

    public void setRefereeFirstPurchaseTaskEnabled(boolean enabled) {
        refereeFirstPurchaseTaskEnabled = enabled;
        getEditText().setEnabled(refereeTaskEnabled || refereeFirstPurchaseTaskEnabled);
    }
}
