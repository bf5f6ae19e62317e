/*
 * Stacks three children in a RelativeLayout, in drawing order: the image filling the view, a
 * centred TextView filling it as the mask, and an icon pinned to the top end corner. Each setter
 * changes one of these children, with two exceptions. setImageBitmap with a mask id sets the
 * layout's own foreground, which is drawn over all the children. setMaskCorner clips the whole
 * view to a rounded rectangle.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A ticket-shaped picture: an image clipped to rounded corners, with an optional mask (colour,
 * text or picture) over it and a tag icon at its top right.
 */
public class TicketImageView extends RelativeLayout {

    private final ImageView imageView;
    private final TextView maskView;
    private final ImageView topRightIcon;

    public TicketImageView(Context context) {
        this(context, null);
    }

    public TicketImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new TextView(context);
        maskView.setGravity(Gravity.CENTER);
        // Added after the image, so it draws on top; with no background, text or drawable it shows
        // nothing.
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topRightIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_TOP);
        // ALIGN_PARENT_END puts the icon at the right in left-to-right layouts and at the left in
        // right-to-left ones.
        iconParams.addRule(ALIGN_PARENT_END);
        addView(topRightIcon, iconParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /** Shows the bitmap; the mask art's shape is the ticket's edge, drawn over it. */
    public void setImageBitmap(Bitmap bitmap, int maskResId) {
        imageView.setImageBitmap(bitmap);
        // A zero id clears the foreground; any other id draws that drawable over the image, the
        // mask and the icon.
        setForeground(maskResId == 0 ? null : getContext().getDrawable(maskResId));
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Leaves any foreground set by the two-argument form in place.
        imageView.setImageBitmap(bitmap);
    }

    /** A picture over the whole ticket (e.g. an "obtained" stamp). */
    public void setMaskImage(int resId) {
        // Places the drawable above the mask text; a resId of 0 removes it.
        maskView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** A colour over the picture (e.g. a used coupon), with the mask text on it. */
    public void setMaskColor(int color) {
        maskView.setBackgroundColor(color);
    }

    public void clearMaskColor() {
        // Removes the whole background, not just a colour set by setMaskColor.
        maskView.setBackground(null);
    }

    public void setMaskText(String text) {
        maskView.setText(text);
    }

    public void setMaskTextColor(int color) {
        maskView.setTextColor(color);
    }

    public void setMaskTextSize(int dimenRes) {
        // Takes a dimension resource id; its pixel value is applied in px units so it is not
        // scaled again.
        maskView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }

    public void setTopRightIconImageRes(int resId) {
        topRightIcon.setImageResource(resId);
    }

    public ImageView getTopRightIconImageView() {
        return topRightIcon;
    }

    public void setMaskCorner(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline uses the view's current size each time it is computed. For example,
                // radius 12 on a 300 by 200 view rounds each corner by 12 px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow; with it, the children are also drawn
        // only inside the rounded rectangle.
        setClipToOutline(true);
    }
}
