/*
 * Inflates the contact info layout, adds it to the parent only when asked, and resolves its text
 * views and arrow icon by id once so callers fill them through the fields.
 */
package com.ixvovo.mmrmbrand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbrand.R;

/** View binding for the brand_view_contact_info layout. */
public final class ContactInfoBinding {
    private final LinearLayout rootView;
    public final TextView contactTitle;
    public final TextView contactTel;
    public final TextView contactEmail;
    public final TextView contactAddress;
    public final ImageView arrowIcon;

    private ContactInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup gives null when the layout has no view with that id, and the field then
        // stays null.
        contactTitle = rootView.findViewById(R.id.contact_title);
        contactTel = rootView.findViewById(R.id.contact_tel);
        contactEmail = rootView.findViewById(R.id.contact_email);
        contactAddress = rootView.findViewById(R.id.contact_address);
        arrowIcon = rootView.findViewById(R.id.arrow_icon);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.brand_view_contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root element to be a LinearLayout.
        return new ContactInfoBinding((LinearLayout) root);
    }
}
