/*
 * Holds one payload string and hands it out as a verify_data map.
 */
package com.ixvovo.mmrm3rdlogin.model.local;

import java.util.HashMap;
import java.util.Map;

/** The project's own member identity: an encrypted payload the platform opens with the shared key. */
public class ProjectMemberVerifyData {

    private String payload;

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Each call builds a new map with the single key "payload"; until setPayload runs, its value
     * is null.
     */
    public Map<String, Object> getVerifyDataMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("payload", payload);
        return map;
    }
}
