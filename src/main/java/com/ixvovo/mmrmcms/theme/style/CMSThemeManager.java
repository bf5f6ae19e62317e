/*
 * Eagerly created singleton. getPageBackground reads the page background colour from
 * AppConfigProvider on every call and wraps it in a new ColorDrawable, so config changes show up
 * on the next call.
 */
package com.ixvovo.mmrmcms.theme.style;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** Colours of the CMS screens, from the style config. */
public class CMSThemeManager {
    private static final CMSThemeManager instance = new CMSThemeManager();

    public static CMSThemeManager getInstance() {
        return instance;
    }

    public Drawable getPageBackground() {
        return new ColorDrawable(AppConfigProvider.getInstance().getColor("individual_cms_page_background"));
    }
}
