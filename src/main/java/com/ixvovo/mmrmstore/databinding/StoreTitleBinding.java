/*
 * Holds the title section's text view, looked up right after inflation.
 */
package com.ixvovo.mmrmstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvovo.mmrmstore.R;

/** The views of the store page's title (layout store_view_store_detail_title). */
public final class StoreTitleBinding {

    private final View root;
    public final TextView storeDetailTitle;

    private StoreTitleBinding(View root) {
        this.root = root;
        storeDetailTitle = root.findViewById(R.id.store_detail_title);
    }

    public static StoreTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the returned view is the parent, so root is the parent and the
        // title is searched within it.
        return new StoreTitleBinding(inflater.inflate(R.layout.store_view_store_detail_title, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
