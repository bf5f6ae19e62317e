/*
 * Connects FarmerDetailActivity's tab layout and fragment container fields to views under the
 * given root. The constructor looks up each view by id and requires it to exist with the stated
 * type. unbind nulls both fields.
 */
package com.ixvovo.hty.view.farmer;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hty.app.R;

public class FarmerDetailActivity_ViewBinding implements Unbinder {
  private FarmerDetailActivity target;

  public FarmerDetailActivity_ViewBinding(FarmerDetailActivity target, View source) {
    this.target = target;

    target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.category_tab, "field 'mCategoryTab'", TabLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FarmerDetailActivity target = this.target;
    // unbind works only once. A second call finds target already cleared and throws
    // IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCategoryTab = null;
    target.mFragmentContainer = null;
  }
}
