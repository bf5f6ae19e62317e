/*
 * Wraps one mutable verify_data map.
 */
package com.ixvovo.mmrm3rdlogin.model.local;

import java.util.HashMap;
import java.util.Map;

/** The verify data of a TCRM login, sent as it is filled in. */
public class TCRMVerifyData {

    private final Map<String, Object> verifyData = new HashMap<>();

    public Map<String, Object> getVerifyDataMap() {
        // Returns the live map, not a copy, so callers fill it in place; it starts empty.
        return verifyData;
    }
}
