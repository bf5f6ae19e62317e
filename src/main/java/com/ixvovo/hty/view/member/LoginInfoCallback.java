/*
 * Handles a single config value lookup for the login screen. Both outcomes first hide the
 * activity's progress dialog. A failure then shows the shared request-failure dialog, and a
 * success opens the info web route with the returned URL and a fixed title.
 */
package com.ixvovo.hty.view.member;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

class LoginInfoCallback implements ConfigSingleValueCallback {

    final CustomMemberLoginActivity activity;

    LoginInfoCallback(CustomMemberLoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onLoadFail(boolean inOperator, String errorCode, String msg) {
        activity.dismissProgressDialog();
        Utility.showRequestFailureDialog(activity.mContext, inOperator, msg);
    }


    @Override
    public void onDataLoad(String url) {
        activity.dismissProgressDialog();
        // An empty or null URL opens nothing, and the progress dialog has already been dismissed.
        if (!TextUtils.isEmpty(url)) {
            Postcard routerRequest = ARouter.getInstance().build(activity.getString(R.string.router_infoweb));
            routerRequest.withString("url", url);
            routerRequest.withString("title", activity.getString(R.string.memberlogininfo_title));
            routerRequest.navigation(activity.mContext);
        }
    }

}
