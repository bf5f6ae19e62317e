/*
 * Walks CMS books through their screens, using FarmerTest.tapRow for rows and app.tap for toolbar
 * ids. The picture-style book opens from the e-catalogue tab on its cover, pages with the toolbar,
 * and opens its index and a single page. Its chapter drawer maps chapters to page ranges. The
 * standard-style book opens from news through its list. The "n / total" text in
 * cms_page_toolbar_center is the main check of position, so the tests assert it after each move.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmcms.PictureStyleCMSPageActivity;
import com.ixvovo.mmrmcms.PictureStyleCMSPageCoverActivity;
import com.ixvovo.mmrmcms.PictureStyleCMSPageListActivity;
import com.ixvovo.mmrmcms.StandardStyleCMSPageActivity;
import com.ixvovo.mmrmcms.StandardStyleCMSPageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A CMS book in the picture style (from the e-catalogue) and the standard style (from news). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CmsBookTest {

    @Test
    public void pictureStyleCoversIndexAndPage() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_edm");
        FarmerTest.tapRow(app, "Harvest specials");
        assertTrue(app.current() instanceof PictureStyleCMSPageCoverActivity);
        assertEquals("1 / 3", app.text("cms_page_toolbar_center"));
        // Two next taps move 1 → 2 → 3, hence "3 / 3".
        app.tap("cms_page_toolbar_next");
        app.tap("cms_page_toolbar_next");
        assertEquals("3 / 3", app.text("cms_page_toolbar_center"));

        app.tap("btn_cms_picstyle_index_n");
        assertTrue(app.current() instanceof PictureStyleCMSPageListActivity);
        assertTrue(app.screen().contains("Drinks"));
        // Choosing the first index entry returns to the cover at page 1, although the book was on
        // page 3 before.
        FarmerTest.tapRow(app, "1. Rice crackers");
        assertTrue(app.current() instanceof PictureStyleCMSPageCoverActivity);
        assertEquals("1 / 3", app.text("cms_page_toolbar_center"));

        // Tapping the page on the cover opens its single-page screen with price and shop.
        FarmerTest.tapRow(app, "Rice crackers");
        assertTrue(app.current() instanceof PictureStyleCMSPageActivity);
        assertTrue(app.screen().contains("NT$60"));
        assertTrue(app.screen().contains("Snack shop"));
        app.tap("Buy online");
        assertTrue(app.current() instanceof WebActivity);

        // The index opened before a book has loaded lists no chapters.
        app.current().startActivity(new Intent(app.current(), PictureStyleCMSPageListActivity.class));
        // Started outside a loaded book, the list screen must still open and stay current.
        app.settle();
        assertTrue(app.current() instanceof PictureStyleCMSPageListActivity);
    }

    /** The chapter drawer numbers pages across chapters and jumps to a chapter's first page. */
    @Test
    public void chapterDrawerJumpsToTheChaptersFirstPage() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_edm");
        FarmerTest.tapRow(app, "Harvest specials");
        app.tap("btn_cms_picstyle_chapter_n");
        // A chapter spanning pages shows a range such as "Pages 1–2", and a single page shows
        // "Page 3". Picking Drinks lands on its first page, 3.
        assertTrue(app.screen().contains("Pages 1–2"));
        assertTrue(app.screen().contains("Page 3"));
        FarmerTest.tapRow(app, "Drinks");
        assertEquals("3 / 3", app.text("cms_page_toolbar_center"));
    }

    @Test
    public void standardStyleListAndPaging() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The home button is found through its string resource, so the test follows whatever label
        // it has.
        app.tap(app.current().getString(com.hty.app.R.string.home_b_morenews));
        FarmerTest.tapRow(app, "Farm news");
        FarmerTest.tapRow(app, "Winter catalogue is out");
        assertTrue(app.current() instanceof StandardStyleCMSPageListActivity);
        assertTrue(app.screen().contains("Snacks"));
        // List entries are numbered by page, so "2. Sesame cookies" opens page 2 of 3.
        FarmerTest.tapRow(app, "2. Sesame cookies");
        assertTrue(app.current() instanceof StandardStyleCMSPageActivity);
        assertTrue(app.screen().contains("Sesame cookies"));
        assertEquals("2 / 3", app.text("cms_page_toolbar_center"));
        app.tap("cms_page_toolbar_next");
        assertTrue(app.screen().contains("Oolong tea"));
        assertEquals("3 / 3", app.text("cms_page_toolbar_center"));
        // Two previous taps go 3 → 2 → 1 to reach the first page.
        app.tap("cms_page_toolbar_previous");
        app.tap("cms_page_toolbar_previous");
        // The first page has a bottom link block: its title takes the counter's place and opens it.
        assertTrue(app.screen().contains("Rice crackers"));
        assertEquals("Buy online", app.text("cms_page_toolbar_center"));
        // The center, now holding the link title, opens the link in the browser.
        app.tap("cms_page_toolbar_center");
        assertTrue(app.current() instanceof WebActivity);
    }
}
