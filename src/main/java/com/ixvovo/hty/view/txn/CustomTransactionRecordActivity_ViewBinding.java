/*
 * Binds the two FormView fields of CustomTransactionRecordActivity by id and nulls them on unbind.
 * A second unbind throws IllegalStateException because target has already been cleared.
 */
package com.ixvovo.hty.view.txn;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class CustomTransactionRecordActivity_ViewBinding implements Unbinder {
  private CustomTransactionRecordActivity target;

  public CustomTransactionRecordActivity_ViewBinding(CustomTransactionRecordActivity target, View source) {
    this.target = target;

    target.mTxDetailForm = Utils.findRequiredViewAsType(source, R.id.tx_detail_form, "field 'mTxDetailForm'", FormView.class);
    target.mTxDetailEntries = Utils.findRequiredViewAsType(source, R.id.tx_detail_entries, "field 'mTxDetailEntries'", FormView.class);
  }

  @Override
  public void unbind() {
    CustomTransactionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxDetailForm = null;
    target.mTxDetailEntries = null;
  }
}
