/*
 * A single shared instance whose getResId looks up the empty-list image by name through
 * AppConfigProvider on every call, instead of referencing R directly.
 */
package com.ixvovo.mmrmstore.emptyview.image;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** The picture the store list shows when no store matches. */
public class EmptyImageProvider {

    private static final EmptyImageProvider INSTANCE = new EmptyImageProvider();

    public static EmptyImageProvider getInstance() {
        return INSTANCE;
    }

    public int getResId() {
        return AppConfigProvider.getInstance().getImageResId("img_store_empty_n_n");
    }
}
