/*
 * Immutable pairing of a view with an int type code, both fixed at construction.
 */
package com.ixvovo.mmrmbase.model.local;

import android.view.View;

/** One section of a ContentView and its kind: 101 a card on the content background, 102 plain. */
public class ContentViewBean {

    private final View view;
    private final int type;

    public ContentViewBean(View view, int type) {
        this.view = view;
        // The type is not checked, so values other than 101 and 102 are kept as given.
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public int getType() {
        return type;
    }
}
