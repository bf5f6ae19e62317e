/*
 * Fills the fragment's mStoreList RecyclerView from the source view by id, failing if it is
 * missing or of another type; unbind() nulls it and throws if called a second time.
 */
package com.ixvovo.hty.checkin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CheckInStoreListFragment_ViewBinding implements Unbinder {
    private CheckInStoreListFragment target;

    public CheckInStoreListFragment_ViewBinding(CheckInStoreListFragment target, View source) {
        this.target = target;

        target.mStoreList = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'mStoreList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckInStoreListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStoreList = null;
    }
}
