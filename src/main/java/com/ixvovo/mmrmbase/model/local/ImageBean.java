/*
 * Holds settable normal and selected image names and resolves the normal one to a drawable id.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

/**
 * An image in its normal and selected states, each a drawable resource name (or a URL).
 */
public class ImageBean {

    private String normal;
    private String selected;

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /** The drawable the normal state names, or 0. */
    public int getNormalResId(Context context) {
        // getIdentifier returns 0 for a name that is not a drawable in the package, such as a URL,
        // so 0 means no local resource.
        return normal == null ? 0 : context.getResources().getIdentifier(normal, "drawable", context.getPackageName());
    }
}
