/*
 * Wraps a navigation bar's root view the way generated view bindings do; bind keeps the view as
 * given, with no lookups.
 */
package com.ixvovo.mmrmbase.binding;

import android.view.View;

/** View binding for the navigation bar a screen's layout includes. */
public final class NavBarBinding {
    private final View rootView;

    private NavBarBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public static NavBarBinding bind(View rootView) {
        return new NavBarBinding(rootView);
    }
}
