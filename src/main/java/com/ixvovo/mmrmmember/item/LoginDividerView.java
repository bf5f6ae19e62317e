/*
 * Draws the login screen's divider row as a horizontal LinearLayout: a line image, an "or" image,
 * and the same line image again. The views are built in the constructor, onCreateView hands back
 * that root, and the two setters fill the images and return this for chaining.
 */
package com.ixvovo.mmrmmember.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvovo.wmaformview.item.FormItem;

/** The "or" row between the login form and the third-party sign-in buttons: line, "or", line. */
public class LoginDividerView extends FormItem {

    private final LinearLayout root;
    private final ImageView leftLine;
    private final ImageView or;
    private final ImageView rightLine;

    public LoginDividerView(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        leftLine = new ImageView(context);
        or = new ImageView(context);
        rightLine = new ImageView(context);
        // Width 0 with weight 1 on both lines makes them share the width left by the "or" image
        // equally.
        root.addView(leftLine, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(or);
        root.addView(rightLine, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    protected View onCreateView() {
        return root;
    }

    public LoginDividerView setLineImage(int drawableRes) {
        // Both lines take the same drawable, so the row stays symmetric.
        leftLine.setImageResource(drawableRes);
        rightLine.setImageResource(drawableRes);
        return this;
    }

    public LoginDividerView setOrImage(int drawableRes) {
        or.setImageResource(drawableRes);
        return this;
    }
}
