/*
 * Binds four views of CustomStoreListActivity from a source view by resource id into the
 * activity's fields, and clears them again on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws if the view is missing or has a different type. The binding
 * holds the activity until unbind. A second unbind call throws because the target reference has
 * already been cleared.
 */
package com.ixvovo.hty.view.store;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hty.app.R;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

public class CustomStoreListActivity_ViewBinding implements Unbinder {
  private CustomStoreListActivity target;

  public CustomStoreListActivity_ViewBinding(CustomStoreListActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.mStoreListToolbar = Utils.findRequiredViewAsType(source, R.id.store_list_toolbar, "field 'mStoreListToolbar'", StoreListToolbar.class);
    target.mStoreListFragmentContainer = Utils.findRequiredViewAsType(source, R.id.store_list_fragment_container, "field 'mStoreListFragmentContainer'", FrameLayout.class);
    target.mStoreInfoForm = Utils.findRequiredViewAsType(source, R.id.store_info_form, "field 'mStoreInfoForm'", FormView.class);
    target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.category_tab, "field 'mCategoryTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CustomStoreListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first is what makes a repeated unbind call fail.
    this.target = null;

    target.mStoreListToolbar = null;
    target.mStoreListFragmentContainer = null;
    target.mStoreInfoForm = null;
    target.mCategoryTab = null;
  }
}
