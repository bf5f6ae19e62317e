/*
 * Binds the activity's three annotated view fields: the constructor looks each one up by id in
 * source and assigns it, and unbind clears them. unbind works only once.
 */
package com.ixvovo.hty.view.mycoupon;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

import me.relex.circleindicator.CircleIndicator;

public class CustomCouponCodeActivity_ViewBinding implements Unbinder {
  private CustomCouponCodeActivity target;

  public CustomCouponCodeActivity_ViewBinding(CustomCouponCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // naming the field in the message.
    target.mViewType = Utils.findRequiredViewAsType(source, R.id.view_type, "field 'mViewType'", TextView.class);
    target.mBarcodePager = Utils.findRequiredViewAsType(source, R.id.barcode_pager, "field 'mBarcodePager'", ViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    CustomCouponCodeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewType = null;
    target.mBarcodePager = null;
    target.mPagerIndicator = null;
  }
}
