/*
 * Frame layout holding a centered image and a text pinned to the right end, vertically centered.
 * The setters style and fill the text, while the image shows an AnimationDrawable that callers
 * start and stop. Start and stop do nothing until an animation has been set.
 */
package com.ixvovo.mmrmbrand.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The bar under the brand image: an animated "more below" sign in its middle and a text (the
 * distance to the nearest store) at its right.
 */
public class IndicatorBar extends FrameLayout {

    private final ImageView centerImage;
    private final TextView rightText;
    private AnimationDrawable centerAnimation;

    public IndicatorBar(Context context) {
        this(context, null);
    }

    public IndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerImage = new ImageView(context);
        addView(centerImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        // A fixed id, so the text can be found with findViewById from an enclosing layout.
        rightText.setId(com.ixvovo.mmrmbrand.R.id.brand_distance);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setRightTextBackground(int drawableRes) {
        rightText.setBackgroundResource(drawableRes);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextSize(int dimenRes) {
        // Reads the dimension already in pixels and applies it as pixels, so the size is not
        // scaled a second time.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setCenterImageAnimation(AnimationDrawable animation) {
        centerAnimation = animation;
        // The drawable is kept so start and stop act on the same drawable the image shows.
        centerImage.setImageDrawable(animation);
    }

    public void startCenterImageAnimation() {
        // Setting an animation does not start it; callers must call this.
        if (centerAnimation != null) {
            centerAnimation.start();
        }
    }

    public void stopCenterImageAnimation() {
        if (centerAnimation != null) {
            centerAnimation.stop();
        }
    }
}
