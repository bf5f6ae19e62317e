/*
 * Inflates the nearest-store layout and holds its root plus four child views, each looked up by id
 * once in the constructor so callers read them as fields.
 */
package com.ixvovo.mmrmbrand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbrand.R;

/** View binding for the brand_view_nearest_store layout. */
public final class NearestStoreBinding {
    private final LinearLayout rootView;
    public final TextView storeTitle;
    public final TextView storeAddress;
    public final TextView storeTel;
    public final ImageView arrowIcon;

    private NearestStoreBinding(LinearLayout rootView) {
        this.rootView = rootView;
        storeTitle = rootView.findViewById(R.id.store_title);
        storeAddress = rootView.findViewById(R.id.store_address);
        storeTel = rootView.findViewById(R.id.store_tel);
        arrowIcon = rootView.findViewById(R.id.arrow_icon);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NearestStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root itself when asked, so the root view is in
        // hand to cast; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.brand_view_nearest_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root element is a LinearLayout, otherwise it
        // throws a ClassCastException.
        return new NearestStoreBinding((LinearLayout) root);
    }
}
