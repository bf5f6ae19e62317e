/*
 * Shows brands by title in a dialog with a close button below them. The setters collect the brand
 * list and listeners, build makes a Dialog and its views from that list, and show or getDialog
 * then use that dialog. So build must come before show, which otherwise throws on the null dialog,
 * and a list set after build is not shown until build runs again. Both listeners are read at tap
 * time.
 */
package com.ixvovo.mmrmbrand.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbrand.R;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The brand picker of a multi-brand app: a dialog listing the brands by title, and a close button.
 * Tapping a brand closes the dialog and hands its index to the listener.
 */
public class BrandPopupMenu {

    public interface OnPopMenuClickListener {
        void onClick(int index);
    }

    private final Context context;
    private List<BrandInformationBean> brands = new ArrayList<>();
    private OnPopMenuClickListener popMenuClickListener;
    private View.OnClickListener closeButtonClickListener;
    private Dialog dialog;

    public BrandPopupMenu(Context context) {
        this.context = context;
    }

    public BrandPopupMenu setBrandInformationList(List<BrandInformationBean> brands) {
        // Keeps the caller's list, not a copy.
        this.brands = brands;
        return this;
    }

    public BrandPopupMenu setOnPopMenuClickListener(OnPopMenuClickListener listener) {
        popMenuClickListener = listener;
        return this;
    }

    public BrandPopupMenu setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeButtonClickListener = listener;
        return this;
    }

    public BrandPopupMenu build() {
        // Each call makes a new dialog, replacing the one that show and getDialog use.
        dialog = new Dialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_12);
        for (int i = 0; i < brands.size(); i++) {
            final int index = i;
            TextView brand = new TextView(context);
            brand.setText(brands.get(i).getTitle());
            brand.setPadding(padding, padding, padding, padding);
            brand.setOnClickListener(v -> {
                // Dismisses before calling back; a brand tap calls the pick listener without a
                // check, so one must be set by then.
                dialog.dismiss();
                popMenuClickListener.onClick(index);
            });
            list.addView(brand);
        }
        Button close = new Button(context);
        close.setText(R.string.brandhome_b_close);
        // Close always dismisses the dialog; its listener is optional.
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (closeButtonClickListener != null) {
                closeButtonClickListener.onClick(v);
            }
        });
        list.addView(close);
        dialog.setContentView(list);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
