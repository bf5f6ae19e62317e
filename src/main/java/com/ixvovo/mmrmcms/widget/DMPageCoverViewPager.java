/*
 * ViewPager whose swiping is gated by a flag: with paging off, it neither intercepts nor handles
 * touches.
 */
package com.ixvovo.mmrmcms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The pager of a picture style book's covers; swiping can be turned off and on. */
public class DMPageCoverViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public DMPageCoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the ViewPager's own handling is never reached.
        // Returning false then lets the touch go on to the children or stay unconsumed.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
