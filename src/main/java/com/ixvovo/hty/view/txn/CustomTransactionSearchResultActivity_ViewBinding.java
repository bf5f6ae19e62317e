/*
 * Looks up each of the four views behind the activity's @BindView fields by id in the source view
 * and assigns it to the target; unbind reverses this by nulling those fields.
 */
package com.ixvovo.hty.view.txn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CustomTransactionSearchResultActivity_ViewBinding implements Unbinder {
  private CustomTransactionSearchResultActivity target;

  public CustomTransactionSearchResultActivity_ViewBinding(
      CustomTransactionSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTxSearchList = Utils.findRequiredViewAsType(source,
        R.id.tx_search_list, "field 'mTxSearchList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,
        R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source,
        R.id.txn_date, "field 'mDate'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source,
        R.id.txn_amount, "field 'mAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTransactionSearchResultActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxSearchList = null;
    target.mSwipeRefreshLayout = null;
    target.mDate = null;
    target.mAmount = null;
  }
}
