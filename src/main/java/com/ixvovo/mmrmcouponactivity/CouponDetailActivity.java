/*
 * Loads a coupon in a chain. Its information comes from the my-coupon provider and is shown at
 * once; only then are its usable stores searched. The progress dialog closes when that second
 * answer or any failure arrives. Brand names load through a separate provider call whose result is
 * not waited for. Both chained failures go through onLoadFailure.
 */
package com.ixvovo.mmrmcouponactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;

/**
 * A coupon (route router_couponactivity_coupon_detail, extra coupon_detail_coupon_id = the coupon
 * id): its image, title, usable duration, where it is usable and how many are issued, and its
 * brands.
 */
public class CouponDetailActivity extends BaseActivity {

    private ImageView image;
    private TextView title;
    private TextView duration;
    private TextView stores;
    private TextView brands;

    @Override
    protected int getContentView() {
        return R.layout.couponactivity_activity_coupon_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringId("coupondetail_title"));
        image = findViewById(R.id.coupon_image);
        title = findViewById(R.id.coupon_title);
        duration = findViewById(R.id.coupon_duration);
        stores = findViewById(R.id.coupon_stores);
        brands = findViewById(R.id.coupon_brands);
        setOnErrorViewClickListener(view -> loadCoupon());
        loadCoupon();
    }

    private void loadCoupon() {
        // A missing extra reads as id 0, and that id is requested as is.
        int couponId = getIntent().getIntExtra("coupon_detail_coupon_id", 0);
        showProgressDialog();
        getMyCouponInfoProvider().getCouponInformation(couponId, false, coupon -> {
            // The error view is cleared as soon as the coupon arrives, although the store search
            // that follows may still fail and set it again.
            setErrorStatus(false);
            show(coupon);
            getStoreProvider().searchCouponAvailableStore(couponId, storeResult -> {
                dismissProgressDialog();
                // With all brands usable, the text takes only the issued total. Otherwise it also
                // takes the number of store ids; for example, 3 stores fill
                // couponactivitydetail_redeemcouponinfo with "3" and the total.
                stores.setText(storeResult.isAll_brands_avaliable()
                        ? getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponinfoallbrands"), coupon.getTotal())
                        : getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponinfo"),
                                String.valueOf(storeResult.getStore_ids().size()), coupon.getTotal()));
            }, this::onLoadFailure);
        }, this::onLoadFailure);
    }

    private void show(CouponInformationBean coupon) {
        title.setText(coupon.getTitle());
        // The label, the colon text and the duration are joined with no separator beyond what the
        // colon string holds.
        duration.setText(String.format("%s%s%s",
                getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponduration")),
                getString(AppConfigProvider.getInstance().getStringId("g_colon")), coupon.getDuration()));
        ImageHelper.loadImage(mContext, image, coupon.getFeature_image().getUrl());
        // Brand titles are joined one per line, in the order the returned map yields its values.
        getBrandInfoProvider().getBrandInformation(coupon.getBrand_ids(), brandMap ->
                brands.setText(TextUtils.join("\n", Stream.of(brandMap.values()).map(brand -> brand.getTitle()).toList())));
    }

    /**
     * Shared by both chained requests, so either failure ends the load the same way, and the error
     * view retries the whole chain.
     */
    private void onLoadFailure(boolean networkError, String code, String message) {
        dismissProgressDialog();
        setErrorStatus(true);
        Utility.showRequestFailureDialog(mContext, networkError, message);
    }
}
