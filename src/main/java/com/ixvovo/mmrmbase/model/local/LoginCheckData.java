/*
 * Describes a navigation that needs a logged-in member and carries it out in one of two ways. When
 * the member is logged in, navigationLogin opens the route and then the scheme directly. When not,
 * navigationNonLogin opens the member portal with the same route, flags and scheme as extras, so
 * the portal can finish the navigation after a login. Both methods read the same three fields,
 * which are fixed at construction.
 */
package com.ixvovo.mmrmbase.model.local;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.helper.SchemeHelper;

/**
 * Where to go once the member is logged in: a route (empty: stay), its activity flags and a
 * scheme to open after it. Travels as JSON, so it holds plain values only.
 */
public class LoginCheckData {

    /** Request code of the member portal opened for a login; BaseActivity continues on RESULT_OK. */
    public static final int REQUEST_LOGIN = 9001;

    private String routeName;
    private Integer activityFlags;
    private String schemeUrl;

    public LoginCheckData(String routeName, Integer activityFlags, String schemeUrl) {
        this.routeName = routeName;
        this.activityFlags = activityFlags;
        this.schemeUrl = schemeUrl;
    }

    public String getRouteName() {
        return routeName;
    }

    /** Logged in: opens the target route and then the scheme, each if any. */
    public void navigationLogin(Context context) {
        if (!TextUtils.isEmpty(routeName)) {
            Postcard postcard = ARouter.getInstance().build(routeName);
            // Flags are applied only when given; null leaves the router's defaults.
            if (activityFlags != null) {
                postcard.withFlags(activityFlags);
            }
            postcard.navigation(context);
        }
        // The scheme is opened after the route, and independently of it, so both may run, either
        // one, or neither.
        if (!TextUtils.isEmpty(schemeUrl)) {
            SchemeHelper.openScheme(context, schemeUrl, null);
        }
    }

    /** Not logged in: opens the member portal, which hands the target back after a login. */
    public void navigationNonLogin(Context context) {
        // The portal's route comes from a string resource instead of a constant.
        Postcard postcard = ARouter.getInstance().build(context.getString(R.string.router_member_portal))
                .withString("target_route", routeName)
                .withString("target_scheme", schemeUrl);
        // Passed only when set, so the portal sees the extra as missing rather than as 0.
        if (activityFlags != null) {
            postcard.withInt("target_activity_flags", activityFlags);
        }
        // Only an Activity can receive a result, so REQUEST_LOGIN is used only there; any other
        // context opens the portal without a result.
        if (context instanceof Activity) {
            postcard.navigation((Activity) context, REQUEST_LOGIN);
        } else {
            postcard.navigation(context);
        }
    }
}
