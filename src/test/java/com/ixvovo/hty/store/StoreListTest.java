/*
 * Opens the Stores tab with a simulated GPS fix and checks the list: four stores, nearest first,
 * with its distance. It then checks that the map view starts on the nearest store and selects
 * another store when its pin is tapped. feedLocation and openStores are package-level helpers
 * reused by the other store tests. The location is fed after launch and before the tab tap, so it
 * is in place when the list opens.
 */
package com.ixvovo.hty.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.store.CustomStoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store list from the home screen's Stores tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StoreListTest {

    /** Feeds the device location the store list asks for (granted permission, a GPS fix). */
    static void feedLocation(double latitude, double longitude) {
        // Fine location is granted first so the list can read the fix without a permission
        // request.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Robolectric's shadow LocationManager takes the fix as a simulated GPS location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    static AppDriver openStores(double latitude, double longitude) throws Exception {
        // Launches and settles before feeding the location, then opens the Stores tab.
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        feedLocation(latitude, longitude);
        app.tap("bottom_tab_bar_store");
        return app;
    }

    @Test
    public void storesTabListsStoresNearestFirstAndMapPinsSelect() throws Exception {
        AppDriver app = openStores(24.15, 120.68);   // Taichung
        assertTrue(app.current() instanceof CustomStoreListActivity);
        assertEquals("4", app.text("list_toolbar_badge"));
        assertEquals("Taichung Station", app.text("store_name"));
        // The distance from 24.15,120.68 to the nearest store is shown with one decimal.
        assertEquals("1.6 km", app.text("store_distance"));

        app.tap("list_toolbar_switch_map");
        // The map starts on the nearest store, its card shown; a tap on another pin selects that store.
        assertEquals("Taichung Station", app.text("store_info_name"));
        // Only looks up the Taipei pin at 25.0478,121.5170, showing pins exist beyond the selected
        // store; it is not tapped.
        app.find("pin 25.0478,121.5170");
        app.tap("pin 24.8039,120.9647");
        assertEquals("Farm Market Hsinchu", app.text("store_info_name"));
    }
}
