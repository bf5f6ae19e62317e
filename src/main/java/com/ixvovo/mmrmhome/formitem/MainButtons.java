/*
 * Builds a GridLayout of TextViews, one per button, with each button's image drawn above its
 * title. Values set through the chained setters take effect only at the next build, which clears
 * the grid and fills it again.
 */
package com.ixvovo.mmrmhome.formitem;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.List;

/**
 * A grid of configured buttons, each an image over its title; a tap hands the button to the click
 * listener. Set the listener and looks, then build().
 */
public class MainButtons extends FormItem {

    private final List<ButtonBean> buttons;
    private ClickListener clickListener;
    private int backgroundColor = Color.TRANSPARENT;
    private int titleColor = Color.BLACK;
    private boolean multiRow;
    private int itemNumberPerRow = 4;
    private GridLayout grid;

    public MainButtons(Context context, List<ButtonBean> buttons) {
        super(context);
        this.buttons = buttons;
    }

    public interface ClickListener {
        void onClick(ButtonBean button);
    }

    public MainButtons setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public MainButtons setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public MainButtons setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /** With one row only, the buttons share it; otherwise they wrap every itemNumberPerRow. */
    public MainButtons setIsMultiRow(boolean multiRow) {
        this.multiRow = multiRow;
        return this;
    }

    public MainButtons setItemNumberPerRow(int itemNumberPerRow) {
        this.itemNumberPerRow = itemNumberPerRow;
        return this;
    }

    @Override
    protected View onCreateView() {
        grid = new GridLayout(mContext);
        return grid;
    }

    public void build() {
        // grid is assigned only in onCreateView, so getView is called before grid is used.
        getView();
        // Clearing the grid first lets build run again without duplicating buttons.
        grid.removeAllViews();
        grid.setBackgroundColor(backgroundColor);
        // In a single row there is one column per button, and at least one for an empty list, so 5
        // buttons give 5 columns. In multi-row mode with 4 per row, 5 buttons fill a row of 4 and
        // a row of 1.
        grid.setColumnCount(multiRow ? itemNumberPerRow : Math.max(1, buttons.size()));
        // This is 8dp in pixels: at density 2.0 it comes to 16.
        int padding = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
        for (ButtonBean button : buttons) {
            TextView item = new TextView(mContext);
            item.setText(button.getTitle(mContext));
            item.setTextColor(titleColor);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // A button without an image shows its title alone.
            if (button.getImage() != null) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, button.getImage().getNormalResId(mContext), 0, 0);
            }
            // The listener field is read at tap time, so a listener set after build still receives
            // the taps.
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(button);
                }
            });
            // Zero width with a column weight of 1 makes the columns share the grid's width
            // evenly.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(item, params);
        }
    }
}
