/*
 * Builds its row once in the constructor (left image, title and right image side by side), and
 * onCreateView returns that same root. Each setter changes one of those views in place and returns
 * this, so a row can be set up in one chain.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.wmaformview.item.FormItem;

/**
 * One tappable row: an optional left image, the title, and an optional right image (e.g. an
 * indicator).
 */
public class DetailItem extends FormItem {

    private final LinearLayout mRoot;
    private final ImageView mLeftImage;
    private final TextView mTitle;
    private final ImageView mRightImage;

    public DetailItem(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mLeftImage = new ImageView(context);
        mTitle = new TextView(context);
        mRightImage = new ImageView(context);
        // Both images start hidden and show only once they are given a non-zero resource.
        mLeftImage.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
        mRoot.addView(mLeftImage);
        // The title's weight of 1 takes all the spare width, which pushes the right image to the
        // end of the row.
        mRoot.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(mRightImage);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public DetailItem setTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    public DetailItem setTitleTextColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public DetailItem setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    /** A drawable resource; 0 hides the image. */
    public DetailItem setLeftImage(int drawableRes) {
        mLeftImage.setImageResource(drawableRes);
        mLeftImage.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Follows the same rule as the left image: 0 clears and hides it.
     */
    public DetailItem setRightImage(int drawableRes) {
        mRightImage.setImageResource(drawableRes);
        mRightImage.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public DetailItem setMargin(int left, int top, int right, int bottom) {
        // Sets the row's padding, not a layout margin, so the background colour also fills the
        // inset.
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }

    public DetailItem setOnClickListener(View.OnClickListener listener) {
        // The listener goes on the whole row, so a tap on either image counts too.
        mRoot.setOnClickListener(listener);
        return this;
    }
}
