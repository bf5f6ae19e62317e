/*
 * Binds a point-detail row's root layout, icon, label, amount text and key-value FormView into a
 * CustomPointDetailRecyclerAdapter.PointDetailViewHolder, and unbinds them. The holder's
 * ButterKnife.bind call finds this class by name and runs its constructor on the row that
 * setViewHolder inflates from formview_item_record_view.
 */
package com.ixvovo.hty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class CustomPointDetailRecyclerAdapter$PointDetailViewHolder_ViewBinding implements Unbinder {
    private CustomPointDetailRecyclerAdapter.PointDetailViewHolder target;

    public CustomPointDetailRecyclerAdapter$PointDetailViewHolder_ViewBinding(CustomPointDetailRecyclerAdapter.PointDetailViewHolder target, View source) {
        this.target = target;

        // A missing ID or a view of another type makes the lookup throw with the field named, at
        // holder creation time.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mIcon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
        target.mKeyValueForm = Utils.findRequiredViewAsType(source, R.id.key_value_form, "field 'mKeyValueForm'", FormView.class);
    }

    @Override
    public void unbind() {
        CustomPointDetailRecyclerAdapter.PointDetailViewHolder target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mIcon = null;
        target.mTitle = null;
        target.mAmount = null;
        target.mKeyValueForm = null;
    }
}
