/*
 * Binds the list, refresh layout and two summary texts of CustomTransactionHistoryActivity by id,
 * and routes clicks on txn_info to infoClick. unbind nulls those fields and detaches the click
 * listener.
 */
package com.ixvovo.hty.view.txn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CustomTransactionHistoryActivity_ViewBinding implements Unbinder {
  private CustomTransactionHistoryActivity target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View infoView;

  public CustomTransactionHistoryActivity_ViewBinding(final CustomTransactionHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTxList = Utils.findRequiredViewAsType(source, R.id.tx_list, "field 'mTxList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.txn_date, "field 'mDate'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.txn_amount, "field 'mAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txn_info, "method 'infoClick'");
    infoView = view;
    // Debounced, so a quick double tap does not call infoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.infoClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomTransactionHistoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxList = null;
    target.mSwipeRefreshLayout = null;
    target.mDate = null;
    target.mAmount = null;

    infoView.setOnClickListener(null);
    infoView = null;
  }
}
