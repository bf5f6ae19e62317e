/*
 * Handles the result of a config lookup for an order URL. On success it hides the progress dialog,
 * then either opens the value as an encrypted URI built with the member's mobile number or sends
 * the user to the login check. On failure it hides the dialog and shows an error.
 */
package com.ixvovo.hty.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.storecache.UrlParamEncryptor;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

class OrderUrlCallback implements ConfigSingleValueCallback {
    final Context context;

    OrderUrlCallback(RouteInterceptor interceptor, Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoad(String value) {
        // The dialog closes before the login test, so the spinner the caller showed is gone on
        // both the logged-in and logged-out paths.
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).dismissProgressDialog();
        }
        if (LoginChecker.isLogin(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                UrlParamEncryptor.buildEncryptedUri(context, value, MemberPrefs.getMemberMobile(context))));
            context.startActivity(intent);
        } else {
            LoginChecker.loginCheck(context, "");
        }
    }

    @Override
    public void onLoadFail(boolean isNetworkError, String code, String message) {
        // The failure dialog appears only when the context is a BaseActivity; any other context
        // gets no feedback.
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).dismissProgressDialog();
            Utility.showRequestFailureDialog(context, isNetworkError, message);
        }
    }
}
