/*
 * Reaches BrandHomeActivity from the home screen through the news list and checks the brand page.
 * The page shows the title, the nearest store's address and distance, news, activities and phone,
 * and the nearest-store card opens that store's page. When location permission is refused, the
 * store card asks for it and opens app settings. The contact dialog offers e-mail and call, asks
 * before dialing, and skips the chooser when only one channel exists. openBrandHome is public so
 * it can be reused, and external intents are read from app.external.
 */
package com.ixvovo.mmrmbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.store.CustomStandardStyleStoreDetailActivity;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The brand home from the news list, and contacting the brand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BrandHomeTest {

    /** From the start: the news list's "Farm news", then "Our brands". */
    public static AppDriver openBrandHome(boolean located) throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // With located true the location is set before the page loads, so the nearest store and
        // its distance can be computed; otherwise no fix is given.
        if (located) {
            app.location(24.15, 120.68);   // Taichung
        }
        // The more-news button is found by its label from resources.
        app.tap(app.current().getString(com.hty.app.R.string.home_b_morenews));
        app.tap("Farm news");
        app.tap("Our brands");
        assertTrue(app.current() instanceof BrandHomeActivity);
        return app;
    }

    @Test
    public void brandHomeShowsTheBrandNearestStoreAndSections() throws Exception {
        AppDriver app = openBrandHome(true);
        assertEquals("Highway Rest Stop", app.text("brand_title"));
        // The nearest store to 24.15,120.68 is Taichung Station, whose address is 2 Taiwan Blvd.
        assertEquals("2 Taiwan Blvd", app.text("store_address"));
        assertEquals("1.6 km", app.text("brand_distance"));
        String screen = app.screen();
        assertTrue(screen.contains("Rest stop opens a new food court"));
        assertTrue(screen.contains("Free coffee with fuel"));
        // A point activity names its amount and the point's name.
        assertTrue(screen.contains("50 Member points"));
        assertTrue(screen.contains("02-0000-0001"));

        app.tap("Nearest store");
        assertTrue(app.current() instanceof CustomStandardStyleStoreDetailActivity);
        assertEquals("Taichung Station", app.text("store_detail_title"));
    }

    @Test
    public void withoutLocationTheStoreCardAsksForIt() throws Exception {
        AppDriver app = openBrandHome(false);
        // The person turns down the location request.
        androidx.fragment.app.Fragment ask = ((androidx.fragment.app.FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentByTag("location_permission");
        ask.onRequestPermissionsResult(301, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        app.settle();
        // After a refusal, the address field shows the permission message from resources instead
        // of an address.
        assertEquals(app.current().getString(R.string.brandhome_locationpermissionmsg), app.text("store_address"));
        app.tap("store_address");
        // Tapping that message opens the app's details in system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.external.get(app.external.size() - 1).getAction());
    }

    @Test
    public void contactOffersCallAndMailAndCallAsksFirst() throws Exception {
        AppDriver app = openBrandHome(true);
        app.tap("contact_title");
        app.tap("E-mail");
        // The e-mail choice sends a mailto intent to the brand's address.
        assertEquals("mailto:rest@example.com", app.external.get(app.external.size() - 1).getDataString());

        app.tap("contact_title");
        app.tap("Call");
        assertTrue(app.screen().contains("Call 02-0000-0001?"));
        app.tap("OK");
        Intent dial = app.external.get(app.external.size() - 1);
        // After the confirmation, ACTION_DIAL is sent, which only opens the dialer with the
        // number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02-0000-0001", dial.getDataString());
    }

    @Test
    public void aSingleContactChannelOpensAtOnce() throws Exception {
        AppDriver app = openBrandHome(true);
        Gson gson = new Gson();
        // Calls the static showContactDialog with beans parsed from JSON. With only a location,
        // the geo intent opens at once, and the coordinates appear with six decimals both as
        // position and as query.
        BrandHomeActivity.showContactDialog(app.current(), gson.fromJson("{\"location\":{\"latitude\":25.0,\"longitude\":121.5}}", BrandInformationBean.class));
        app.settle();
        assertEquals("geo:25.000000,121.500000?q=25.000000,121.500000", app.external.get(app.external.size() - 1).getDataString());

        // Only a phone: the call's confirmation comes at once, with no chooser.
        BrandHomeActivity.showContactDialog(app.current(), gson.fromJson("{\"tel\":\"02-1234\"}", BrandInformationBean.class));
        app.settle();
        // With only a phone, the call confirmation appears at once without a chooser.
        assertTrue(app.screen().contains("Call 02-1234?"));
    }
}
