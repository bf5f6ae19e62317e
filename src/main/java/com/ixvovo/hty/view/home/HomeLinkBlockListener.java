/*
 * Shows the activity's progress dialog while a link block loads and dismisses it when loading
 * finishes, keeping a reference to the home activity for both calls.
 */
package com.ixvovo.hty.view.home;

import com.ixvovo.mmrmbase.helper.LinkBlockHelper;

class HomeLinkBlockListener implements LinkBlockHelper.LinkBlockLoadListener {

    final CustomHomeActivity activity;

    HomeLinkBlockListener(CustomHomeActivity _act) {
        activity = _act;
    }

    @Override
    public void onStartLoad() {
        activity.showProgressDialog();
    }

    @Override
    public void onFinishLoad() {
        activity.dismissProgressDialog();
    }
}
