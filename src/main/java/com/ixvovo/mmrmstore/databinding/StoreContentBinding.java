/*
 * Holds the store content section's WebView, looked up right after inflation.
 */
package com.ixvovo.mmrmstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvovo.mmrmstore.R;

/** The views of the store page's content (layout store_view_store_detail_content). */
public final class StoreContentBinding {

    private final View root;
    public final WebView storeDetailContent;

    private StoreContentBinding(View root) {
        this.root = root;
        storeDetailContent = root.findViewById(R.id.store_detail_content);
    }

    public static StoreContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, LayoutInflater hands back the parent, which then becomes root
        // and the tree the WebView is searched in.
        return new StoreContentBinding(inflater.inflate(R.layout.store_view_store_detail_content, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
