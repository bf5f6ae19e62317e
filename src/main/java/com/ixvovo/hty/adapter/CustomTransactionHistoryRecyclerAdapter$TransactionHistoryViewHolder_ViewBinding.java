/*
 * Binds the icon, label, amount and key-value FormView of a transaction history row into a
 * CustomTransactionHistoryRecyclerAdapter.TransactionHistoryViewHolder, and releases them on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by name and calls the
 * constructor with the inflated row.
 */
package com.ixvovo.hty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovo.wmaformview.FormView;

public class CustomTransactionHistoryRecyclerAdapter$TransactionHistoryViewHolder_ViewBinding implements Unbinder {
    private CustomTransactionHistoryRecyclerAdapter.TransactionHistoryViewHolder target;

    public CustomTransactionHistoryRecyclerAdapter$TransactionHistoryViewHolder_ViewBinding(CustomTransactionHistoryRecyclerAdapter.TransactionHistoryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field named if the view is absent or not of the requested
        // type.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.hty.app.R.id.label, "field 'mTitle'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, com.hty.app.R.id.amount, "field 'mAmount'", TextView.class);
        target.mKeyValueForm = Utils.findRequiredViewAsType(source, com.hty.app.R.id.key_value_form, "field 'mKeyValueForm'", FormView.class);
    }

    @Override
    public void unbind() {
        CustomTransactionHistoryRecyclerAdapter.TransactionHistoryViewHolder target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.mAmount = null;
        target.mKeyValueForm = null;
    }
}
