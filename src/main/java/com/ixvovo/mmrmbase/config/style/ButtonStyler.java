/*
 * Paints a TextView with the main button's background and text colours, looked up by name through
 * the AppConfigProvider singleton, and keeps no state.
 */
package com.ixvovo.mmrmbase.config.style;

import android.widget.TextView;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** Gives a button the colours of the app's main button. */
public class ButtonStyler {

    public static void apply(TextView button) {
        AppConfigProvider config = AppConfigProvider.getInstance();
        button.setBackgroundColor(config.getColor("common_main_button_background"));
        button.setTextColor(config.getColor("common_main_button_text"));
    }
}
