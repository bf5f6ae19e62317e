/*
 * Opens the store list at a given location through StoreListTest.openStores, then opens a store's
 * page and checks its title, phone, e-mail and address. The parking button sends a geo: intent for
 * the store's coordinates, addressed to the Google Maps package when that package is installed,
 * and the driver records it in app.external. A store without parking shows no button.
 */
package com.ixvovo.hty.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.store.CustomStandardStyleStoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A store's page from the store list, and its parking button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StoreDetailTest {

    @Test
    public void storePageShowsContactAndParkingOpensMaps() throws Exception {
        // Adding a PackageInfo for the Maps package to the shadow package manager makes it look
        // installed, so the parking intent is expected to name that package.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        AppDriver app = StoreListTest.openStores(25.04, 121.51);   // Taipei
        app.tap("Taipei Main");
        assertTrue(app.current() instanceof CustomStandardStyleStoreDetailActivity);
        assertEquals("Taipei Main", app.text("store_detail_title"));
        assertEquals("02-2311-0001", app.text("store_detail_tel"));
        assertEquals("taipei@example.com", app.text("store_detail_email"));

        app.tap("Parking");
        // The newest recorded external intent is the one the parking tap sent.
        Intent geo = app.external.get(app.external.size() - 1);
        // The coordinates are written with six decimals, so 25.0478,121.517 becomes
        // 25.047800,121.517000, followed by the fixed query text.
        assertEquals("geo:25.047800,121.517000?q=停車場", geo.getDataString());
        assertEquals("com.google.android.apps.maps", geo.getPackage());
    }

    @Test
    public void parkingShowsOnlyForStoresWithParking() throws Exception {
        AppDriver app = StoreListTest.openStores(24.15, 120.68);
        app.tap("Taichung Station");
        assertEquals("2 Taiwan Blvd", app.text("store_detail_address"));
        // Taichung Station has no parking, so its page contains no Parking text at all.
        assertFalse(app.screen().contains("Parking"));
    }
}
