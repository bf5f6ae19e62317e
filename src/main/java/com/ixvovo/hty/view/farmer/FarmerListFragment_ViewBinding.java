/*
 * Looks up each view-bound field of the list fragment in the inflated item layout and nulls them
 * all on unbind. After unbind the fragment's view fields are null, and a second unbind throws.
 */
package com.ixvovo.hty.view.farmer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class FarmerListFragment_ViewBinding implements Unbinder {
  private FarmerListFragment target;

  public FarmerListFragment_ViewBinding(FarmerListFragment target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CardView.class);
    // The title id comes from ButterKnife's R class rather than the app's, so the layout's title
    // view must carry that id or this lookup throws.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", TextView.class);
    target.mDatetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'mDatetime'", TextView.class);
    target.mFarmerImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mFarmerImage'", ImageView.class);
    // The mask is looked up as a plain View, so no type check is made for it.
    target.mImageMask = Utils.findRequiredView(source, R.id.image_mask, "field 'mImageMask'");
  }

  @Override
  public void unbind() {
    FarmerListFragment target = this.target;
    // target is cleared first, so a second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mDetail = null;
    target.mDatetime = null;
    target.mFarmerImage = null;
    target.mImageMask = null;
  }
}
