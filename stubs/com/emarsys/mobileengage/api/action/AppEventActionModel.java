/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.mobileengage.api.action;

import java.util.Map;

/** An app event (name and payload) that the message carries. */
public class AppEventActionModel extends ActionModel {

    private final String name;
    private final Map<String, Object> payload;

    public AppEventActionModel(String name, Map<String, Object> payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }
}
