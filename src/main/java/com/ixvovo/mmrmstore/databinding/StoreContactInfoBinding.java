/*
 * Holds the contact info section's phone, address and email text views, looked up right after
 * inflation.
 */
package com.ixvovo.mmrmstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvovo.mmrmstore.R;

/** The views of the store page's contact information (layout store_view_store_detail_contact_info). */
public final class StoreContactInfoBinding {

    private final View root;
    public final TextView storeDetailTel;
    public final TextView storeDetailAddress;
    public final TextView storeDetailEmail;

    private StoreContactInfoBinding(View root) {
        this.root = root;
        // An id absent from the layout leaves its field null.
        storeDetailTel = root.findViewById(R.id.store_detail_tel);
        storeDetailAddress = root.findViewById(R.id.store_detail_address);
        storeDetailEmail = root.findViewById(R.id.store_detail_email);
    }

    public static StoreContactInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent, so root and the lookups
        // then cover the whole parent; with false it returns the section itself.
        return new StoreContactInfoBinding(inflater.inflate(R.layout.store_view_store_detail_contact_info, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
