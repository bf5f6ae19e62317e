/*
 * Builds a vertical stack: a top line, a horizontal row holding title, stretched content and
 * indicator, then a bottom line. Every setter targets one of these views, and the aliases forward
 * to a base setter. The item takes no input and keeps the base isEmpty, which always returns
 * false, so it never fails the empty check. Clicks are handled on the whole stack.
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A read-only row: title, content and an indicator arrow, between optional top and bottom lines.
 */
public class LabelFormItem extends FormItem {

    /**
     * Called with no arguments, so a caller needing the item must keep its own reference.
     */
    public interface OnItemClickListener {
        void onClick();
    }

    private final LinearLayout mRoot;
    /**
     * Held apart from mRoot so padding affects only the row and the lines stay edge to edge.
     */
    private final LinearLayout mRow;
    private final View mTopLine;
    private final View mBottomLine;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final ImageView mIndicator;

    public LabelFormItem(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mContentView = new TextView(context);
        // Single line, so long content is cut instead of making the row taller.
        mContentView.setSingleLine(true);
        mContentView.setGravity(Gravity.END);
        mIndicator = new ImageView(context);
        mRow = new LinearLayout(context);
        mRow.setGravity(Gravity.CENTER_VERTICAL);
        mRow.addView(mTitleView);
        // Width 0 with weight 1 gives the content all the space left by the title and indicator.
        // END gravity then places its text against the indicator.
        mRow.addView(mContentView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRow.addView(mIndicator);
        mTopLine = createLine();
        mBottomLine = createLine();
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(mTopLine);
        mRoot.addView(mRow);
        mRoot.addView(mBottomLine);
    }

    private View createLine() {
        View line = new View(mContext);
        line.setBackgroundColor(Color.LTGRAY);
        // One pixel high, not dp, so the line stays one pixel thick on every density.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public TextView getTextView() {
        return mTitleView;
    }

    public TextView getContentView() {
        return mContentView;
    }

    public LabelFormItem setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public LabelFormItem setText(String text) {
        return setTitle(text);
    }

    public LabelFormItem setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public LabelFormItem setTextColor(int color) {
        return setTitleTextColor(color);
    }

    public LabelFormItem setTitleTextSize(int dimenRes) {
        applyTextSize(mTitleView, dimenRes);
        return this;
    }

    public LabelFormItem setTextSize(int dimenRes) {
        return setTitleTextSize(dimenRes);
    }

    public LabelFormItem setTextSizeRes(int dimenRes) {
        return setTitleTextSize(dimenRes);
    }

    /**
     * 0 start, 1 center, 2 end.
     */
    public LabelFormItem setLabelGravity(int gravity) {
        // Any value other than 1 or 2, such as 5, falls back to START. The title is added without
        // params, so it wraps its text, and the gravity shows mostly when its lines differ in
        // width.
        mTitleView.setGravity(gravity == 1 ? Gravity.CENTER : gravity == 2 ? Gravity.END : Gravity.START);
        return this;
    }

    public LabelFormItem setContent(String content) {
        mContentView.setText(content);
        return this;
    }

    public LabelFormItem setContentTextColor(int color) {
        mContentView.setTextColor(color);
        return this;
    }

    public LabelFormItem setContentHintTextColor(int color) {
        // The content view gets a hint only through getContentView(); without one this color has
        // nothing to show.
        mContentView.setHintTextColor(color);
        return this;
    }

    public LabelFormItem setContentTextSize(int dimenRes) {
        applyTextSize(mContentView, dimenRes);
        return this;
    }

    public LabelFormItem setIndicatorImage(int drawableRes) {
        mIndicator.setImageResource(drawableRes);
        return this;
    }

    public LabelFormItem setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LabelFormItem setArrowVisible(boolean visible) {
        return setIndicatorVisible(visible);
    }

    public LabelFormItem setTopLineVisible(boolean visible) {
        mTopLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LabelFormItem setBottomLineVisible(boolean visible) {
        mBottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LabelFormItem setDividerVisible(boolean visible) {
        return setBottomLineVisible(visible);
    }

    public LabelFormItem setPadding(int padding) {
        return setPadding(padding, padding, padding, padding);
    }

    public LabelFormItem setPadding(int left, int top, int right, int bottom) {
        // Padding goes on the row only, so the top and bottom lines still reach the edges.
        mRow.setPadding(left, top, right, bottom);
        return this;
    }

    public LabelFormItem setBackground(Drawable background) {
        // Set on the root, so the background also covers the area behind both lines.
        mRoot.setBackground(background);
        return this;
    }

    public LabelFormItem setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public LabelFormItem setBackgroundResource(int drawableRes) {
        mRoot.setBackgroundResource(drawableRes);
        return this;
    }

    public LabelFormItem setOnItemClickListener(OnItemClickListener listener) {
        // The listener is wrapped in a view listener on the root, so a tap anywhere in the stack,
        // lines included, calls onClick.
        mRoot.setOnClickListener(view -> listener.onClick());
        return this;
    }
}
