/*
 * Subclass of ImageContentView that adds nothing but a constructor passing on the context.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;

/** A related link's row: its image, title and subtitle. */
public class RelatedLinkItem extends ImageContentView {

    public RelatedLinkItem(Context context) {
        super(context);
    }
}
