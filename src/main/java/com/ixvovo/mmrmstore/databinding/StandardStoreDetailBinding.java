/*
 * Looks up the Standard style store page's views once, right after inflating its layout, and keeps
 * them in public fields. Only inflate creates an instance, and getRoot returns the inflated
 * layout.
 */
package com.ixvovo.mmrmstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmstore.R;
import com.ixvovo.wmaformview.FormView;

import me.relex.circleindicator.CircleIndicator;

/** The views of the Standard style store page (layout store_activity_std_style_store_detail). */
public final class StandardStoreDetailBinding {

    private final View root;
    public final NestedScrollView scrollView;
    public final ViewPager imagePager;
    public final CircleIndicator pagerIndicator;
    public final ContentView storeContentView;
    public final View brandImageContainer;
    public final ImageView brandImage;
    public final FormView bottomButtonsBar;
    public final View navigationBar;
    public final NavigationBackground navigationBackground;
    public final ImageView backButton;

    /** The navigation bar's background, faded in as the page scrolls. */
    public static final class NavigationBackground {
        /**
         * Wraps the background view so callers reach it through getRoot, as with the other
         * bindings.
         */
        private final View root;

        NavigationBackground(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }

    private StandardStoreDetailBinding(View root) {
        this.root = root;
        // Each lookup searches the inflated tree; an id missing from the layout leaves its field
        // null.
        scrollView = root.findViewById(R.id.store_scroll_view);
        imagePager = root.findViewById(R.id.store_image_viewpager);
        pagerIndicator = root.findViewById(R.id.indicator);
        storeContentView = root.findViewById(R.id.store_content_view);
        brandImageContainer = root.findViewById(R.id.brand_image_container);
        brandImage = root.findViewById(R.id.store_brand_image);
        bottomButtonsBar = root.findViewById(R.id.bottom_buttons_bar);
        navigationBar = root.findViewById(R.id.store_nav_container);
        // The background view is looked up once and wrapped in its own holder.
        navigationBackground = new NavigationBackground(root.findViewById(R.id.store_nav_background));
        backButton = root.findViewById(R.id.second_back);
    }

    public static StandardStoreDetailBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the returned view is the layout's own root, and no layout
        // params are generated for it until it is attached.
        return new StandardStoreDetailBinding(inflater.inflate(R.layout.store_activity_std_style_store_detail, null, false));
    }

    public View getRoot() {
        return root;
    }
}
