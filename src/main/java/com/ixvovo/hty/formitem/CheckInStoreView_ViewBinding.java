/*
 * Binds the four text views of a CheckInStoreView from its inflated layout and clears them again
 * on unbind; each lookup throws if the id is missing or the view is of another type.
 */
package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CheckInStoreView_ViewBinding implements Unbinder {
    private CheckInStoreView target;

    public CheckInStoreView_ViewBinding(CheckInStoreView target, View source) {
        this.target = target;

        target.mCheckInButton = Utils.findRequiredViewAsType(source, R.id.store_view_check_in, "field 'mCheckInButton'", TextView.class);
        target.mStoreViewTitle = Utils.findRequiredViewAsType(source, R.id.store_view_title, "field 'mStoreViewTitle'", TextView.class);
        target.mStoreViewAddress = Utils.findRequiredViewAsType(source, R.id.store_view_address, "field 'mStoreViewAddress'", TextView.class);
        target.mStoreViewDistance = Utils.findRequiredViewAsType(source, R.id.store_view_distance, "field 'mStoreViewDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind call fail
        // with an IllegalStateException instead of passing silently.
        CheckInStoreView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCheckInButton = null;
        target.mStoreViewTitle = null;
        target.mStoreViewAddress = null;
        target.mStoreViewDistance = null;
    }
}
