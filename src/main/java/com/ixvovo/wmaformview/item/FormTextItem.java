/*
 * Shows one TextView as a form row. It is created in the constructor and returned as the row's
 * view, and chaining setters forward straight to it. The alias setters all end in setText,
 * setTextSize or setPadding.
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A line of text, such as a note under a form.
 */
public class FormTextItem extends FormItem {

    private final TextView mTextView;

    public FormTextItem(Context context) {
        super(context);
        mTextView = new TextView(context);
    }

    @Override
    protected View onCreateView() {
        return mTextView;
    }

    /**
     * The same instance getView returns, so styling it here changes the row directly.
     */
    public TextView getTextView() {
        return mTextView;
    }

    public FormTextItem setText(String text) {
        mTextView.setText(text);
        return this;
    }

    /**
     * resId is a string resource, which the TextView resolves itself.
     */
    public FormTextItem setText(int resId) {
        mTextView.setText(resId);
        return this;
    }

    public FormTextItem setTextRes(int resId) {
        return setText(resId);
    }

    public FormTextItem setTextResource(int resId) {
        return setText(resId);
    }

    public FormTextItem setTextColor(int color) {
        mTextView.setTextColor(color);
        return this;
    }

    public FormTextItem setTextSize(int dimenRes) {
        applyTextSize(mTextView, dimenRes);
        return this;
    }

    public FormTextItem setTextSizeRes(int dimenRes) {
        return setTextSize(dimenRes);
    }

    public FormTextItem setTextSizeResId(int dimenRes) {
        return setTextSize(dimenRes);
    }

    public FormTextItem setPadding(int left, int top, int right, int bottom) {
        mTextView.setPadding(left, top, right, bottom);
        return this;
    }

    public FormTextItem setPaddingAll(int padding) {
        // Pixels; for example 16 gives 16 on each of the four sides.
        return setPadding(padding, padding, padding, padding);
    }
}
