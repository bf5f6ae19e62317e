/*
 * Shows one key, separator and value on a single line, each part a TextView with its own text,
 * colour and size setters. The views are built and added in the constructor, so every setter
 * changes what is shown at once and no build step is needed. The setters return this, so calls can
 * be chained.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.wmaformview.item.FormItem;

/**
 * One "key: value" line, each part styled on its own. Sizes are dimension resources.
 */
public class KeyValueItem extends FormItem {

    private final LinearLayout mRoot;
    private final TextView mKey;
    private final TextView mSeparator;
    private final TextView mValue;

    public KeyValueItem(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mKey = new TextView(context);
        mSeparator = new TextView(context);
        mValue = new TextView(context);
        // The key keeps its natural width, while the value gets width 0 with weight 1 and so fills
        // whatever the key and separator leave.
        mRoot.addView(mKey, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRoot.addView(mSeparator);
        mRoot.addView(mValue, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    /**
     * Gives direct access to the key view for styling that no setter here covers.
     */
    public TextView getKey() {
        return mKey;
    }

    /**
     * Takes a string resource id, unlike setValueText, which takes the text itself.
     */
    public KeyValueItem setKeyText(int stringRes) {
        mKey.setText(stringRes);
        return this;
    }

    public KeyValueItem setKeyTextColor(int color) {
        mKey.setTextColor(color);
        return this;
    }

    /**
     * The argument is a dimension resource id, which is handed on to applyTextSize rather than
     * used as a size in pixels.
     */
    public KeyValueItem setKeyTextSize(int dimenRes) {
        applyTextSize(mKey, dimenRes);
        return this;
    }

    public KeyValueItem setSeparatorText(int stringRes) {
        mSeparator.setText(stringRes);
        return this;
    }

    public KeyValueItem setSeparatorTextColor(int color) {
        mSeparator.setTextColor(color);
        return this;
    }

    public KeyValueItem setSeparatorTextSize(int dimenRes) {
        applyTextSize(mSeparator, dimenRes);
        return this;
    }

    public KeyValueItem setValueText(String text) {
        mValue.setText(text);
        return this;
    }

    public KeyValueItem setValueTextColor(int color) {
        mValue.setTextColor(color);
        return this;
    }

    public KeyValueItem setValueTextSize(int dimenRes) {
        applyTextSize(mValue, dimenRes);
        return this;
    }

    public KeyValueItem setValueTextGravity(int gravity) {
        mValue.setGravity(gravity);
        return this;
    }

    public KeyValueItem setPaddingBottom(int padding) {
        // Keeps the current left, top and right padding and replaces only the bottom.
        mRoot.setPadding(mRoot.getPaddingLeft(), mRoot.getPaddingTop(), mRoot.getPaddingRight(), padding);
        return this;
    }
}
