/*
 * Opens the E-catalogue tab from the home screen and checks the EDM pager. Its adapter must hold
 * two pages, and the screen text must include a catalogue title and a brand label.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.edm.CustomEdmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The E-catalogue bottom tab pages through the seeded EDM items with their brand labels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EdmTest {

    @Test
    public void catalogueTabShowsEdmPages() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_edm");
        assertTrue(app.current() instanceof CustomEdmActivity);
        ViewPager pager = app.current().findViewById(R.id.edm_pager);
        // The count comes from the adapter, so it includes pages not yet on screen.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(app.screen().contains("Spring catalogue"));
        assertTrue(app.screen().contains("Highway Rest Stop"));
    }
}
