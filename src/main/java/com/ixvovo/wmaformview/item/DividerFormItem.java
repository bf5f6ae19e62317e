/*
 * Form item whose FrameLayout root holds a one-pixel line pinned to its bottom; the line starts
 * hidden. The root's padding also insets the line, which is why setLinePadding and setPadding are
 * the same call. Likewise setColor matches setBackgroundColor, and setShowLine matches
 * setLineVisible.
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A spacer between items, optionally with a line along its bottom inside its padding.
 */
public class DividerFormItem extends FormItem {

    private final FrameLayout mRoot;
    private final View mLine;

    public DividerFormItem(Context context) {
        super(context);
        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        mLine.setVisibility(View.GONE);
        mRoot = new FrameLayout(context);
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick at every screen
        // density.
        mRoot.addView(mLine, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    /**
     * Height in pixels.
     */
    public DividerFormItem setHeight(int height) {
        // Replaces the root's layout params outright, always at full width.
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return this;
    }

    public DividerFormItem setBackgroundColor(int color) {
        // Colors the whole spacer; setLineColor is what colors the line.
        mRoot.setBackgroundColor(color);
        return this;
    }

    public DividerFormItem setColor(int color) {
        return setBackgroundColor(color);
    }

    public DividerFormItem setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }

    public DividerFormItem setLinePadding(int left, int top, int right, int bottom) {
        return setPadding(left, top, right, bottom);
    }

    public DividerFormItem setLineColor(int color) {
        mLine.setBackgroundColor(color);
        return this;
    }

    public DividerFormItem setLineVisible(boolean visible) {
        // GONE rather than INVISIBLE, though the line is framed at the bottom, so hiding it leaves
        // the spacer's height unchanged.
        mLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DividerFormItem setShowLine(boolean show) {
        return setLineVisible(show);
    }
}
