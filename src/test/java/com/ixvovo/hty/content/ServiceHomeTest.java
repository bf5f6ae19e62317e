/*
 * Drives the app from its home screen through the customer service banner to the service home.
 * From there it opens the FAQ list, comes back, and opens the service areas list. Each step checks
 * which activity is in front, so the order of taps matters. Back must return to the service home
 * before the service-areas row can be tapped there.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertTrue;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.servicearea.FreewayServiceAreaListActivity;
import com.ixvovo.mmrmcms.SimpleStyleCMSPageListActivity;
import com.ixvovo.mmrmservice.ServiceHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's customer service banner opens the service home, its FAQ and service areas. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ServiceHomeTest {

    @Test
    public void serviceHomeOpensFaqAndServiceAreas() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        // Settles the launched home screen before the first tap, so the banner is on screen when
        // it is looked up.
        app.settle();
        app.tap("ad_image");
        assertTrue(app.current() instanceof ServiceHomeActivity);
        app.tap("FAQ");
        assertTrue(app.current() instanceof SimpleStyleCMSPageListActivity);
        assertTrue(app.screen().contains("How do I join?"));
        // Back has to land on the service home again, since the next row is tapped on that screen.
        app.back();
        assertTrue(app.current() instanceof ServiceHomeActivity);
        FarmerTest.tapRow(app, "Service areas");
        assertTrue(app.current() instanceof FreewayServiceAreaListActivity);
    }
}
