/*
 * A home-screen bar that shows points and a coupon amount, or a login cover in their place. Clicks
 * on each area go to one listener interface with three callbacks.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hty.app.R;
import com.ixvovo.wmaformview.item.FormItem;

public class CustomHomeInformationBar extends FormItem {

    @BindView(R.id.information_container)
    ConstraintLayout mInformationContainer;

    @BindView(R.id.point_title)
    TextView mPointTitle;

    @BindView(R.id.point)
    TextView mPoint;

    @BindView(R.id.coupon_amount_title)
    TextView mCouponAmountTitle;

    @BindView(R.id.coupon_amount)
    TextView mCouponAmount;

    @BindView(R.id.login_cover)
    TextView mLoginCover;

    /**
     * Optional; each click handler checks it for null, so clicks made before setListener are
     * ignored.
     */
    private CustomHomeInformationBarListener listener;

    public CustomHomeInformationBar(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_item_custom_home_information;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public interface CustomHomeInformationBarListener {
        void onPointClick();

        void onCouponAmountClick();

        void onLoginCoverClick();
    }

    public CustomHomeInformationBar setListener(CustomHomeInformationBarListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The title and the value share one handler, so tapping either one reports a single
     * onPointClick.
     */
    @OnClick({R.id.point_title, R.id.point})
    protected void pointClick() {
        // Reading the field once into a local keeps the null check and the call on the same
        // object.
        CustomHomeInformationBarListener listener = this.listener;
        if (listener == null) {
            return;
        }

        listener.onPointClick();
    }

    @OnClick({R.id.coupon_amount_title, R.id.coupon_amount})
    protected void couponAmountClick() {
        CustomHomeInformationBarListener listener = this.listener;
        if (listener == null) {
            return;
        }

        listener.onCouponAmountClick();
    }

    @OnClick(R.id.login_cover)
    protected void loginCoverClick() {
        CustomHomeInformationBarListener listener = this.listener;
        if (listener == null) {
            return;
        }

        listener.onLoginCoverClick();
    }

    /**
     * Each call shows exactly one of the two views: true shows only the cover, false shows only
     * the points and coupons container.
     */
    public CustomHomeInformationBar showLoginCover(boolean required) {
        if (required) {
            mLoginCover.setVisibility(View.VISIBLE);
            mInformationContainer.setVisibility(View.GONE);
        } else {
            mLoginCover.setVisibility(View.GONE);
            mInformationContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomHomeInformationBar setPoint(String text) {
        mPoint.setText(text);
        return this;
    }

    public CustomHomeInformationBar setCouponAmount(String text) {
        mCouponAmount.setText(text);
        return this;
    }

}
