/*
 * Three progress-bar colours (background, secondary and main), each looked up by name through the
 * AppConfigProvider singleton on every call; nothing is stored.
 */
package com.ixvovo.mmrmbase.config.theme;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** Colours of the app's theme, from the colour resources of the same names. */
public class ThemeConfig {

    public int getProgressBackgroundColor() {
        return AppConfigProvider.getInstance().getColor("progress_background");
    }

    public int getSecondaryProgressColor() {
        return AppConfigProvider.getInstance().getColor("progress_secondary");
    }

    public int getProgressColor() {
        return AppConfigProvider.getInstance().getColor("progress_main");
    }
}
