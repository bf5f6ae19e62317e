/*
 * Drives CustomMessageInboxActivity, started with an explicit intent. openInbox adds the
 * message_inbox_type extra only when a type is given. list and row reach the RecyclerView and a
 * laid-out row by adapter position, and loggedIn signs in through the member tab. The public test
 * deletes one message and then all, and reopens the inbox to see the deletions kept. The member
 * test opens the For me tab and the types 21 and 22, adding an Emarsys message before type 22 and
 * checking that its unread tag clears after one viewing.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.emarsys.mobileengage.api.inbox.Message;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.messageinbox.CustomMessageInboxActivity;
import com.ixvovo.mmrmbase.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The message inbox (no screen of the app opens it; the test starts it as a button would). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MessageInboxTest {

    private static AppDriver openInbox(AppDriver app, Integer type) {
        Intent intent = new Intent(app.current(), CustomMessageInboxActivity.class);
        // A null type leaves the extra out, so the activity falls back to its default; the tests
        // pass null for the general inbox.
        if (type != null) {
            intent.putExtra("message_inbox_type", type);
        }
        app.current().startActivity(intent);
        app.settle();
        assertTrue(app.current() instanceof CustomMessageInboxActivity);
        return app;
    }

    private static RecyclerView list(AppDriver app) {
        return app.current().findViewById(R.id.message_list);
    }

    private static View row(AppDriver app, int position) {
        // findViewByPosition only returns rows the layout manager has laid out, so rows are read
        // after settle.
        return list(app).getLayoutManager().findViewByPosition(position);
    }

    private static AppDriver loggedIn() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        app.type("Mobile number", "0912345678");
        app.type("Password", "pass1234");
        app.tap("Log in");
        return app;
    }

    @Test
    public void publicInboxDeletesOneThenAll() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        openInbox(app, null);
        assertEquals(3, list(app).getAdapter().getItemCount());
        assertTrue(app.screen().contains("Spring tea festival"));
        // The first message starts unread, with its tag visible.
        assertEquals(View.VISIBLE, row(app, 0).findViewById(R.id.message_unread_tag).getVisibility());
        row(app, 0).findViewById(R.id.message_delete).performClick();
        app.settle();
        assertEquals(2, list(app).getAdapter().getItemCount());
        assertFalse(app.screen().contains("Spring tea festival"));
        app.tap("Delete all");
        // button1 is the positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        app.settle();
        // Nothing left: the empty view covers the list.
        assertTrue(((BaseActivity) app.current()).isEmptyStatus());
        app.back();
        // Reopening after back shows the deletions persist beyond the cleared list.
        openInbox(app, null);
        assertFalse(app.screen().contains("New store opens"));
        assertFalse(app.screen().contains("Holiday hours"));
    }

    @Test
    public void memberAndNotificationTabs() throws Exception {
        AppDriver app = loggedIn();
        openInbox(app, null);
        app.tap("For me");
        // The screen dump is the assertion message, so a failure shows what was on screen.
        assertTrue(app.screen(), app.screen().contains("Birthday coupon"));
        app.back();
        openInbox(app, 21);
        // Type 21 lists two member messages: the birthday coupon is there and Welcome is not.
        assertEquals(2, list(app).getAdapter().getItemCount());
        assertTrue(app.screen().contains("Birthday coupon"));
        assertFalse(app.screen().contains("Welcome"));
        app.back();
        // The message is added to the Emarsys inbox before type 22 is opened, so that inbox lists
        // it.
        Emarsys.getMessageInbox().add(new Message("e1", "Flash sale", "Today only", new ArrayList<>(), 1767225600L, new ArrayList<>()));
        openInbox(app, 22);
        assertTrue(app.screen().contains("Flash sale"));
        assertEquals(View.VISIBLE, row(app, 0).findViewById(R.id.message_unread_tag).getVisibility());
        app.back();
        // On the second opening the earlier viewing has marked the message read, so its tag is
        // gone.
        openInbox(app, 22);
        assertEquals(View.GONE, row(app, 0).findViewById(R.id.message_unread_tag).getVisibility());
        row(app, 0).findViewById(R.id.message_delete).performClick();
        app.settle();
        // Deleting the only message leaves the adapter empty.
        assertEquals(0, list(app).getAdapter().getItemCount());
    }
}
