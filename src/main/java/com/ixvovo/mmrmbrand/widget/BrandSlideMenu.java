/*
 * Horizontal scroll strip of square brand images. setSlideMenuDataList rebuilds the strip from
 * image urls, and tapping an image calls setScrollToPosition, which stores the position, scrolls
 * that image's left edge to the start and tells the listener. getCurrentAdapterPosition returns
 * the last position set that way.
 */
package com.ixvovo.mmrmbrand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.helper.ImageHelper;

import java.util.List;

/**
 * The brand strip of a multi-brand app: one small brand image after another. Tapping an image, or
 * scrolling to one, makes it the current item and tells the item change listener its position.
 */
public class BrandSlideMenu extends HorizontalScrollView {

    public interface ItemChangeListener {
        void onItemChange(int position);
    }

    private final LinearLayout strip;
    private ItemChangeListener itemChangeListener;
    private int currentPosition;

    public BrandSlideMenu(Context context) {
        this(context, null);
    }

    public BrandSlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** The brands' image urls; the strip does not wrap around, so the last brand ends it. */
    public void setSlideMenuDataList(List<String> imageUrls, boolean infiniteScrollDisable) {
        // Clears old images first, so each call replaces the strip rather than extending it.
        strip.removeAllViews();
        // 48 dp in pixels, e.g. 144 at density 3.0, used for both width and height.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrls.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            ImageHelper.loadImage(getContext(), image, imageUrls.get(i));
            image.setOnClickListener(v -> setScrollToPosition(position));
            strip.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    public void setScrollToPosition(int position) {
        // Stored and reported even when no image has that index; only the scroll is skipped. The
        // position must not be negative, as getChildAt would give null.
        currentPosition = position;
        if (position < strip.getChildCount()) {
            // Scrolls so the image's left edge reaches the start; y stays 0.
            smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
        }
        if (itemChangeListener != null) {
            itemChangeListener.onItemChange(position);
        }
    }

    public int getCurrentAdapterPosition() {
        return currentPosition;
    }
}
