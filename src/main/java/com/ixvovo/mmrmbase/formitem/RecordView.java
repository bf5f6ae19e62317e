/*
 * Builds a card whose top row holds an optional icon, a title taking the spare width, and an
 * amount, above a block of key-value lines. The top-row setters apply at once, and the title
 * colour and size are also remembered for the lines. build() turns the stored data into a fresh
 * KeyValueView each time, so line styling and data only take effect at the next build().
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A record card: an icon, a title and an amount on top, then "key: value" lines. build() fills it;
 * it may be called again after the card is shown.
 */
public class RecordView extends FormItem {

    private final LinearLayout mRoot;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mAmount;
    private final LinearLayout mLines;
    /**
     * setKeyValueData stores the caller's list itself, so changes to that list show up at the next
     * build().
     */
    private List<KeyValueBean> mData = new ArrayList<>();
    private int mSeparator;
    /**
     * Boxed so that null means the title colour was never set and the lines keep their default
     * colour.
     */
    private Integer mTextColor;
    /**
     * A dimension resource id copied from setTitleTextSize; it stays 0 if that setter is never
     * called.
     */
    private int mTextSize;

    public RecordView(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        mIcon = new ImageView(context);
        // The icon takes no space until setIcon makes it visible.
        mIcon.setVisibility(View.GONE);
        mTitle = new TextView(context);
        mAmount = new TextView(context);
        top.addView(mIcon);
        // Weight 1 lets the title take the spare width, pushing the amount to the right end.
        top.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        top.addView(mAmount);
        mLines = new LinearLayout(context);
        mLines.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(top);
        mRoot.addView(mLines);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public RecordView setIcon(String url) {
        // The icon is made visible before loading starts, so it holds its place even while the
        // image loads.
        mIcon.setVisibility(View.VISIBLE);
        ImageHelper.loadImage(mContext, mIcon, url);
        return this;
    }

    public RecordView setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public RecordView setTitleTextColor(int color) {
        mTitle.setTextColor(color);
        // The title colour is remembered so that build() gives the lines the same colour.
        mTextColor = color;
        return this;
    }

    public RecordView setTitleTextSize(int dimenRes) {
        applyTextSize(mTitle, dimenRes);
        mTextSize = dimenRes;
        return this;
    }

    public RecordView setAmountText(String text) {
        mAmount.setText(text);
        return this;
    }

    public RecordView setAmountTextColor(int color) {
        mAmount.setTextColor(color);
        return this;
    }

    public RecordView setAmountTextSize(int dimenRes) {
        applyTextSize(mAmount, dimenRes);
        return this;
    }

    public RecordView setSeparator(int stringRes) {
        mSeparator = stringRes;
        return this;
    }

    public RecordView setKeyValueData(List<KeyValueBean> data) {
        mData = data;
        return this;
    }

    public RecordView build() {
        // Clears the old lines so that a second build() replaces them instead of stacking a new
        // block underneath.
        mLines.removeAllViews();
        // A new KeyValueView on each call picks up the current size, separator and data; a
        // separator of 0 means none.
        KeyValueView lines = new KeyValueView(mContext).setKeyValueTextSize(mTextSize).setSeparator(mSeparator).addKeyValueDataList(mData);
        if (mTextColor != null) {
            lines.setKeyValueTextColor(mTextColor);
        }
        mLines.addView(lines.build().getView());
        return this;
    }
}
