/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.service;

import android.content.Context;
import android.util.Log;

import com.emarsys.Emarsys;
import com.emarsys.mobileengage.api.action.ActionModel;
import com.emarsys.mobileengage.api.action.AppEventActionModel;
import com.emarsys.mobileengage.api.action.OpenExternalUrlActionModel;
import com.emarsys.mobileengage.api.inbox.Message;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EmarsysFirebaseMessagingServiceUtils {

    /**
     * True when the push is an Emarsys one (data "ems_msg"); it is then kept in the message inbox
     * (data "message_id", "title", "body", and as actions "event_name"/"event_payload" and "url").
     */
    public static boolean handleMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!data.containsKey("ems_msg")) {
            return false;
        }
        List<ActionModel> actions = new ArrayList<>();
        try {
            if (data.containsKey("event_name")) {
                JSONObject payload = new JSONObject(data.containsKey("event_payload") ? data.get("event_payload") : "{}");
                Map<String, Object> values = new HashMap<>();
                for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, payload.get(key));
                }
                actions.add(new AppEventActionModel(data.get("event_name"), values));
            }
            if (data.containsKey("url")) {
                actions.add(new OpenExternalUrlActionModel(new URL(data.get("url"))));
            }
        } catch (JSONException | MalformedURLException e) {
            Log.w("Emarsys", "push action dropped: " + e);
        }
        String id = data.containsKey("message_id") ? data.get("message_id") : UUID.randomUUID().toString();
        Emarsys.getMessageInbox().add(new Message(id, data.get("title"), data.get("body"), actions,
                System.currentTimeMillis() / 1000, new ArrayList<>()));
        return true;
    }
}
