/*
 * Opens the news list through the home button found by its string resource. It checks that the
 * unfiltered list shows items of several categories with their dates, then narrows to one category
 * with FarmerTest.tapRow and opens an item in the in-app browser.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmnews.newslist.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news list from the home screen's "more news", by category, opening an item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NewsTest {

    @Test
    public void newsListFiltersByCategoryAndOpensAnItem() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap(app.current().getString(com.hty.app.R.string.home_b_morenews));
        assertTrue(app.current() instanceof NewsListActivity);
        // The full screen text is read once so several checks run on the unfiltered list.
        String all = app.screen();
        assertTrue(all.contains("Harvest festival weekend"));
        assertTrue(all.contains("Rest stop opens a new food court"));
        assertTrue(all.contains("2026/11/02"));
        FarmerTest.tapRow(app, "Farm news");
        // After filtering, an item of another category disappears while a farm item stays.
        assertFalse(app.screen().contains("Harvest festival weekend"));
        assertTrue(app.screen().contains("Meet the tea growers"));
        FarmerTest.tapRow(app, "Meet the tea growers");
        assertTrue(app.current() instanceof WebActivity);
    }
}
