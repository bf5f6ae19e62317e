/*
 * Drives one Emarsys push through CustomMyFireBaseMessagingService under Robolectric, then checks
 * the notification it posts and replays the tap on it. The static context field of
 * BaseMyApplication is filled by reflection first. Next, a RECEIVE intent goes to the service, and
 * the notification is read back from the shadow NotificationManager. Last, the same service is
 * started with the notification's own content intent. That order is needed because the open step
 * has nothing to replay until the push has posted its notification.
 */
package com.ixvovo.hty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.emarsys.Emarsys;
import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** An Emarsys push arrives, shows a notification, and opening it is tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void pushShowsNotificationAndOpenIsTracked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The field is static, so set() gets a null receiver; it is filled before the service runs
        // so that code reading it finds the test application.
        Field context = BaseMyApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);

        String channel = app.getString(R.string.emarsys_push_channel_id);
        // ems_msg and message_id mark the payload as an Emarsys message; channel_id and title are
        // the values the asserts below expect back on the notification.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("ems_msg", "true").putExtra("message_id", "m-1").putExtra("channel_id", channel)
                .putExtra("title", "Points doubled").putExtra("body", "This weekend only");
        Robolectric.setupService(CustomMyFireBaseMessagingService.class).handleIntent(push);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // get(0) expects the push to have posted at least one notification; an empty list throws
        // IndexOutOfBoundsException here instead of failing an assert.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(channel, notification.getChannelId());
        assertEquals(app.getString(R.string.emarsys_push_channel_name), manager.getNotificationChannel(channel).getName());
        assertEquals("Points doubled", notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent unwraps the PendingIntent, so the open is started with exactly the intent
        // a tap on the notification would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(CustomMyFireBaseMessagingService.class, open).create().startCommand(0, 1);
        // The open counts only if the service recorded message id m-1, the id given in the push,
        // as opened.
        assertTrue(Emarsys.getPush().getMessageOpens().contains("m-1"));
        assertEquals("com.ixvovo.hty.view.CustomSplashActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
