/*
 * Links link-block loading to the home activity's progress dialog: onStartLoad opens the dialog
 * and onFinishLoad closes it through the activity's own methods.
 */
package com.ixvovo.hty.view.home;

import com.ixvovo.mmrmbase.helper.LinkBlockHelper;

class HomeLinkBlockProgressListenerAlt implements LinkBlockHelper.LinkBlockLoadListener {

    final CustomHomeActivity activity;

    HomeLinkBlockProgressListenerAlt(CustomHomeActivity activity) {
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
