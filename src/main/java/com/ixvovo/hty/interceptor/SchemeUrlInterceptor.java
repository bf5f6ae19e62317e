/*
 * Handles flagged ARouter requests that carry a scheme URL in their extras and dispatches on the
 * URL's host. The post-mission host triggers a login-gated check-in route; any other host is
 * dropped.
 */
package com.ixvovo.hty.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;


public class SchemeUrlInterceptor implements IInterceptor {

    private Context context;

    @Override
    public void init(Context context) {
        // process uses this context for string lookups, so it relies on init having run first.
        this.context = context;
    }

    @Override
    public void process(Postcard request, InterceptorCallback chain) {

        if (request.getExtras() == null || !request.getExtras().getBoolean("is_intercept")) {
            chain.onContinue(request);
            return;
        }

        String schemeUrl = request.getExtras().getString("intercept_scheme_url");

        // A flagged request with a missing or empty URL continues as if it were unflagged.
        if (TextUtils.isEmpty(schemeUrl)) {
            chain.onContinue(request);
            return;
        }

        // The request is interrupted before the host is examined, so a URL with an unrecognised
        // host still cancels navigation.
        chain.onInterrupt(null);

        Uri uri = Uri.parse(schemeUrl);

        switch (uri.getHost()) {
            case "hty.post_mission":
                LoginChecker.loginCheck(BaseMyApplication.getLastActivity(),
                    context.getString(R.string.router_mission_checkin));
                break;
            default:
                break;
        }
    }
}
