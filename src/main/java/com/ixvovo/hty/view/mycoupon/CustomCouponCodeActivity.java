/*
 * Coupon code screen built on CouponCodeActivity that shows one QR code page and hides the
 * view-type label. When generateQrCode is called, the coupon code and callback are kept, the
 * member profile is requested, and on success the profile data and coupon code are serialized with
 * Gson as the QR content. That content is stored through getCodeData() and the callback is
 * notified. setupBarcodePager reads the stored code to build its page.
 */
package com.ixvovo.hty.view.mycoupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.local.CustomCouponCodeQRCodeData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmmycoupon.CouponCodeActivity;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class CustomCouponCodeActivity extends CouponCodeActivity {


    @BindView(R.id.view_type)
    TextView mViewType;
    @BindView(R.id.barcode_pager)
    ViewPager mBarcodePager;
    @BindView(R.id.pager_indicator)
    CircleIndicator mPagerIndicator;

    /**
     * couponCode and callback carry the arguments of generateQrCode across the asynchronous
     * profile request; a later call overwrites them.
     */
    private String couponCode;

    private Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove not used item
        mViewType.setVisibility(View.GONE);
    }

    @Override
    protected void setupBarcodePager() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        List<View> pagerViewList = new ArrayList<>();

        // Barcode Page
        FormView barcodeForm = new FormView(mContext);
        barcodeForm.setGravity(Gravity.CENTER);
        barcodeForm.setOrientation(LinearLayout.VERTICAL);
        barcodeForm.setLayoutParams(params);

        FormAdapter barcodeAdapter = new FormAdapter();
        // getQrCode() must be non-null here. An empty code leaves the form without an adapter, but
        // the page is still added.
        if (!TextUtils.isEmpty(getCodeData().getQrCode().getCode())) {
            barcodeAdapter.addItem(new BarcodeView(mContext)
                    .setQRCodeImageContent(getCodeData().getQrCode().getCode(), R.mipmap.img_member_membercard_qrcode_bear));
            barcodeForm.setAdapter(barcodeAdapter);
        }
        // Exactly one page is always added, so the indicator check below always hides it.
        pagerViewList.add(barcodeForm);

        // set Adapter & Indicator
        GeneralPagerAdapter myPagerAdapter = new GeneralPagerAdapter(pagerViewList);
        mBarcodePager.setAdapter(myPagerAdapter);
        mPagerIndicator.setViewPager(mBarcodePager);

        // hide pager indicator if only one page
        if (pagerViewList.size() < 2) {
            mPagerIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void generateQrCode(String couponCode, Callback callback) {
        this.couponCode = couponCode;
        this.callback = callback;
        loadQrCode();
    }

    private void loadQrCode() {
        // onRequestDone dismisses this dialog. On failure only an error dialog is shown and the
        // callback is never called.
        showProgressDialog();

        EMISMemberProfileBody body = new EMISMemberProfileBody();
        EMIS_API.getInstance().getMemberProfile(body, new ApiCallbackWrapper<>(mContext, new RequestCallback<EMISMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(EMISMemberProfileResponse content) {
                // The QR content is the JSON of the profile's data paired with the coupon code,
                // not the bare coupon code.
                CustomCouponCodeQRCodeData data = new CustomCouponCodeQRCodeData(content.getData(), couponCode);
                BarcodeDataBean barcodeDataBean = new BarcodeDataBean();
                barcodeDataBean.setCode(new Gson().toJson(data));

                r_setAndNotify(barcodeDataBean);
            }

            @Override
            public void onRequestDone(String message) {
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean isConnectFail, String code, String message) {
                Utility.showRequestFailureDialog(mContext, isConnectFail, message);
            }
        }));
    }

    // store the generated QR code, then let the caller continue
    private void r_setAndNotify(BarcodeDataBean barcodeDataBean) {
        getCodeData().setQrCode(barcodeDataBean);
        callback.onComplete();
    }

}
