/*
 * Reaches the menu from the brand home opened by BrandHomeTest.openBrandHome(true), picks menus by
 * name and walks the category tree down to a product list. The screen is read as one string, so
 * order is checked through indexOf positions of the titles.
 */
package com.ixvovo.mmrmmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmbrand.BrandHomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu from the brand home's news: pick a menu, see its category tree, open a category. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MenuCategoryListTest {

    @Test
    public void pickAMenuThenACategoryListsItsItems() throws Exception {
        AppDriver app = BrandHomeTest.openBrandHome(true);
        app.tap("Our menu");
        assertTrue(app.current() instanceof MenuCategoryListActivity);

        // A single-brand app offers the first brand's menus only.
        app.tap("Breakfast");
        assertTrue(app.screen().contains("Breakfast sets"));

        // The brand-menu picker's label comes from the module's string resource, so the tap
        // follows any change of wording there.
        app.tap(app.current().getString(R.string.discretemenu_b_brandmenu));
        app.tap("All-day menu");
        String screen = app.screen();
        assertTrue(screen.contains("Highway Rest Stop · All-day menu"));
        // Meals has sub-categories, so it is a title over Rice and Noodles; Drinks is a row itself.
        assertTrue(screen.indexOf("Meals") < screen.indexOf("Rice") && screen.indexOf("Rice") < screen.indexOf("Noodles")
                && screen.indexOf("Noodles") < screen.indexOf("Drinks"));
        // Switching menus must replace the earlier menu's categories rather than add to them.
        assertFalse(screen.contains("Breakfast sets"));

        // A title with children opens another category list for them. A leaf such as Rice opens
        // the product list for that category only, so noodle items must not show.
        app.tap("Meals");
        assertTrue(app.current() instanceof MenuCategoryListActivity);
        app.tap("Rice");
        assertTrue(app.current() instanceof MenuProductListActivity);
        screen = app.screen();
        assertTrue(screen.contains("Braised pork rice") && screen.contains("Chicken rice"));
        assertFalse(screen.contains("Beef noodles"));
    }
}
