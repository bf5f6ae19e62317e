/*
 * Reports the check-in mission through the activity after a successful share, passing along the
 * store data that the flow carried; a cancelled or failed share reports nothing.
 */
package com.ixvovo.hty.checkin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ShareResultCallback implements FacebookCallback<Sharer.Result> {

    final FacebookShareFlow flow;

    ShareResultCallback(FacebookShareFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        flow.activity.completeFacebookCheckIn(flow.storeData);
    }

    @Override
    public void onCancel() {}

    @Override
    public void onError(FacebookException error) {}
}
