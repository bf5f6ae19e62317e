/*
 * Forwards the two callbacks of a link-block load to the home activity, showing its progress
 * dialog when loading starts and dismissing it when loading finishes.
 */
package com.ixvovo.hty.view.home;

import com.ixvovo.mmrmbase.helper.LinkBlockHelper;

class HomeLinkBlockProgressListener implements LinkBlockHelper.LinkBlockLoadListener {

    final CustomHomeActivity activity;

    HomeLinkBlockProgressListener(CustomHomeActivity activity) {
        this.activity = activity;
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
