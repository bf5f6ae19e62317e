/*
 * Eagerly created singleton that forwards the divider request to the theme's drawable provider.
 */
package com.ixvovo.mmrmmember.style.divider;

import android.graphics.drawable.Drawable;

import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;

/** The divider between the member screens' accessory buttons: the theme's divider. */
public class DividerStyleManager {

    private static final DividerStyleManager instance = new DividerStyleManager();

    public static DividerStyleManager getInstance() {
        return instance;
    }

    public Drawable getDividerDrawable() {
        // Nothing is cached here, so each call gets whatever ThemeDrawableProvider returns at that
        // moment.
        return ThemeDrawableProvider.getInstance().getDividerDrawable();
    }
}
