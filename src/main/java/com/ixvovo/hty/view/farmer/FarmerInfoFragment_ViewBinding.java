/*
 * Connects FarmerInfoFragment's title, meta form and content fields to views under the given root,
 * looked up by id. Each view must exist with the stated type. unbind clears target and nulls the
 * three fields, and a second unbind throws.
 */
package com.ixvovo.hty.view.farmer;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvovo.wmaformview.FormView;

public class FarmerInfoFragment_ViewBinding implements Unbinder {
  private FarmerInfoFragment target;

  public FarmerInfoFragment_ViewBinding(FarmerInfoFragment target, View source) {
    this.target = target;

    // The title id resolves through the R class imported here, while the other two ids resolve
    // through com.hty.app.R.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMetaForm = Utils.findRequiredViewAsType(source, com.hty.app.R.id.meta_form, "field 'mMetaForm'", FormView.class);
    target.mContent = Utils.findRequiredViewAsType(source, com.hty.app.R.id.content, "field 'mContent'", WebView.class);
  }

  @Override
  public void unbind() {
    FarmerInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mMetaForm = null;
    target.mContent = null;
  }
}
