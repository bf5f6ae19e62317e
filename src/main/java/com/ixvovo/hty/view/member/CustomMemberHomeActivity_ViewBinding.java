/*
 * Connects each of the member home activity's nine view fields to its view in the source by id,
 * with a type check, and nulls them all on unbind. findRequiredViewAsType fails when an id is
 * missing from the layout or the view has another class, so the layout must contain every id
 * listed here. After the first unbind the target reference is null, so a second unbind throws
 * IllegalStateException.
 */
package com.ixvovo.hty.view.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class CustomMemberHomeActivity_ViewBinding implements Unbinder {
    private CustomMemberHomeActivity target;

    public CustomMemberHomeActivity_ViewBinding(CustomMemberHomeActivity target, View source) {
        this.target = target;

        target.mMainButtonForm = Utils.findRequiredViewAsType(source, R.id.main_button_form, "field 'mMainButtonForm'", FormView.class);
        target.mMemberLevelImage = Utils.findRequiredViewAsType(source, R.id.member_level_image, "field 'mMemberLevelImage'", ImageView.class);
        target.mGreeting = Utils.findRequiredViewAsType(source, R.id.member_home_greeting, "field 'mGreeting'", TextView.class);
        target.mMemberLevelUpgrade = Utils.findRequiredViewAsType(source, R.id.member_home_level, "field 'mMemberLevelUpgrade'", TextView.class);
        target.mMemberPoint = Utils.findRequiredViewAsType(source, R.id.member_point, "field 'mMemberPoint'", TextView.class);
        target.mExpiringPoint = Utils.findRequiredViewAsType(source, R.id.member_expire_point, "field 'mExpiringPoint'", TextView.class);
        target.mTxnAmount = Utils.findRequiredViewAsType(source, R.id.member_txn_amount, "field 'mTxnAmount'", TextView.class);
        target.mTxnExpiringStartDate = Utils.findRequiredViewAsType(source, R.id.member_txn_expiring_start_date, "field 'mTxnExpiringStartDate'", TextView.class);
        target.mTxnExpiringEndDate = Utils.findRequiredViewAsType(source, R.id.member_txn_expiring_end_date, "field 'mTxnExpiringEndDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomMemberHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later unbind call hits the check
        // above.
        this.target = null;

        target.mMainButtonForm = null;
        target.mMemberLevelImage = null;
        target.mGreeting = null;
        target.mMemberLevelUpgrade = null;
        target.mMemberPoint = null;
        target.mExpiringPoint = null;
        target.mTxnAmount = null;
        target.mTxnExpiringStartDate = null;
        target.mTxnExpiringEndDate = null;
    }
}
