/*
 * Response of the copywriting request. CopywritingCacheHelper replaces a null data map with an
 * empty one.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.Map;

/** The copywriting value of each asked key that is set, by key. */
public class BriefCopywrtingConfigResponse extends BaseResponse {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
