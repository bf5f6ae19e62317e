/*
 * Connects three views of a CheckInMissionActivity layout to the activity's fields and later
 * disconnects them, in the ButterKnife Unbinder pattern. The constructor fills mStoreListToolbar,
 * mStoreListFragmentContainer and mStoreInfoForm from the source view, and unbind() nulls them
 * again; unbind() may run only once.
 */
package com.ixvovo.hty.checkin;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

public class CheckInMissionActivity_ViewBinding implements Unbinder {
    private CheckInMissionActivity target;

    public CheckInMissionActivity_ViewBinding(CheckInMissionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // requested class, so a layout without these ids fails here rather than later.
        target.mStoreListToolbar = Utils.findRequiredViewAsType(source, R.id.store_list_toolbar, "field 'mStoreListToolbar'", StoreListToolbar.class);
        target.mStoreListFragmentContainer = Utils.findRequiredViewAsType(source, R.id.store_list_fragment_container, "field 'mStoreListFragmentContainer'", FrameLayout.class);
        target.mStoreInfoForm = Utils.findRequiredViewAsType(source, R.id.store_info_form, "field 'mStoreInfoForm'", FormView.class);
    }

    @Override
    public void unbind() {
        CheckInMissionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStoreListToolbar = null;
        target.mStoreListFragmentContainer = null;
        target.mStoreInfoForm = null;
    }
}
