/*
 * Draws a horizontal bar of equal-width cells, one per InformationModel, each a top line over a
 * bottom line. The setters only store data, colours and flags, so build() must run after them, and
 * again whenever they change. The click listener is looked up at tap time, so it may be set before
 * or after build().
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of information cells, each a top line (with "›" when its indicator shows) over a bottom
 * line with prefix and suffix. A tap on a cell hands its model to the click listener.
 */
public class InformationBar extends FormItem {

    public interface ItemClickListener {
        void onItemClick(InformationModel model);
    }

    private final LinearLayout mRoot;
    /**
     * Starts empty, so build() before setData draws no cells; setData keeps the caller's list
     * itself rather than a copy.
     */
    private List<InformationModel> mData = new ArrayList<>();
    private ItemClickListener mListener;
    /**
     * Boxed so that null means no colour was chosen and the bottom lines keep their default
     * colour.
     */
    private Integer mBottomTitleColor;
    /**
     * Bar-wide switch; a cell's "›" also needs its own element's indicator flag.
     */
    private boolean mTopIndicatorVisible;

    public InformationBar(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public InformationBar setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public InformationBar setItemBottomTitleColor(int color) {
        mBottomTitleColor = color;
        return this;
    }

    public InformationBar setItemTopIndicatorVisibility(boolean visible) {
        mTopIndicatorVisible = visible;
        return this;
    }

    public InformationBar setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }

    public InformationBar setData(List<InformationModel> data) {
        mData = data;
        return this;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /** Lays the cells out again from the data. */
    public void build() {
        // Clearing first lets build() run again without the old cells piling up next to the new
        // ones.
        mRoot.removeAllViews();
        for (InformationModel model : mData) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            TextView top = new TextView(mContext);
            TextView bottom = new TextView(mContext);
            InformationElement topElement = model.getTop();
            InformationElement bottomElement = model.getBottom();
            if (topElement != null) {
                // The arrow needs both flags: title "Balance" with the bar flag and the element
                // flag both true gives "Balance ›"; if either is false it gives just "Balance".
                top.setText(topElement.getTitle() + (mTopIndicatorVisible && topElement.isIndicator_visible() ? " ›" : ""));
            }
            if (bottomElement != null) {
                // Joined in the order prefix, title, suffix: prefix "$", title "10" and suffix ""
                // give "$10".
                bottom.setText(bottomElement.getPrefix() + bottomElement.getTitle() + bottomElement.getSuffix());
            }
            if (mBottomTitleColor != null) {
                bottom.setTextColor(mBottomTitleColor);
            }
            cell.addView(top);
            cell.addView(bottom);
            // Only models with a button become tappable; cells without one get no click listener
            // at all.
            if (model.getButton() != null) {
                cell.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(model);
                    }
                });
            }
            // Width 0 with weight 1 shares the bar equally, so three cells each get a third.
            mRoot.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
