/*
 * Turns a list of KeyValueBean entries into stacked lines, each made of a key, a separator and a
 * value. The setters only record data and style, and nothing appears until build() turns them into
 * views. Data accumulates across addKeyValueDataList calls until clear(). build() rebuilds every
 * line from scratch, so it can be called again after style or data changes.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of "key: value", one per KeyValueBean. Sizes are dimension resources, the separator a
 * string resource; build() lays the lines out.
 */
public class KeyValueView extends FormItem {

    private final LinearLayout mRoot;
    /**
     * Final and only ever appended to, so two addKeyValueDataList calls show both lists until
     * clear() runs.
     */
    private final List<KeyValueBean> mData = new ArrayList<>();
    private Integer mTextColor;
    /**
     * The three sizes are dimension resource ids that stay 0 until set; build() passes them to
     * applyTextSize whatever their value.
     */
    private int mKeyTextSize;
    private int mValueTextSize;
    private int mSeparatorTextSize;
    /**
     * A string resource id; 0 means no separator, and build() then uses empty text without looking
     * up a resource.
     */
    private int mSeparator;
    private int mValueGravity = Gravity.START;
    /**
     * 0 or less leaves each key at its natural width.
     */
    private int mKeyTextLength;
    private boolean mSingleLine;

    public KeyValueView(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public KeyValueView addKeyValueDataList(List<KeyValueBean> data) {
        mData.addAll(data);
        return this;
    }

    public KeyValueView setKeyValueTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /**
     * Sets all three sizes at once; a more specific size setter called afterwards overrides its
     * part.
     */
    public KeyValueView setKeyValueTextSize(int dimenRes) {
        mKeyTextSize = dimenRes;
        mValueTextSize = dimenRes;
        mSeparatorTextSize = dimenRes;
        return this;
    }

    public KeyValueView setKeyTextSize(int dimenRes) {
        mKeyTextSize = dimenRes;
        return this;
    }

    public KeyValueView setValueTextSize(int dimenRes) {
        mValueTextSize = dimenRes;
        return this;
    }

    public KeyValueView setSeparator(int stringRes) {
        mSeparator = stringRes;
        return this;
    }

    public KeyValueView setSeparatorTextSize(int dimenRes) {
        mSeparatorTextSize = dimenRes;
        return this;
    }

    public KeyValueView setValueTextGravity(int gravity) {
        mValueGravity = gravity;
        return this;
    }

    /** Gives every key the width of this many characters, so the values line up. */
    public KeyValueView setKeyTextWidthByTextLength(int length) {
        mKeyTextLength = length;
        return this;
    }

    public KeyValueView setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }

    /** Keeps each line to one line of text. */
    public KeyValueView setIsItemSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        return this;
    }

    /** Drops the lines added so far. */
    public KeyValueView clear() {
        // Also removes the views, so the view stays empty until data is added and build() runs
        // again.
        mData.clear();
        mRoot.removeAllViews();
        return this;
    }

    public KeyValueView build() {
        // Drops the lines of any earlier build so that calling build() again redraws instead of
        // repeating them.
        mRoot.removeAllViews();
        for (KeyValueBean bean : mData) {
            LinearLayout line = new LinearLayout(mContext);
            TextView key = text(bean.getKey(), mKeyTextSize);
            if (mKeyTextLength > 0) {
                // The width is the key's text size in pixels times the character count, measured
                // after text() has applied the size: 40 px × 6 gives 240 px for every key, so all
                // values start at the same x.
                key.setWidth((int) (key.getTextSize() * mKeyTextLength));
            }
            line.addView(key);
            line.addView(text(mSeparator == 0 ? "" : getString(mSeparator), mSeparatorTextSize));
            TextView value = text(bean.getValue(), mValueTextSize);
            value.setGravity(mValueGravity);
            // Width 0 with weight 1 gives the value all the room the key and separator leave.
            line.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mRoot.addView(line);
        }
        return this;
    }

    /**
     * Shared by all three parts of a line, so the single-line flag and the colour (when one is
     * set) reach every TextView.
     */
    private TextView text(String text, int dimenRes) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setSingleLine(mSingleLine);
        if (mTextColor != null) {
            view.setTextColor(mTextColor);
        }
        applyTextSize(view, dimenRes);
        return view;
    }
}
