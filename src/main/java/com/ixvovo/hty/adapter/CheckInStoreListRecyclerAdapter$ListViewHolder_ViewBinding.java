/*
 * Wires the four text views of a check-in store row into a
 * CheckInStoreListRecyclerAdapter.ListViewHolder and later detaches them. ButterKnife.bind in the
 * holder's constructor finds this class by name and runs its constructor, which fills the holder's
 * fields from the row view. unbind clears those fields again and may run only once.
 */
package com.ixvovo.hty.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CheckInStoreListRecyclerAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private CheckInStoreListRecyclerAdapter.ListViewHolder target;

    public CheckInStoreListRecyclerAdapter$ListViewHolder_ViewBinding(CheckInStoreListRecyclerAdapter.ListViewHolder target, View source) {
        this.target = target;

        // Each lookup fails fast with an exception naming the field if the ID is absent from the
        // row or the view is not a TextView.
        target.mCheckInButton = Utils.findRequiredViewAsType(source, R.id.store_view_check_in, "field 'mCheckInButton'", TextView.class);
        target.mStoreViewTitle = Utils.findRequiredViewAsType(source, R.id.store_view_title, "field 'mStoreViewTitle'", TextView.class);
        target.mStoreViewAddress = Utils.findRequiredViewAsType(source, R.id.store_view_address, "field 'mStoreViewAddress'", TextView.class);
        target.mStoreViewDistance = Utils.findRequiredViewAsType(source, R.id.store_view_distance, "field 'mStoreViewDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckInStoreListRecyclerAdapter.ListViewHolder target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckInButton = null;
        target.mStoreViewTitle = null;
        target.mStoreViewAddress = null;
        target.mStoreViewDistance = null;
    }
}
