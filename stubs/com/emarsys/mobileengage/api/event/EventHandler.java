/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.mobileengage.api.event;

import android.content.Context;

import org.json.JSONObject;

public interface EventHandler {

    void handleEvent(Context context, String eventName, JSONObject payload);
}
