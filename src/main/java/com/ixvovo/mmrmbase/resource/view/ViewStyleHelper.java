/*
 * Applies the app's configured colours to views, reading named colours from the AppConfigProvider
 * singleton at each call. A changed configuration therefore shows the next time a view is styled.
 * Button styling is handed to ButtonStyler.
 */
package com.ixvovo.mmrmbase.resource.view;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.style.ButtonStyler;

/**
 * Gives views the colours of the app's style: tabs the tab colours, text the main foreground,
 * buttons the main button's.
 */
public class ViewStyleHelper {

    public static void styleTabLayout(TabLayout tabLayout) {
        AppConfigProvider config = AppConfigProvider.getInstance();
        tabLayout.setTabTextColors(config.getColor("tab_normal"), config.getColor("tab_selected"));
        // The indicator takes the selected text colour, so the two match.
        tabLayout.setSelectedTabIndicatorColor(config.getColor("tab_selected"));
    }

    public static void styleView(View view) {
        // Other views are left unchanged; Button and EditText are TextViews, so they do get the
        // colour.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(AppConfigProvider.getInstance().getColor("foreground_main"));
        }
    }

    public static void applyButtonStyle(TextView button) {
        ButtonStyler.apply(button);
    }

    /** A text view that acts as a button takes the main button's style. */
    public static void applyStyle(TextView view) {
        applyButtonStyle(view);
    }
}
