/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.push;

import android.util.Log;

import com.emarsys.Emarsys;
import com.emarsys.core.api.result.CompletionListener;
import com.emarsys.mobileengage.api.event.EventHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the push token and the tracked message opens. An opened push whose data names an
 * "event_name" (with an "event_payload" JSON object) hands that event to the notification event handler.
 */
public class PushApi {

    private EventHandler notificationEventHandler;
    private String pushToken;
    private final List<String> messageOpens = new ArrayList<>();

    public void setNotificationEventHandler(EventHandler handler) {
        notificationEventHandler = handler;
    }

    public void setPushToken(String token, CompletionListener listener) {
        pushToken = token;
        Log.i("Emarsys", "push token " + token);
        listener.onCompleted(null);
    }

    public String getPushToken() {
        return pushToken;
    }

    /** extras is the opened push's data as JSON. */
    public void trackMessageOpen(String extras) {
        try {
            JSONObject data = new JSONObject(extras);
            messageOpens.add(data.optString("message_id"));
            Log.i("Emarsys", "message open " + data.optString("message_id") + " by " + Emarsys.getContact());
            if (data.has("event_name") && notificationEventHandler != null) {
                notificationEventHandler.handleEvent(Emarsys.getConfig() == null ? null : Emarsys.getConfig().getApplication(),
                        data.getString("event_name"), new JSONObject(data.optString("event_payload", "{}")));
            }
        } catch (JSONException e) {
            Log.w("Emarsys", "message open without push data: " + extras);
        }
    }

    /** The message ids of the opens tracked so far. */
    public List<String> getMessageOpens() {
        return messageOpens;
    }
}
