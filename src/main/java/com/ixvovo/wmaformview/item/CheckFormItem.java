/*
 * Form item made of a row (check box, weighted title, indicator image) above an error line, all
 * inside the vertical root that onCreateView returns. Its empty test is the unchecked state, so
 * FormAdapter's required test fails it until the box is ticked. setErrorMessage feeds the base
 * class's setEmptyErrorText. showError passes the error line and both stored backgrounds to
 * showErrorOn. Every setter returns this for chaining.
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A check box with a title. With an error message set it is required: unchecked counts as empty.
 */
public class CheckFormItem extends FormItem {

    private final LinearLayout mRoot;
    private final LinearLayout mRow;
    private final CheckBox mCheckBox;
    private final TextView mTitleView;
    private final ImageView mIndicator;
    private final TextView mErrorView;
    /**
     * Stored as well as applied, so showError can pass it along with mErrorBackground; null until
     * setBackground is called.
     */
    private Drawable mBackground;
    /**
     * Only stored here; it is used solely as an argument to showErrorOn.
     */
    private Drawable mErrorBackground;

    public CheckFormItem(Context context) {
        super(context);
        mCheckBox = new CheckBox(context);
        mTitleView = new TextView(context);
        mIndicator = new ImageView(context);
        mRow = new LinearLayout(context);
        mRow.addView(mCheckBox);
        // A width of 0 with weight 1 lets the title take all the space left between the box and
        // the indicator.
        mRow.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRow.addView(mIndicator);
        // createErrorView comes from FormItem; the error line sits under the row, inside the same
        // root.
        mErrorView = createErrorView();
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(mRow);
        mRoot.addView(mErrorView);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    @Override
    public boolean isEmpty() {
        // A ticked box counts as filled, an unticked one as empty.
        return !mCheckBox.isChecked();
    }

    @Override
    public void showError(String message) {
        showErrorOn(mErrorView, message, mBackground, mErrorBackground);
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    /**
     * The row beside the check box, for taps on the whole item.
     */
    public View getItemView() {
        return mRow;
    }

    public CheckFormItem setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
        return this;
    }

    public CheckFormItem setErrorMessage(String message) {
        setEmptyErrorText(message);
        return this;
    }

    public CheckFormItem setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public CheckFormItem setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    /**
     * Dimension resources for the error line and the title.
     */
    public CheckFormItem setTextSize(int errorTextSizeRes, int titleTextSizeRes) {
        // The first id goes to the error line and the second to the title, which is the reverse of
        // the on-screen order.
        applyTextSize(mErrorView, errorTextSizeRes);
        applyTextSize(mTitleView, titleTextSizeRes);
        return this;
    }

    public CheckFormItem setCheckDrawable(Drawable drawable) {
        mCheckBox.setButtonDrawable(drawable);
        return this;
    }

    public CheckFormItem setIndicatorDrawable(Drawable drawable) {
        mIndicator.setImageDrawable(drawable);
        return this;
    }

    public CheckFormItem setIndicatorVisibility(int visibility) {
        mIndicator.setVisibility(visibility);
        return this;
    }

    public CheckFormItem setBackground(Drawable background) {
        mBackground = background;
        // Applied to the root, so it covers both the row and the error line.
        mRoot.setBackground(background);
        return this;
    }

    public CheckFormItem setErrorBackground(Drawable background) {
        mErrorBackground = background;
        // Stored only; the root keeps its current background, and this is only handed to
        // showErrorOn.
        return this;
    }

    public CheckFormItem setPadding(int left, int top, int right, int bottom) {
        // Padding goes on the root, so it surrounds both the row and the error line.
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }
}
