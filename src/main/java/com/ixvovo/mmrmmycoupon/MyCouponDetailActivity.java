/*
 * Loads one my-coupon by id and fills the screen. loadMyCoupon shows a progress dialog and asks
 * the coupon info provider for the detail. On success it hands the reply to show, which sets the
 * duration, looks up the coupon's title with a second request, and sets up the Use button. The
 * same loadMyCoupon runs again when the error view is tapped, so a failed load can be retried
 * without leaving the screen.
 */
package com.ixvovo.mmrmmycoupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.resource.view.ViewStyleHelper;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import lib.core.network.callback.RequestCallback;

/**
 * One of the member's coupons (route router_mycoupon_mycoupondetail, extra
 * my_coupon_detail_coupon_id = the my-coupon id): its title, usable duration and state; a usable
 * coupon's "Use" opens its code for the counter (router_mycoupon_coupon_code, extra coupon_code).
 */
public class MyCouponDetailActivity extends BaseActivity {

    private TextView title;
    private TextView duration;
    private TextView useButton;

    @Override
    protected int getContentView() {
        return R.layout.mycoupon_activity_my_coupon_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringId("mycoupondetail_title"));
        title = findViewById(R.id.coupon_title);
        duration = findViewById(R.id.coupon_duration);
        useButton = findViewById(R.id.btn_use);
        useButton.setText(AppConfigProvider.getInstance().getStringId("mycoupondetail_b_use"));
        ViewStyleHelper.applyButtonStyle(useButton);
        // Registered before the first load, so the retry path is already in place if that load
        // fails.
        setOnErrorViewClickListener(view -> loadMyCoupon());
        loadMyCoupon();
    }

    private void loadMyCoupon() {
        showProgressDialog();
        // Without the extra the id is 0, and the request is still sent with that value.
        getMyCouponInfoProvider().getMyCouponDetail(getIntent().getIntExtra("my_coupon_detail_coupon_id", 0), new RequestCallback<MyCouponDetailResponse>() {
            @Override
            public void onRequestSuccess(MyCouponDetailResponse response) {
                // Clears any error state left by an earlier failed attempt before the new data is
                // shown.
                setErrorStatus(false);
                show(response.getData());
            }

            @Override
            public void onRequestDone(String requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, networkError, message);
            }
        });
    }

    private void show(MyCouponDetailBean myCoupon) {
        duration.setText(getString(AppConfigProvider.getInstance().getStringId("mycouponlist_usableduration"), myCoupon.getDuration()));
        // The title comes from the coupon, not the my-coupon, so it is filled in by its own
        // callback and may arrive after the rest of the screen.
        getMyCouponInfoProvider().getCouponInformation(myCoupon.getCoupon_id(), false, coupon -> title.setText(coupon.getTitle()));
        // TextUtils.equals accepts null, so a missing status counts as not usable and hides the
        // button.
        boolean usable = TextUtils.equals(myCoupon.getStatus(), "available");
        useButton.setVisibility(usable ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden. coupon_no is sent as the coupon_code
        // extra that the code screen reads.
        useButton.setOnClickListener(view -> ARouter.getInstance()
                .build(getString(R.string.router_mycoupon_coupon_code))
                .withString("coupon_code", myCoupon.getCoupon_no())
                .navigation(mContext));
    }
}
