/*
 * Finds the service area RecyclerView in the source view and stores it in the activity's
 * mServiceAreaList when constructed. unbind nulls that field and the held target, so a second
 * unbind throws IllegalStateException.
 */
package com.ixvovo.hty.view.servicearea;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class FreewayServiceAreaListActivity_ViewBinding implements Unbinder {
  private FreewayServiceAreaListActivity target;

  public FreewayServiceAreaListActivity_ViewBinding(
      FreewayServiceAreaListActivity target,
      View source) {
    this.target = target;

    target.mServiceAreaList = Utils.findRequiredViewAsType(source, R.id.service_area_list, "field 'mServiceAreaList'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
    FreewayServiceAreaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceAreaList = null;
  }
}
