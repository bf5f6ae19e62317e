/*
 * Base screen for a coupon's code. The subclass builds the code content from the coupon code and
 * calls back. Only then is it asked to lay out the pages, which read the same BarcodeData.
 */
package com.ixvovo.mmrmmycoupon;

import android.os.Bundle;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.local.BarcodeData;

/**
 * Shows a coupon's code to the staff at a counter. The coupon code comes in the extra
 * "coupon_code"; the app turns it into the code content (generateQrCode) and lays out the code
 * pages (setupBarcodePager) once that is done.
 */
public abstract class CouponCodeActivity extends BaseActivity {

    /** Told when the code content is ready. */
    public interface Callback {
        void onComplete();
    }

    /**
     * State shared by the two subclass steps, reached through getCodeData: generateQrCode fills it
     * and setupBarcodePager reads it.
     */
    private final BarcodeData codeData = new BarcodeData();

    protected abstract void generateQrCode(String couponCode, Callback callback);

    protected abstract void setupBarcodePager();

    protected BarcodeData getCodeData() {
        return codeData;
    }

    @Override
    protected int getContentView() {
        return R.layout.mycoupon_activity_coupon_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringId("couponcode_title"));
        // The pager is set up only from the callback, never straight after this call, so it cannot
        // run before the content is ready. A missing extra is passed on as null.
        generateQrCode(getIntent().getStringExtra("coupon_code"), this::setupBarcodePager);
    }
}
