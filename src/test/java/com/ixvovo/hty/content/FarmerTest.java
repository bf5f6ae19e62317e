/*
 * Follows farmer stories from the home Farmers button to a detail page and its links, and checks
 * that a card without a book leaves the list showing. tapRow is shared with the other tests in
 * this package. It walks up from the view holding a title to the first clickable ancestor, clicks
 * it, and settles.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.farmer.FarmerDetailActivity;
import com.ixvovo.hty.view.farmer.FarmerListActivity;
import com.ixvovo.mmrmbase.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Farmer stories from the home screen's Farmers button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FarmerTest {

    @Test
    public void farmerStoryShowsItsPageAndLinks() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("Farmers");
        assertTrue(app.current() instanceof FarmerListActivity);
        assertTrue(app.screen().contains("The Lin family rice farm"));
        // The story date appears in year/month/day form.
        assertTrue(app.screen().contains("2026/10/15"));
        tapRow(app, "The Lin family rice farm");
        assertTrue(app.current() instanceof FarmerDetailActivity);
        assertTrue(app.screen().contains("Mr. Lin and his paddies"));
        assertTrue(app.screen().contains("Chishang"));
        // The Links tab must be chosen before its product row can be found.
        tapRow(app, "Links");
        tapRow(app, "Chishang rice 2kg");
        assertTrue(app.current() instanceof WebActivity);
    }

    /** A card whose link names no book opens nothing. */
    @Test
    public void cardWithoutBookStays() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("Farmers");
        tapRow(app, "Tea on the hills");
        // Comparing the exact class shows no screen was opened over the list.
        assertEquals(FarmerListActivity.class, app.current().getClass());
    }

    /** As a finger does: the tap goes to the nearest clickable view holding the text (a tab takes it too). */
    static void tapRow(AppDriver app, String title) {
        View view = app.find(title);
        // The climb stops at the first clickable view, so text inside a row clicks the whole row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }
}
