/*
 * Connects FarmerLinkFragment's form field to the related_link_form view under the given root,
 * which must be a FormView. unbind nulls the field, and a second call throws.
 */
package com.ixvovo.hty.view.farmer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class FarmerLinkFragment_ViewBinding implements Unbinder {
  private FarmerLinkFragment target;

  public FarmerLinkFragment_ViewBinding(FarmerLinkFragment target, View source) {
    this.target = target;

    target.mFormView = Utils.findRequiredViewAsType(source, R.id.related_link_form, "field 'mFormView'", FormView.class);
  }

  @Override
  public void unbind() {
    FarmerLinkFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFormView = null;
  }
}
