/*
 * Receives FCM messages and notification taps. onCreate registers the channels before any message
 * arrives, and each received message is offered to the handlers in order. The open action that a.a
 * uses is passed around Firebase's own intent handling, so a tap reaches handleMessageOpen on the
 * main thread.
 */
package lib.core.push;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import timber.log.Timber;

/**
 * The app's FCM service. A received message goes to the app's push handlers; a tapped notification
 * comes back here as an ACTION_MESSAGE_OPEN intent carrying the message in EXTRA_MESSAGE.
 */
public class FirebaseMessagingBase extends FirebaseMessagingService {

    public static final String ACTION_MESSAGE_OPEN = "lib.core.push.MESSAGE_OPEN";
    public static final String EXTRA_MESSAGE = "push_message";

    @Override
    public void onCreate() {
        super.onCreate();
        PushModuleReflectHelper.getInstance().getHandler().registerChannel(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        for (BasePushMessageHandler handler : PushModuleReflectHelper.getInstance().getHandler().getPushMessageHandler()) {
            // The first handler that returns true consumes the message, and later handlers never
            // see it.
            if (handler.handle(message)) {
                return;
            }
        }
        Timber.d("push message not handled: %s", message.getData());
    }

    @Override
    protected Intent getStartCommandIntent(Intent intent) {
        // Open intents are kept as they are so that their action and extra reach
        // handleIntentOnMainThread; all other intents get the superclass's handling.
        return isMessageOpen(intent) ? intent : super.getStartCommandIntent(intent);
    }

    @Override
    public boolean handleIntentOnMainThread(Intent intent) {
        if (isMessageOpen(intent)) {
            handleMessageOpen(intent.getStringExtra(EXTRA_MESSAGE));
            // Returning true ends the handling here instead of passing the intent to the
            // superclass.
            return true;
        }
        return super.handleIntentOnMainThread(intent);
    }

    /** A notification was tapped: the app opens. */
    public void handleMessageOpen(String message) {
        // This is null when the app has no launcher activity, and then nothing opens. NEW_TASK is
        // needed because the activity is started from a service.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static boolean isMessageOpen(Intent intent) {
        return intent != null && ACTION_MESSAGE_OPEN.equals(intent.getAction());
    }
}
