/*
 * Logs a member in, opens the mission list through MissionHelper and taps a mission to check the
 * progress texts MissionDetailActivity shows for that member. It then switches to the mission's
 * information tab. The numbers come from the member's mission data in the backend.
 */
package com.ixvovo.mmrmmission;

import static org.junit.Assert.assertTrue;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmmission.view.MissionDetailActivity;
import com.ixvovo.mmrmmission.view.MissionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mission list opens a mission's detail with the member's progress; the information tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MissionDetailActivityTest {

    @Test
    public void missionProgress() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        // openMissionList needs settle() afterwards before the list screen is current.
        MissionHelper.getInstance().openMissionList(app.current());
        app.settle();
        assertTrue(app.current() instanceof MissionListActivity);

        app.tap("Road trip");
        assertTrue(app.current() instanceof MissionDetailActivity);
        String detail = app.screen();
        // The mission total 402 / 1003 is the sum of the two task lines, 2 + 400 over 3 + 1000, so
        // the overall figure adds raw progress units across tasks.
        assertTrue(detail, detail.contains("Mission progress: 402 / 1003") && detail.contains("First stops: 2 / 3 tasks done"));
        assertTrue(detail, detail.contains("Check in at a store: 2 / 3") && detail.contains("Spend 1000: 400 / 1000"));
        assertTrue(detail, detail.contains("Reward at 3 tasks: Not reached yet"));
        // A mission whose prerequisite is incomplete shows as not started, with the prerequisite
        // named.
        assertTrue(detail, detail.contains("Long haul (after First stops): Not started"));

        // Tapping the tab title switches the content; the information text is then looked for on
        // the whole screen.
        app.tap("Information");
        assertTrue(app.screen(), app.screen().contains("Visit our stores along the freeway."));
    }
}
