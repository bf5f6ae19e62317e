/*
 * Base for the app's push setup. Subclasses supply the message handlers, and the two shared steps
 * can be overridden: creating the default notification channel and fetching the FCM token. Because
 * the channel must exist before a notification names it on Android 8 and later, registerChannel is
 * meant to run before any push is shown.
 */
package com.ixvovo.mmrmpush.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import java.util.List;

import timber.log.Timber;

/**
 * The app's push settings, loaded by name (R.string.push_module_reflect): its notification
 * channels, its push token registration and the handlers that turn a push into a notification.
 */
public abstract class PushModuleReflectHandler {

    /** Registers the default channel, used by pushes that name no channel of their own. */
    public void registerChannel(Context context) {
        // Notification channels exist only on API 26 and later; older versions post without one,
        // so nothing is done there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(context.getString(R.string.push_default_channel_id),
                    context.getString(R.string.push_default_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Gets the device's FCM token for the member who just logged in; without Firebase there is none. */
    public void registerPushToken(Context context) {
        // FirebaseMessaging.getInstance throws when no default FirebaseApp is initialised, so with
        // no Firebase app configured the method returns quietly.
        if (FirebaseApp.getApps(context).isEmpty()) {
            return;
        }
        // The token is only logged; a failure to fetch it has no listener and goes unreported.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Timber.d("push token registered: %s", token));
    }

    /**
     * Each handler is given a push to turn into a notification.
     */
    public abstract List<BasePushMessageHandler> getPushMessageHandler();
}
