/*
 * Inflates the brand content layout without attaching it, adds it to the parent only when asked,
 * and looks up the web view by id once.
 */
package com.ixvovo.mmrmbrand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvovo.mmrmbrand.R;

/** View binding for the brand_view_brand_content layout. */
public final class BrandContentBinding {
    private final FrameLayout rootView;
    public final android.webkit.WebView contentView;

    private BrandContentBinding(FrameLayout rootView) {
        this.rootView = rootView;
        contentView = rootView.findViewById(R.id.content_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static BrandContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root layout params suited to that parent, but
        // leaves adding it to the step below.
        View root = inflater.inflate(R.layout.brand_view_brand_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root element to be a FrameLayout.
        return new BrandContentBinding((FrameLayout) root);
    }
}
