/*
 * Provides a shared instance whose applyTabStyle forwards the layout to
 * core.ui.TabLayoutHelper.applyStyle and adds nothing of its own.
 */
package com.ixvovo.mmrmbase.util;

import com.google.android.material.tabs.TabLayout;

/** The tab styling of core.ui.TabLayoutHelper under the name the inbox uses. */
public class TabLayoutHelper {

    public static final TabLayoutHelper INSTANCE = new TabLayoutHelper();

    public void applyTabStyle(TabLayout tabLayout) {
        com.ixvovo.mmrmbase.core.ui.TabLayoutHelper.applyStyle(tabLayout);
    }
}
