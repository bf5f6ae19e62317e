/*
 * Posts one notification built from a d_2. It reads fallbacks from the JSON data, points a
 * PendingIntent at the app's own FCM service so a tap comes back as an open intent, and posts
 * under the d_2's tag with an id derived from the clock.
 */
package d.i.o.l;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixvovo.mmrmbase.R;

import d.i.o.k.a.d_2;
import lib.core.push.FirebaseMessagingBase;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Shows a local notification on the channel the data names ("channel_id", else the default push
 * channel). Tapping it starts the app's push service with the data, which calls handleMessageOpen.
 */
public class a {

    public static void a(Context context, d_2 notifyData) {
        JSONObject data;
        try {
            // Invalid JSON is logged and replaced by an empty object, so the title and message
            // fall back to "" and the channel falls back to the default.
            data = new JSONObject(notifyData.getData());
        } catch (JSONException e) {
            Timber.e(e);
            data = new JSONObject();
        }
        String title = TextUtils.isEmpty(notifyData.getTitle()) ? data.optString("title") : notifyData.getTitle();
        String message = TextUtils.isEmpty(notifyData.getMessage()) ? data.optString("body") : notifyData.getMessage();
        String channelId = data.optString("channel_id", context.getString(R.string.push_default_channel_id));
        // The cast keeps the low 32 bits of the clock, so the id may be negative. It is both the
        // notification id and the PendingIntent request code, so notifications posted in different
        // milliseconds neither replace each other nor share one PendingIntent whose extras
        // FLAG_UPDATE_CURRENT would overwrite.
        int id = (int) System.currentTimeMillis();

        Intent open = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Looks up the service this package declares for FCM events, so a tap reaches whichever
        // service the app registers.
        ResolveInfo service = context.getPackageManager().resolveService(open, 0);
        // The action is swapped for ACTION_MESSAGE_OPEN only after resolving.
        // FirebaseMessagingBase recognises that action and passes the extra to handleMessageOpen.
        open.setAction(FirebaseMessagingBase.ACTION_MESSAGE_OPEN)
                .setClassName(service.serviceInfo.packageName, service.serviceInfo.name)
                .putExtra(FirebaseMessagingBase.EXTRA_MESSAGE, notifyData.getData());
        PendingIntent contentIntent = PendingIntent.getService(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyData.getTag(), id, builder.build());
    }
}
