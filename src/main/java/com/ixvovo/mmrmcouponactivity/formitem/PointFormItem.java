/*
 * Builds one form row that shows a point's title, amount and unit, each in its own TextView. The
 * three views are made in the constructor, so the setters work before or after onCreateView places
 * them in a horizontal LinearLayout in that order.
 */
package com.ixvovo.mmrmcouponactivity.formitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.wmaformview.item.FormItem;

/** One point cost of a point redemption: the point's title, then the amount and its unit. */
public class PointFormItem extends FormItem {

    private final TextView title;
    private final TextView amount;
    private final TextView unit;

    public PointFormItem(Context context) {
        super(context);
        title = new TextView(context);
        amount = new TextView(context);
        unit = new TextView(context);
    }

    @Override
    protected View onCreateView() {
        LinearLayout row = new LinearLayout(mContext);
        // Width 0 with weight 1 gives the title all the width the amount and unit leave, which
        // pushes those two to the row's end.
        row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(amount);
        row.addView(unit);
        return row;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * The amount shows as a plain decimal with no grouping: 1500 becomes "1500".
     */
    public void setAmount(int value) {
        amount.setText(String.valueOf(value));
    }

    public void setUnit(String text) {
        unit.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setAmountColor(int color) {
        amount.setTextColor(color);
    }

    public void setUnitColor(int color) {
        unit.setTextColor(color);
    }
}
