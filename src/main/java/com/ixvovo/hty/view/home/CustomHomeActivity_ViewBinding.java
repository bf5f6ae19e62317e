/*
 * Binds the view with id home_form from the activity layout to CustomHomeActivity.mHomeForm as a
 * FormView, and clears it again on unbind; a second unbind throws IllegalStateException.
 */
package com.ixvovo.hty.view.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class CustomHomeActivity_ViewBinding implements Unbinder {
  private CustomHomeActivity target;

  public CustomHomeActivity_ViewBinding(CustomHomeActivity target, View source) {
    this.target = target;

    target.mHomeForm = Utils.findRequiredViewAsType(source, R.id.home_form, "field 'mHomeForm'", FormView.class);
  }

  @Override
  public void unbind() {
    CustomHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeForm = null;
  }
}
