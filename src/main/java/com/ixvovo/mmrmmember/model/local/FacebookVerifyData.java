/*
 * Holds a sign-in token and turns it into the verify-data map that the third-party login sends.
 */
package com.ixvovo.mmrmmember.model.local;

import java.util.HashMap;
import java.util.Map;

/** The verify data of a Facebook sign-in for the platform's third-party login: the token. */
public class FacebookVerifyData {

    private String facebookToken;

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public Map<String, Object> getVerifyDataMap() {
        // Builds a fresh map on every call under the key facebook_token; the value is null if
        // setFacebookToken was never called.
        Map<String, Object> map = new HashMap<>();
        map.put("facebook_token", facebookToken);
        return map;
    }
}
