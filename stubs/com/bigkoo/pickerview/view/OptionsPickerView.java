/*
 * Stand-in for Android-PickerView's (com.contrarywind:Android-PickerView, not served here)
 * options picker: a titled dialog listing every choice, one row per option of the first column or,
 * with a second column, one row per pair ("first · second"); the selected option's rows come first.
 * Tapping a row hands its indexes to the select listener and closes the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final String title;
    private final OnOptionsSelectListener selectListener;
    private OnDismissListener dismissListener;
    private List<T> options1;
    private List<List<T>> options2;
    private int selected;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener selectListener) {
        this.context = context;
        this.title = title;
        this.selectListener = selectListener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(padding, padding, padding, padding);
        rows.addView(titleView);
        for (int n = 0; n < options1.size(); n++) {
            int i = (n + selected) % options1.size();
            int count = options2 == null ? 1 : options2.get(i).size();
            for (int j = 0; j < count; j++) {
                final int first = i;
                final int second = j;
                TextView row = new TextView(context);
                row.setText(options2 == null ? String.valueOf(options1.get(i)) : options1.get(i) + " · " + options2.get(i).get(j));
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(v -> {
                    selectListener.onOptionsSelect(first, second, 0, v);
                    dialog.dismiss();
                });
                rows.addView(row);
            }
        }
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        dialog.setContentView(rows);
        dialog.show();
    }
}
