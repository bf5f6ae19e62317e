/*
 * Inflates the brand summary layout, adds it to the given parent only when asked, and resolves the
 * title and summary text views by id once.
 */
package com.ixvovo.mmrmbrand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbrand.R;

/** View binding for the brand_view_brand_summary layout. */
public final class BrandSummaryBinding {
    private final LinearLayout rootView;
    public final TextView brandTitle;
    public final TextView brandSummary;

    private BrandSummaryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        brandTitle = rootView.findViewById(R.id.brand_title);
        brandSummary = rootView.findViewById(R.id.brand_summary);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BrandSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root layout params for that parent without
        // attaching it yet.
        View root = inflater.inflate(R.layout.brand_view_brand_summary, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return new BrandSummaryBinding((LinearLayout) root);
    }
}
