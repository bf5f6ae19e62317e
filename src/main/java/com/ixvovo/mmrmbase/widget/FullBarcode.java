/*
 * Shows a list of barcode entries in a full-screen dialog with no title bar, one BarcodeView per
 * entry, stacked vertically in list order. Each call to showCouponCode builds a new dialog and
 * layout from the held context, so nothing carries over between calls.
 */
package com.ixvovo.mmrmbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;

/** A full-screen dialog with a card's linear barcodes drawn large; a tap closes it. */
public class FullBarcode {

    private final Context context;

    private FullBarcode(Context context) {
        this.context = context;
    }

    public static FullBarcode newInstance(Context context) {
        return new FullBarcode(context);
    }

    public void showCouponCode(BarcodeData barcodeData) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (BarcodeDataBean bean : barcodeData.getBarcodeData()) {
            BarcodeView view = new BarcodeView(context).setTopText(bean.getTopText()).setBottomText(bean.getBottomText());
            // The type string picks the symbology. An entry with any other type still shows its
            // top and bottom text, but no barcode image.
            if ("type_39".equals(bean.getBarcodeType())) {
                view.setBarcode39ImageContent(bean.getCode());
            } else if ("type_93".equals(bean.getBarcodeType())) {
                view.setBarcode93ImageContent(bean.getCode());
            } else if ("type_128".equals(bean.getBarcodeType())) {
                view.setBarcode128ImageContent(bean.getCode());
            }
            root.addView(view.getView());
        }
        // The listener sits on the root layout, so a tap that reaches it closes this dialog; the
        // lambda captures the dialog created above.
        root.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);
        dialog.show();
    }
}
