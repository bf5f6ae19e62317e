/*
 * Lays out a row as a horizontal stack: a left image container, a content container that takes the
 * spare width, and a text indicator. The constructor asks the overridable getContentView and
 * getLeftImageView for the parts and places any that are ready. onCreateView places whatever is
 * still missing from an empty container, then returns the same root. The default parts are made
 * lazily by those two getters, and the setters call them first so the default views exist before
 * they are changed.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * A list row: an image on the left, content (by default a title and a subtitle) in the middle and
 * an indicator on the right. Subclasses may give their own content or left image; the row places
 * them when its view is made.
 */
public abstract class ImageContentView extends FormItem {

    private final LinearLayout rootLayout;
    private final FrameLayout leftImageContainer;
    private final FrameLayout contentViewContainer;
    private final TextView indicator;
    /**
     * These stay null until getLeftImageView or getContentView first makes them; the setters rely
     * on those calls.
     */
    private MaskableFrameLayout leftImageView;
    private ImageView imageView;
    private LinearLayout contentView;
    private TextView titleView;
    private TextView subtitleView;

    public ImageContentView(Context context) {
        super(context);
        // 12 dp of padding converted to pixels: at density 3.0 it is 36 px, used around the row
        // and on either side of the content.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setPadding(padding, padding, padding, padding);
        leftImageContainer = new FrameLayout(context);
        contentViewContainer = new FrameLayout(context);
        contentViewContainer.setPadding(padding, 0, padding, 0);
        indicator = new TextView(context);
        indicator.setText(">");
        rootLayout.addView(leftImageContainer);
        // Width 0 with weight 1 lets the content take all the width that the image and indicator
        // leave.
        rootLayout.addView(contentViewContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rootLayout.addView(indicator);
        // The parts are made at once, the content first (a subclass's left image may size itself
        // by it), so a subclass's setters work right after construction. A part that is not ready
        // yet is placed when the view is made.
        View content = getContentView();
        if (content != null) {
            contentViewContainer.addView(content);
        }
        View leftImage = getLeftImageView();
        if (leftImage != null) {
            leftImageContainer.addView(leftImage);
        }
    }

    @Override
    protected View onCreateView() {
        // The empty check keeps a part from being added twice, since adding a view that already
        // has a parent throws an IllegalStateException.
        if (leftImageContainer.getChildCount() == 0 && getLeftImageView() != null) {
            leftImageContainer.addView(getLeftImageView());
        }
        if (contentViewContainer.getChildCount() == 0 && getContentView() != null) {
            contentViewContainer.addView(getContentView());
        }
        return rootLayout;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public FrameLayout getLeftImageContainer() {
        return leftImageContainer;
    }

    public FrameLayout getContentViewContainer() {
        return contentViewContainer;
    }

    /** The default left image: a square image view in a maskable frame. */
    public MaskableFrameLayout getLeftImageView() {
        if (leftImageView == null) {
            // A 64 dp square: at density 2.0 the image view is 128 by 128 px.
            int size = Math.round(64 * mContext.getResources().getDisplayMetrics().density);
            leftImageView = new MaskableFrameLayout(mContext);
            imageView = new ImageView(mContext);
            // Center crop fills the square and cuts off whatever overflows, so images of any shape
            // stay square.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            leftImageView.addView(imageView, new FrameLayout.LayoutParams(size, size));
        }
        return leftImageView;
    }

    /** The default content: a title over a subtitle. */
    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(mContext);
            contentView.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(mContext);
            subtitleView = new TextView(mContext);
            contentView.addView(titleView);
            contentView.addView(subtitleView);
        }
        return contentView;
    }

    public ImageContentView setTitleText(String title) {
        // getContentView is called only so the default views exist. If a subclass overrides it
        // without calling this version, titleView and subtitleView stay null and these text
        // setters throw a NullPointerException.
        getContentView();
        titleView.setText(title);
        return this;
    }

    public ImageContentView setSubtitleText(String subtitle) {
        getContentView();
        subtitleView.setText(subtitle);
        // A null or empty subtitle hides its line, so the title sits alone.
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public ImageContentView setTitleTextColor(int color) {
        getContentView();
        titleView.setTextColor(color);
        return this;
    }

    public ImageContentView setSubtitleTextColor(int color) {
        getContentView();
        subtitleView.setTextColor(color);
        return this;
    }

    public ImageContentView setImageUrl(String url) {
        // Likewise makes the default image view first; a subclass's own left image leaves
        // imageView null for these three setters.
        getLeftImageView();
        ImageHelper.loadImage(mContext, imageView, url);
        return this;
    }

    public ImageContentView setImageBitmap(Bitmap bitmap) {
        getLeftImageView();
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ImageContentView setImageResource(int resId) {
        getLeftImageView();
        imageView.setImageResource(resId);
        return this;
    }

    public ImageContentView setIndicatorVisibility(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden indicator frees its width for the content.
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ImageContentView setItemClickListener(View.OnClickListener listener) {
        rootLayout.setOnClickListener(listener);
        return this;
    }
}
