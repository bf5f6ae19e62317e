package com.ixvovo.wmacommonkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The scroll view of a detail screen under its header image. */
public class ImageScrollView extends NestedScrollView {

    public ImageScrollView(Context context) {
        super(context);
    }

    public ImageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
