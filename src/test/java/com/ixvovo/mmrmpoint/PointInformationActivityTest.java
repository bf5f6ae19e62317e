/*
 * Logs in through the member tab's form with a mobile number and password, then starts the point
 * detail of point 1 directly. It taps "Point information" there and expects the information
 * screen's title and usable period for that kind of points.
 */
package com.ixvovo.mmrmpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The point detail's "Point information" button opens that kind of points' information. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PointInformationActivityTest {

    @Test
    public void openPointInformation() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        // The first "Log in" opens the login form, and the second (after typing) submits it.
        app.tap("Log in");
        app.type("Mobile number", "0912345678");
        app.type("Password", "pass1234");
        app.tap("Log in");
        // Skips the point list by starting the detail with point id 1 in the extra the activity
        // reads.
        app.current().startActivity(new Intent(app.current(), MyPointDetailActivity.class).putExtra("my_point_detail_point_id", 1));
        app.settle();
        app.tap("Point information");
        assertTrue(app.current() instanceof PointInformationActivity);
        assertEquals("Member points", app.text("point_title"));
        // The expected period text comes from the data served for point 1, not from anything set
        // in this test.
        assertEquals("Usable 2026/01/01 - 2027/12/31", app.text("point_duration"));
    }
}
