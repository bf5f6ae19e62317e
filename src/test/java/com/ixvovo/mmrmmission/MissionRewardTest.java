/*
 * Reaches mission rewards in two ways: from a milestone line on the mission detail, and by
 * starting TaskRewardActivity directly with a title and a JSON list of task types.
 * rewardEntranceFollowsProgressAndRedeem edits the backend's mission data in place to move the
 * member past a milestone and later to mark its reward redeemed. It restores both fields in
 * finally, so other tests still see 2 check-ins and no redeemed rewards.
 */
package com.ixvovo.mmrmmission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.point.CustomMyPointDetailActivity;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmmission.view.MissionProgressRewardActivity;
import com.ixvovo.mmrmreward.MyRewardListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

/** A milestone reward opened from the mission detail; the rewards of task types. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MissionRewardTest {

    /**
     * Despite its name, this stops on the mission detail; callers tap the milestone line they
     * want.
     */
    private AppDriver openFirstMilestoneReward() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        MissionHelper.getInstance().openMissionList(app.current());
        app.settle();
        app.tap("Road trip");
        return app;
    }

    @Test
    public void milestoneReward() throws Exception {
        AppDriver app = openFirstMilestoneReward();
        // With 2 check-ins the 3-task milestone is not reached, so its reward screen offers no way
        // to my rewards.
        app.tap("Reward at 3 tasks: Not reached yet");
        assertTrue(app.current() instanceof MissionProgressRewardActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains("Reward for 3 completed tasks") && screen.contains("Not completed yet"));
        assertTrue(screen, screen.contains("Snack box coupon") && screen.contains("Valid: 2026/01/01 - 2027/12/31"));
        assertTrue(screen, screen.contains("1 coupon(s), usable at"));
        assertFalse(screen, screen.contains("Go to my rewards"));
    }

    /**
     * The way to my rewards shows only once the milestone is reached and its reward not yet
     * redeemed; a point reward opens my point detail only once redeemed.
     */
    @Test
    public void rewardEntranceFollowsProgressAndRedeem() throws Exception {
        // Takes the member's first mission and its first progress entry, the store check-ins.
        // Raising complete_count to 5 reaches the 5-task milestone.
        JsonObject mine = BackendStandIn.start().data().getAsJsonArray("my_missions").get(0).getAsJsonObject();
        JsonObject checkIns = mine.getAsJsonArray("progress").get(0).getAsJsonObject();
        checkIns.addProperty("complete_count", 5);
        try {
            AppDriver app = openFirstMilestoneReward();
            // The milestone's state text moves from not reached to ready to obtain once the count
            // meets it.
            app.tap("Reward at 5 tasks: Ready to obtain");
            assertTrue(app.screen(), app.screen().contains("Completed: the reward is yours"));
            // The reward item's label spans two lines; before the reward is redeemed, tapping it
            // stays on the reward screen.
            app.tap("Member points × 100\nUsable until 2027/12/31");
            assertTrue(app.current() instanceof MissionProgressRewardActivity);
            app.tap("Go to my rewards");
            assertTrue(app.current() instanceof MyRewardListActivity);

            // Adding reward id 32 to redeemed_rewards marks this milestone's reward as obtained.
            // The mission list is then reopened so the detail reloads the changed data.
            mine.getAsJsonArray("redeemed_rewards").add(32);
            MissionHelper.getInstance().openMissionList(app.current());
            app.settle();
            app.tap("Road trip");
            app.tap("Reward at 5 tasks: Obtained");
            assertFalse(app.screen(), app.screen().contains("Go to my rewards"));
            app.tap("Member points × 100\nUsable until 2027/12/31");
            assertTrue(app.current() instanceof CustomMyPointDetailActivity);
        } finally {
            checkIns.addProperty("complete_count", 2);
            mine.add("redeemed_rewards", new JsonArray());
        }
    }

    @Test
    public void taskTypeRewards() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // task_reward_type_list is passed as a JSON string, not as an array extra, and names both
        // referral task types whose rewards the screen must list.
        Intent intent = new Intent(app.current(), TaskRewardActivity.class)
                .putExtra("task_reward_title", "Referral rewards")
                .putExtra("task_reward_type_list", "[\"referee\", \"referee_first_purchase\"]");
        app.current().startActivity(intent);
        app.settle();
        String screen = app.screen();
        assertTrue(screen, app.current() instanceof TaskRewardActivity && screen.contains("Referral rewards"));
        assertTrue(screen, screen.contains("Invite a friend") && screen.contains("Your friend joins with your code"));
        assertTrue(screen, screen.contains("Snack box coupon") && screen.contains("Member points × 50")
                && screen.contains("Usable until 2027/12/31"));
    }
}
