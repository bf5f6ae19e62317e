/*
 * Looks up the activity's pager and indicator in the inflated layout and assigns them to its
 * fields, then nulls them again on unbind; a second unbind throws.
 */
package com.ixvovo.hty.view.farmer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

import me.relex.circleindicator.CircleIndicator3;

public class FarmerListActivity_ViewBinding implements Unbinder {
  private FarmerListActivity target;

  public FarmerListActivity_ViewBinding(FarmerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must match these field types.
    target.mFarmerPager = Utils.findRequiredViewAsType(source, R.id.custom_cms_pager, "field 'mFarmerPager'", ViewPager2.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator3.class);
  }

  @Override
  public void unbind() {
    FarmerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFarmerPager = null;
    target.mIndicator = null;
  }
}
