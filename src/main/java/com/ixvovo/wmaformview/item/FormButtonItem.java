/*
 * Wraps one Button in a FrameLayout, and that frame is the view the form shows for this row. Every
 * setter writes straight to the button or to its shared layout params and returns the item, so
 * calls can be chained. The alias setters all end in a few base setters: setText, setTextColor,
 * setTextSize, setBackgroundColor and setOnClickListener. The views are built in the constructor,
 * so setters work the same before and after getView().
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A full-width button; the margins keep it off the form's edges.
 */
public class FormButtonItem extends FormItem {

    private final FrameLayout mRoot;
    private final Button mButton;
    /**
     * Kept as a field so setHeight and setMargin change this one params object in place. The width
     * stays MATCH_PARENT whatever else they change.
     */
    private final FrameLayout.LayoutParams mButtonParams;

    public FormButtonItem(Context context) {
        super(context);
        mButton = new Button(context);
        mButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRoot = new FrameLayout(context);
        // Because of these params the button fills the frame's width. Margins set later shrink it
        // inside the frame rather than moving the frame.
        mRoot.addView(mButton, mButtonParams);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public FormButtonItem setText(int resId) {
        mButton.setText(resId);
        return this;
    }

    public FormButtonItem setText(String text) {
        mButton.setText(text);
        return this;
    }

    public FormButtonItem setTitle(String title) {
        mButton.setText(title);
        return this;
    }

    public FormButtonItem setTextRes(int resId) {
        return setText(resId);
    }

    public FormButtonItem setTitleRes(int resId) {
        return setText(resId);
    }

    public FormButtonItem setButtonTextRes(int resId) {
        return setText(resId);
    }

    public FormButtonItem setTextColor(int color) {
        mButton.setTextColor(color);
        return this;
    }

    public FormButtonItem setTitleColor(int color) {
        return setTextColor(color);
    }

    public FormButtonItem setButtonTextColor(int color) {
        return setTextColor(color);
    }

    /**
     * Goes through applyTextSize, so the argument is a dimension resource id, not a size in pixels
     * or sp.
     */
    public FormButtonItem setTextSize(int dimenRes) {
        applyTextSize(mButton, dimenRes);
        return this;
    }

    public FormButtonItem setTextSizeRes(int dimenRes) {
        return setTextSize(dimenRes);
    }

    public FormButtonItem setTitleSize(int dimenRes) {
        return setTextSize(dimenRes);
    }

    public FormButtonItem setButtonTextSizeRes(int dimenRes) {
        return setTextSize(dimenRes);
    }

    public FormButtonItem setBackgroundColor(int color) {
        mButton.setBackgroundColor(color);
        return this;
    }

    public FormButtonItem setButtonColor(int color) {
        return setBackgroundColor(color);
    }

    public FormButtonItem setButtonBackgroundColor(int color) {
        return setBackgroundColor(color);
    }

    public FormButtonItem setBackgroundResId(int drawableRes) {
        mButton.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * An icon before the title.
     */
    public FormButtonItem setImageResId(int drawableRes) {
        // The int overload places the drawable on the left. The zeros for top, right and bottom
        // clear any icon there, and passing 0 here removes the left icon as well.
        mButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        return this;
    }

    /**
     * Height in pixels.
     */
    public FormButtonItem setHeight(int height) {
        mButtonParams.height = height;
        // Reapplying the params requests a new layout. Changing the field alone would leave the
        // button at its old height until something else re-laid it out.
        mButton.setLayoutParams(mButtonParams);
        return this;
    }

    public FormButtonItem setMargin(int left, int top, int right, int bottom) {
        // Margins are in pixels. The FrameLayout honours child margins, so a left and right of 32
        // each make the button 64 pixels narrower than the row.
        mButtonParams.setMargins(left, top, right, bottom);
        mButton.setLayoutParams(mButtonParams);
        return this;
    }

    public FormButtonItem setPadding(int left, int top, int right, int bottom) {
        // Padding sits inside the button, between its background and its text, unlike the margins
        // set above.
        mButton.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * The listener goes on the button only, so taps on the frame's margin area do nothing.
     */
    public FormButtonItem setOnClickListener(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
        return this;
    }

    public FormButtonItem setOnButtonClickListener(View.OnClickListener listener) {
        return setOnClickListener(listener);
    }
}
