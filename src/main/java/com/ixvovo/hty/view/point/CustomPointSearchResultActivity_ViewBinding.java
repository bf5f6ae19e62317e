/*
 * Binds the point search result list and its swipe-to-refresh container from the source view into
 * the activity's fields when constructed, and clears both in unbind. The target reference is
 * nulled on the first unbind, so a second call throws instead of clearing again.
 */
package com.ixvovo.hty.view.point;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CustomPointSearchResultActivity_ViewBinding implements Unbinder {
  private CustomPointSearchResultActivity target;

  public CustomPointSearchResultActivity_ViewBinding(
      CustomPointSearchResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view has another type.
    target.mPointSearchList = Utils.findRequiredViewAsType(source, R.id.point_search_list, "field 'mPointSearchList'",
        RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'",
        SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomPointSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPointSearchList = null;
    target.mSwipeRefreshLayout = null;
  }
}
