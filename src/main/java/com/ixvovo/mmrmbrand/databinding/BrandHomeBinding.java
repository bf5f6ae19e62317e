/*
 * Inflates the brand home layout with no parent and resolves its child views by id once, so the
 * screen reaches them through fields. The navigation bar is not part of this layout. NavBarBinding
 * looks for it across the whole view hierarchy each time getRoot is called.
 */
package com.ixvovo.mmrmbrand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbrand.R;
import com.ixvovo.mmrmbrand.widget.BrandSlideMenu;
import com.ixvovo.mmrmbrand.widget.IndicatorBar;
import com.ixvovo.wmaformview.FormView;

/** View binding for the brand_activity_brand_home layout. */
public final class BrandHomeBinding {
    private final ConstraintLayout rootView;
    public final ScrollView scrollView;
    public final ImageView brandImage;
    public final BrandSlideMenu slideMenu;
    public final IndicatorBar indicatorBar;
    public final ContentView contentLayout;
    public final FormView bottomButtons;
    public final NavBarBinding navBar;

    private BrandHomeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        scrollView = rootView.findViewById(R.id.scroll_view);
        brandImage = rootView.findViewById(R.id.brand_image);
        slideMenu = rootView.findViewById(R.id.slide_menu);
        indicatorBar = rootView.findViewById(R.id.indicator_bar);
        contentLayout = rootView.findViewById(R.id.content_layout);
        bottomButtons = rootView.findViewById(R.id.bottom_buttons);
        navBar = new NavBarBinding(rootView);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BrandHomeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root element's own layout_ attributes are not turned into layout
        // params.
        return new BrandHomeBinding((ConstraintLayout) inflater.inflate(R.layout.brand_activity_brand_home, null, false));
    }

    /** The screen's navigation bar, above this layout once the screen shows it. */
    public static final class NavBarBinding {
        private final View content;

        NavBarBinding(View content) {
            this.content = content;
        }

        public View getRoot() {
            // getRootView reaches the top of the hierarchy only once the layout is attached;
            // before that, it returns this layout and the search covers only its own tree.
            View navBar = content.getRootView().findViewById(R.id.nav_bar);
            // Falls back to the layout's root, so callers never get null.
            return navBar != null ? navBar : content;
        }
    }
}
