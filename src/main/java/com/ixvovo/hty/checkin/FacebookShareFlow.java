/*
 * Continues a check-in once the Facebook token refresh answers. On success it opens a share dialog
 * with the store's place id and content url, and registers ShareResultCallback on the activity's
 * callbackManager so the share result arrives through onActivityResult. On failure it shows the
 * permission message and logs out of Facebook, so the next check-in goes through the login branch.
 */
package com.ixvovo.hty.checkin;

import android.app.Activity;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.hty.app.R;
import com.ixvovo.hty.model.local.CheckInMissionStoreData;
import com.ixvovo.mmrmbase.common.Utility;

class FacebookShareFlow implements AccessToken.AccessTokenRefreshCallback {
    final CheckInMissionActivity activity;
    final CheckInMissionStoreData storeData;

    FacebookShareFlow(CheckInMissionActivity activity, CheckInMissionStoreData storeData) {
        this.activity = activity;
        this.storeData = storeData;
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException e) {
        Utility.showCommonDialog(activity.mContext,
            activity.getString(R.string.checkin_a_fbpermissionmsg), null);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void OnTokenRefreshed(AccessToken currentAccessToken) {
        ShareDialog shareDialog = new ShareDialog((Activity) activity.mContext);
        ShareLinkContent link = new ShareLinkContent.Builder()
            .setPlaceId(storeData.getPlaceId())
            .setContentUrl(Uri.parse(storeData.getContentUrl()))
            .build();
        shareDialog.registerCallback(activity.callbackManager, new ShareResultCallback(this));
        // When the dialog cannot show this content nothing opens and no mission is reported.
        if(shareDialog.canShow(link)){
            shareDialog.show(link);
        }
    }
}
