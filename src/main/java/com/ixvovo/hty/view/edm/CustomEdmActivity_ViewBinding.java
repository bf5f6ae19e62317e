/*
 * Connects CustomEdmActivity's indicator and pager fields to views under the given root. The
 * constructor looks up each view by id and requires it to exist with the stated type. unbind nulls
 * both fields, and only once.
 */
package com.ixvovo.hty.view.edm;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

import me.relex.circleindicator.CircleIndicator;

public class CustomEdmActivity_ViewBinding implements Unbinder {
  private CustomEdmActivity target;

  public CustomEdmActivity_ViewBinding(CustomEdmActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mEdmPager = Utils.findRequiredViewAsType(source, R.id.edm_pager, "field 'mEdmPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CustomEdmActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIndicator = null;
    target.mEdmPager = null;
  }
}
