/*
 * Resolves a configured colour to an int each time getColor is called.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/** A configured colour: a colour resource name, or a hex value such as "#FF8800". */
public class ColorBean {

    private String name;
    private String hex;

    public String getName() {
        return name;
    }

    public String getHex() {
        return hex;
    }

    /** The named colour, else the hex one, else transparent. */
    public int getColor(Context context) {
        // A resource name wins over hex: an empty or unknown name gives id 0, which falls through
        // to the hex value.
        int id = TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "color", context.getPackageName());
        if (id != 0) {
            return ContextCompat.getColor(context, id);
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot read, for example
        // "FF8800" without the leading #.
        return TextUtils.isEmpty(hex) ? Color.TRANSPARENT : Color.parseColor(hex);
    }
}
