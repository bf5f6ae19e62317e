/*
 * Binds the information bar's container and five text views and gives each text view a debouncing
 * click listener. Both point views go to pointClick, both coupon views go to couponAmountClick and
 * the cover goes to loginCoverClick. unbind nulls the fields and detaches the listeners.
 */
package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CustomHomeInformationBar_ViewBinding implements Unbinder {
    private CustomHomeInformationBar target;

    /**
     * The five clickable views are held here only so that unbind can clear their listeners.
     */
    private View pointTitleView;
    private View pointView;
    private View couponAmountTitleView;
    private View couponAmountView;
    private View loginCoverView;

    public CustomHomeInformationBar_ViewBinding(CustomHomeInformationBar target, View source) {
        this.target = target;

        // The container has no click handler, so it is looked up and type-checked in one step and
        // does not need to be stored.
        target.mInformationContainer = Utils.findRequiredViewAsType(source, R.id.information_container, "field 'mInformationContainer'", ConstraintLayout.class);

        // A view that is both a field and a click target is looked up once, and castView then
        // checks its type; the description names both uses, so a missing id reports which binding
        // failed.
        View pointTitleView = Utils.findRequiredView(source, R.id.point_title, "field 'mPointTitle' and method 'pointClick'");
        target.mPointTitle = Utils.castView(pointTitleView, R.id.point_title, "field 'mPointTitle'", TextView.class);
        this.pointTitleView = pointTitleView;
        // The listener calls back through target, so the bar's own null check on its listener
        // decides whether anything happens.
        pointTitleView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.pointClick();
                    }
                }
        );

        // Same steps as the title: both point views end in the same handler.
        View pointView = Utils.findRequiredView(source, R.id.point, "field 'mPoint' and method 'pointClick'");
        target.mPoint = Utils.castView(pointView, R.id.point, "field 'mPoint'", TextView.class);
        this.pointView = pointView;
        pointView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.pointClick();
                    }
                }
        );

        View couponAmountTitleView = Utils.findRequiredView(source, R.id.coupon_amount_title, "field 'mCouponAmountTitle' and method 'couponAmountClick'");
        target.mCouponAmountTitle = Utils.castView(couponAmountTitleView, R.id.coupon_amount_title, "field 'mCouponAmountTitle'", TextView.class);
        this.couponAmountTitleView = couponAmountTitleView;
        couponAmountTitleView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.couponAmountClick();
                    }
                }
        );

        View couponAmountView = Utils.findRequiredView(source, R.id.coupon_amount, "field 'mCouponAmount' and method 'couponAmountClick'");
        target.mCouponAmount = Utils.castView(couponAmountView, R.id.coupon_amount, "field 'mCouponAmount'", TextView.class);
        this.couponAmountView = couponAmountView;
        couponAmountView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.couponAmountClick();
                    }
                }
        );

        // The login cover follows the same lookup, cast and listener steps as the other views.
        View loginCoverView = Utils.findRequiredView(source, R.id.login_cover, "field 'mLoginCover' and method 'loginCoverClick'");
        target.mLoginCover = Utils.castView(loginCoverView, R.id.login_cover, "field 'mLoginCover'", TextView.class);
        this.loginCoverView = loginCoverView;
        loginCoverView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.loginCoverClick();
                    }
                }
        );
    }

    @Override
    public void unbind() {
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        CustomHomeInformationBar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInformationContainer = null;
        target.mPointTitle = null;
        target.mPoint = null;
        target.mCouponAmountTitle = null;
        target.mCouponAmount = null;
        target.mLoginCover = null;

        // Each stored view has its listener cleared before the reference is dropped; otherwise the
        // views would keep calling into the unbound target.
        this.pointTitleView.setOnClickListener(null);
        this.pointTitleView = null;
        this.pointView.setOnClickListener(null);
        this.pointView = null;
        this.couponAmountTitleView.setOnClickListener(null);
        this.couponAmountTitleView = null;
        this.couponAmountView.setOnClickListener(null);
        this.couponAmountView = null;
        this.loginCoverView.setOnClickListener(null);
        this.loginCoverView = null;
    }
}
