package com.ixvovo.mmrmreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.LoginChecker;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From my rewards, a reward's detail; redeeming it gives its coupon and marks it obtained. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyRewardDetailActivityTest {

    @Test
    public void redeemReward() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        MemberPrefs.setMemberNo(app.current(), "M0000001");
        MyApplication.loginWithExternalMember("M0000001", null);
        app.settle();
        // 21 rewards: the last is on the list's second page.
        JsonArray rewards = BackendStandIn.start().data().getAsJsonArray("my_rewards");
        JsonObject old = rewards.get(1).getAsJsonObject().deepCopy();
        old.addProperty("title", "Old reward");
        for (int i = 0; i < 19; i++) {
            rewards.add(old);
        }
        try {
            LoginChecker.loginCheck(app.current(), app.current().getString(R.string.router_reward_myreward_list));
            app.settle();
            assertTrue(app.current() instanceof MyRewardListActivity);
            String list = app.screen();
            assertTrue(list.contains("Check-in reward (obtained)"));
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
            // the number of matches. All 19 must be present, which includes the rows on the second
            // page.
            assertEquals(list, 19, list.split("Old reward \\(obtained\\)", -1).length - 1);
        } finally {
            for (int i = 0; i < 19; i++) {
                // These removals take exactly the 19 added entries off the end, even when an
                // assertion above has failed.
                rewards.remove(rewards.size() - 1);
            }
        }

        // The loaded rows stay on screen after the data is restored, so this reward can still be
        // tapped.
        app.tap("Road trip mission reward (to get)");
        assertTrue(app.current() instanceof MyRewardDetailActivity);
        String detail = app.screen();
        assertTrue(detail, detail.contains("Snack box coupon"));
        assertTrue(detail, detail.contains("Usable at 3 stores, 1 given"));
        assertEquals("Get the reward", app.text("btn_redeem"));

        app.tap("btn_redeem");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You got \"Snack box coupon\"", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog is what should lead back to the list, which reloads with the new
        // status.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(app.current() instanceof MyRewardListActivity);
        assertTrue(app.screen().contains("Road trip mission reward (obtained)"));
        // The only reward left "to get" was the one just redeemed.
        assertFalse(app.screen().contains("(to get)"));
    }
}
