/*
 * Passes a link-block loader's start and finish callbacks to the owning fragment, showing its
 * progress dialog when loading begins and dismissing it when loading ends.
 */
package com.ixvovo.hty.view.farmer;

import com.ixvovo.mmrmbase.helper.LinkBlockHelper;

class FarmerLinkLoadListener implements LinkBlockHelper.LinkBlockLoadListener {

    final FarmerLinkFragment fragment;

    FarmerLinkLoadListener(FarmerLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartLoad() {
        fragment.showProgressDialog();
    }

    @Override
    public void onFinishLoad() {
        fragment.dismissProgressDialog();
    }
}
