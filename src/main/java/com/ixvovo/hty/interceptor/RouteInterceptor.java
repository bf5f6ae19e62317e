/*
 * Intercepts ARouter navigations whose extras carry is_intercept set to true. It turns an integer
 * route code plus a button id into one action: a login-gated route, the order URL, the member
 * card, the mission list, a list screen or a map view. Requests without the flag pass through
 * unchanged. Every flagged request is interrupted once its action runs, so the postcard's own
 * destination is never reached. Actions run against the app's last activity, not a context taken
 * from the postcard.
 */
package com.ixvovo.hty.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import app.common.ui.util.ViewUtils;
import common.toolkit.util.app.PackageChecker;

public class RouteInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard request, InterceptorCallback chain) {

        // Requests with no extras, or with the flag false or absent, continue down the chain
        // untouched.
        if (request.getExtras() == null || !request.getExtras().getBoolean("is_intercept")) {
            chain.onContinue(request);
            return;
        }
        final Bundle bundle = request.getExtras();

        // getInt returns 0 when the key is missing, and no branch below matches 0, so such a
        // request is only interrupted.
        int target = request.getExtras().getInt("intercept_route_code");

        // The branches below dereference this activity, so a last activity must exist whenever a
        // flagged request arrives.
        Activity activity = BaseMyApplication.getLastActivity();

        // Code 1 reads its button id from its own extra: ids 100 to 105 each map to one action,
        // and any other id does nothing.
        if (target == 1) {
            int realTarget = bundle.getInt("home_interceptor_main_button_button_id");
            switch (realTarget) {
                case 101:
                    LoginChecker.loginCheck(activity, activity.getString(R.string.router_tx_txhistory));
                    break;
                case 100:
                    openOrderUrl(activity);
                    break;
                case 105:
                    openMemberCard(activity);
                    break;
                case 103:
                    MissionHelper.getInstance().openMissionList(activity);
                    break;
                case 104:
                    ARouter.getInstance().build(activity.getString(R.string.router_farmer_list)).navigation();
                    break;
                case 102:
                    ARouter.getInstance().build(activity.getString(R.string.router_service_area_list)).navigation();
                    break;
            }
        }

        // Code 3 reacts only to navigation id 100, which opens the member card.
        if (target == 3 && bundle.getInt("home_interceptor_main_navigation_button_id") == 100) {
            openMemberCard(activity);
        }

        if (target == 7) {
            if (bundle.getInt("store_detail_button_id") == 100) {
                String storeInfoStr = bundle.getString("store_detail_store_information");
                // The store JSON must be non-empty and both checks must pass. Otherwise the
                // button does nothing.
                if (!TextUtils.isEmpty(storeInfoStr)
                        && PackageChecker.isPackageInstalled(activity, "com.google.android.apps.maps")
                        && !ViewUtils.isActivityFinishing(activity)) {
                    // The JSON is parsed only after the guards pass, and its location supplies the
                    // map coordinates.
                    StoreInformationBean storeInformationBean = new Gson().fromJson(storeInfoStr, StoreInformationBean.class);

                    openStoreInMaps(activity, storeInformationBean);
                }
            }
        }

        // Code 4 maps ids 100 to 103 and 105 to 107. Most go through loginCheck with a route
        // string; 103 opens the member card and 107 navigates without a login check.
        if (target == 4) {
            int realTarget = bundle.getInt("member_interceptor_main_button_id");
            switch (realTarget) {
                case 102:
                    LoginChecker.loginCheck(activity, activity.getString(R.string.router_point_mypointdetail));
                    break;
                case 101:
                    LoginChecker.loginCheck(activity, activity.getString(R.string.router_member_invoice_carrier));
                    break;
                case 100:
                    LoginChecker.loginCheck(activity, activity.getString(R.string.router_invoiceregister));
                    break;
                case 105:
                    LoginChecker.loginCheck(activity, activity.getString(R.string.router_tx_txhistory));
                    break;
                case 103:
                    openMemberCard(activity);
                    break;
                case 106:
                    LoginChecker.loginCheck(activity, activity.getString(R.string.router_member_profile));
                    break;
                case 107:
                    ARouter.getInstance().build(activity.getString(R.string.router_service_area_list)).navigation();
                    break;
            }
        }

        if (target == 8 && bundle.getInt("service_home_main_button_id") == 100) {
            ARouter.getInstance().build(activity.getString(R.string.router_service_area_list)).navigation();
        }

        // Reached by every flagged request, including unmatched codes and ids, so navigation to
        // the original target is always abandoned.
        chain.onInterrupt(null);
    }

    private void openStoreInMaps(Context context, StoreInformationBean storeInformationBean) {
        final String googleMapsUriHeader = "geo:%f,%f?q=停車場";
        // For latitude 25.033 and longitude 121.565 this gives geo:25.033000,121.565000?q=
        // followed by the fixed query text. String.format uses the default locale, so the decimal
        // separator follows it.
        String uri = String.format(googleMapsUriHeader, storeInformationBean.getLocation().getLatitude(), storeInformationBean.getLocation().getLongitude());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package sends the intent only to the maps app whose installation process
        // checked.
        intent.setPackage("com.google.android.apps.maps");

        context.startActivity(intent);
    }

    private void openMemberCard(Context context) {
        // runOnUiThread needs an Activity, so any other context makes this a no-op.
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> {

            // When loginCheck returns false the card is not shown; the only effect is setting the
            // application flag.
            if (LoginChecker.loginCheck(context, "")) {
                // 登入後行為
                MemberReflectHelper.getInstance().showMemberCard(context);
            } else {
                MyApplication.isInitialized = true;
            }
        });
    }

    /**
     * Shows a progress dialog and then asks the config cache for the order_url value.
     * OrderUrlCallback later dismisses that dialog on success or failure, so the show and the
     * callback must stay paired.
     */
    private void openOrderUrl(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog();
            }
            ConfigCacheHelper.getInstance().getSingleValue(context, "order_url", new OrderUrlCallback(this, context));
        });
    }
}
