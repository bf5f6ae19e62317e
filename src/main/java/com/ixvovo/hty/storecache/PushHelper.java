/*
 * Connects the app to Emarsys push messaging over Firebase Cloud Messaging. It covers setup from
 * resource-held codes, deep-link handling for notification events, and push token registration. It
 * also links the Emarsys contact to the member number stored in MemberPrefs. initEmarsys performs
 * Emarsys.setup before using the SDK, so it comes before the other Emarsys helpers. unescapeJson
 * undoes JSON backslash escapes in deep-link URLs, and createPushMessageHandler hands incoming FCM
 * messages to Emarsys.
 */
package com.ixvovo.hty.storecache;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.emarsys.Emarsys;
import com.emarsys.config.EmarsysConfig;
import com.emarsys.service.EmarsysFirebaseMessagingServiceUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import d.i.o.k.a.d_2;

import timber.log.Timber;

import org.json.JSONException;

public class PushHelper {

    public static void setContactIfLoggedIn(Context context) {
        // hasMemberNo tests only that the key is present, so a stored empty member number is still
        // sent as the contact.
        if (MemberPrefs.hasMemberNo(context)) {
            setContact(MemberPrefs.getMemberNo(context));
        }
    }

    public static void setContact(String memberNo) {
        // The first argument is the Emarsys contact field id; the outcome arrives later in the
        // completion listener, which only logs it.
        Emarsys.setContact(1597, memberNo, error -> {
            if (error != null) {
                Timber.e(error);
            } else {
                Timber.d("Emarsys.setContact() success");
            }
        });
    }

    public static void clearContact() {
        Emarsys.clearContact(error -> {
            if (error != null) {
                Timber.e(error);
            } else {
                Timber.d("Emarsys.clearContact() success");
            }
        });
    }

    public static void initEmarsys(Application app, DeepLinkListener deepLinkListener) {
        EmarsysConfig.Builder configBuilder = new EmarsysConfig.Builder();
        configBuilder.application(app);
        configBuilder.applicationCode(app.getString(R.string.emarsys_app_code));
        configBuilder.merchantId(app.getString(R.string.emarsys_merhchant_id));
        Emarsys.setup(configBuilder.build());

        Emarsys.getPush().setNotificationEventHandler((context, eventName, payload) -> {
            // Only events named "DeepLink" that carry a payload are acted on; every other
            // notification event is ignored here.
            if (payload != null && TextUtils.equals(eventName, "DeepLink")) {
                Timber.d("notification event handler json: %s", payload.toString());
                try {
                    String deepLinkUrl = payload.getString("url");
                    try {
                        // If unescaping throws, the raw URL from the payload is kept and still
                        // delivered.
                        deepLinkUrl = unescapeJson(deepLinkUrl);
                    } catch (RuntimeException e) {
                        Timber.e(e);
                    }
                    if (!TextUtils.isEmpty(deepLinkUrl)) {
                        deepLinkListener.onDeepLink(deepLinkUrl);
                    }
                } catch (JSONException e) {
                    Timber.e(e);
                }
            }
        });
        // Only the success path is handled: the FCM token is passed to Emarsys, and the outcome is
        // logged.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Emarsys.getPush().setPushToken(token, error -> {
            if (error != null) {
                Timber.e(error);
            } else {
                Timber.d("Emarsys.getPush().setPushToken() success");
            }
        }));

        // Runs after setup, so a member already logged in when the app starts is linked to Emarsys
        // straight away.
        setContactIfLoggedIn(app);
    }

    /** Hands the device's FCM token to the listener; FirebaseApp is set up from the push resources. */
    public static void fetchToken(Context context, OnSuccessListener<String> listener) {
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(listener);
    }

    public static void sendMessageOpen(String extras) {
        Emarsys.getPush().trackMessageOpen(extras);
    }

    public interface DeepLinkListener {
        void onDeepLink(String deepLink);
    }

    public static void createNotificationChannel2(Context context) {
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this
        // step; creating a channel whose id already exists does not reset the user's settings for
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.emarsys_push_channel_id);
            String channelName = context.getString(R.string.emarsys_push_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static String unescapeJson(String value) {
        StringBuilder sb = new StringBuilder();
        // The index i advances inside the loop body: by one for a plain character, or further for
        // an escape.
        for (int i = 0; i < value.length(); ) {
            char ch = value.charAt(i++);
            // A lone trailing backslash is copied as it is rather than treated as an escape.
            if (ch != '\\' || i >= value.length()) {
                sb.append(ch);
                continue;
            }
            ch = value.charAt(i++);
            switch (ch) {
                case '\\':
                    // no break
                case '/':
                    // Backslash, slash and both quote characters map to themselves, so \/ becomes
                    // /.
                    sb.append(ch);
                    break;
                case '"':
                    // no break
                case '\'':
                    sb.append(ch);
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'u':
                    StringBuilder hex = new StringBuilder();
                    int codeUnitEndIndex = i + 4;
                    if (codeUnitEndIndex > value.length()) {
                        throw new RuntimeException("Not enough unicode digits! ");
                    }
                    for (char hexChar : value.substring(i, codeUnitEndIndex).toCharArray()) {
                        // This check lets any letter or digit through; a letter outside a to f
                        // then makes Integer.parseInt throw NumberFormatException, which is also a
                        // RuntimeException.
                        if (!Character.isLetterOrDigit(hexChar)) {
                            throw new RuntimeException("Bad character in unicode escape.");
                        }
                        hex.append(Character.toLowerCase(hexChar));
                    }
                    i = codeUnitEndIndex;
                    sb.append((char) Integer.parseInt(hex.toString(), 16));
                    break;
                default:
                    // Any other escaped character aborts the whole conversion, and the deep-link
                    // handler then keeps the raw URL.
                    throw new RuntimeException("Illegal escape sequence: " + "\\" + ch);
            }
        }
        return sb.toString();
    }

    public static BasePushMessageHandler createPushMessageHandler() {
        return pushMessage -> {
            // The boolean from handleMessage decides both whether the step below runs and what the
            // handler returns.
            boolean gotChannel = EmarsysFirebaseMessagingServiceUtils.handleMessage(BaseMyApplication.getContext(), pushMessage);
            if (gotChannel) {
                // The message's data map is serialised to JSON with Gson and wrapped in a d_2
                // together with a fixed label and two empty strings; d.i.o.l.a.a then receives it
                // along with the application context.
                d_2 notifyData = new d_2("emarsys notifiction data", new Gson().toJson(pushMessage.getData()), "", "");
                d.i.o.l.a.a(BaseMyApplication.getContext(), notifyData);
            }
            return gotChannel;
        };
    }

}
