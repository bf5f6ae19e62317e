/*
 * Applies area filters through the store list's drawer and checks the count badge and the first
 * store listed. A single city and district leaves one store, and an area with no stores shows the
 * empty status text. All cities with All districts brings back all four stores in distance order.
 */
package com.ixvovo.hty.store;

import static org.junit.Assert.assertEquals;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store list's side drawer narrows the stores to a city and district, and widens them again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StoreFilterTest {

    /**
     * Each call reopens the drawer and replaces the previous area, tapping city, then district,
     * then OK in that order.
     */
    private static void pickArea(AppDriver app, String city, String district) {
        app.tap("list_toolbar_filter");
        app.tap("Area");
        app.tap(city);
        app.tap(district);
        app.tap("OK");
    }

    @Test
    public void areaFilterNarrowsThenAllCitiesShowsEveryStore() throws Exception {
        AppDriver app = StoreListTest.openStores(24.15, 120.68);
        pickArea(app, "Taipei City", "Zhongzheng");
        assertEquals("1", app.text("list_toolbar_badge"));
        assertEquals("Taipei Main", app.text("store_name"));

        pickArea(app, "Taichung City", "West");   // no store there
        assertEquals("0", app.text("list_toolbar_badge"));
        assertEquals("No stores found", app.text("status_view"));

        pickArea(app, "All cities", "All districts");
        assertEquals("4", app.text("list_toolbar_badge"));
        // With the filter gone, Taichung Station leads again because the location is 24.15,120.68.
        assertEquals("Taichung Station", app.text("store_name"));
    }
}
