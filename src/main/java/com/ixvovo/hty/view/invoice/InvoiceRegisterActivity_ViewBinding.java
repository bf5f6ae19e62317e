/*
 * Looks up, by id in source, the three views that InvoiceRegisterActivity marks with @BindView and
 * assigns them to its fields; ButterKnife's findRequiredViewAsType fails when a view is missing or
 * has another type. unbind nulls those fields and works once only, since a second call throws
 * IllegalStateException.
 */
package com.ixvovo.hty.view.invoice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;
import com.ixvovo.wmaformview.FormView;

public class InvoiceRegisterActivity_ViewBinding implements Unbinder {
  private InvoiceRegisterActivity target;

  public InvoiceRegisterActivity_ViewBinding(InvoiceRegisterActivity target, View source) {
    this.target = target;

    target.mScannerContainer = Utils.findRequiredViewAsType(source, R.id.scanner_container, "field 'mScannerContainer'", FrameLayout.class);
    target.mManualContainer = Utils.findRequiredViewAsType(source, R.id.view_manual, "field 'mManualContainer'", RelativeLayout.class);
    target.mManualFormView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'mManualFormView'", FormView.class);
  }

  @Override
  public void unbind() {
    InvoiceRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the guard above.
    this.target = null;

    target.mScannerContainer = null;
    target.mManualContainer = null;
    target.mManualFormView = null;
  }
}
