package com.ixvovo.hty.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;

import d.a.a.a.b.e.a;

/**
 * Handles flagged requests that carry "intercept_scheme_url"; a missing or empty URL lets the
 * chain continue.
 */
public class SchemeUrlInterceptor implements a {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void f(d.a.a.a.b.a request, d.a.a.a.b.b.a chain) {

        if (request.r() == null || !request.r().getBoolean("is_intercept")) {
            chain.a(request);
            return;
        }

        String schemeUrl = request.r().getString("intercept_scheme_url");

        if (TextUtils.isEmpty(schemeUrl)) {
            chain.a(request);
            return;
        }

        // The chain is stopped before the host is checked, so an unrecognised host is consumed
        // with no action.
        chain.b(null);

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
