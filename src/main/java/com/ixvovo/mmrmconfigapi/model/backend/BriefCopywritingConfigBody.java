/*
 * Request body for config/brief_copywriting_config. CopywritingCacheHelper fills Params with the
 * caller's key list unchanged and never sends an empty one.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import java.util.List;

/** Asks for the copywriting values of the given keys. */
public class BriefCopywritingConfigBody {

    private final Params params;

    public BriefCopywritingConfigBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<String> keys;

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }
    }
}
