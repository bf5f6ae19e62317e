/*
 * A single shared instance whose getResId always returns the store module's own storelist_empty
 * string resource.
 */
package com.ixvovo.mmrmstore.emptyview.text;

import com.ixvovo.mmrmstore.R;

/** The text the store list shows when no store matches. */
public class EmptyTextProvider {

    private static final EmptyTextProvider INSTANCE = new EmptyTextProvider();

    public static EmptyTextProvider getInstance() {
        return INSTANCE;
    }

    public int getResId() {
        return R.string.storelist_empty;
    }
}
