/*
 * Request body for config/brief_config. The key list set in Params is sent as given;
 * ConfigCacheHelper limits it to keys not yet cached.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import java.util.List;

/** Asks for the config values of the given keys. */
public class BriefConfigBody {

    private final Params params;

    public BriefConfigBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<String> keys;

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }
    }
}
