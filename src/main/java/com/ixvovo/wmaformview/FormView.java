/*
 * Vertical LinearLayout that hands itself to a FormAdapter. The adapter adds the item views and
 * keeps this view, so its later notify calls lay it out again.
 */
package com.ixvovo.wmaformview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvovo.wmaformview.adapter.FormAdapter;

/**
 * A vertical list of form items, laid out from a FormAdapter.
 */
public class FormView extends LinearLayout {

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(FormAdapter adapter) {
        adapter.layout(this);
    }
}
