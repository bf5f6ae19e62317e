/*
 * Styles a TabLayout in place with the app's normal and selected tab colours and makes its tabs
 * scroll.
 */
package com.ixvovo.mmrmbase.core.ui;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** Gives a list's category tabs the app's colours. */
public class TabLayoutHelper {

    public static void applyStyle(TabLayout tabLayout) {
        AppConfigProvider config = AppConfigProvider.getInstance();
        // Looks up colour resource ids by name, then resolves them with the tab layout's own
        // context.
        int normal = ContextCompat.getColor(tabLayout.getContext(), config.getColorResId("common_tab_text_normal"));
        int selected = ContextCompat.getColor(tabLayout.getContext(), config.getColorResId("common_tab_text_selected"));
        tabLayout.setTabTextColors(normal, selected);
        // The indicator uses the selected text colour.
        tabLayout.setSelectedTabIndicatorColor(selected);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
