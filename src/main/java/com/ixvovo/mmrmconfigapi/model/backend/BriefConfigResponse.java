/*
 * Response of config/brief_config. data may be null, which ConfigCacheHelper treats as no values.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.Map;

/** The config value of each asked key that is set, by key. */
public class BriefConfigResponse extends BaseResponse {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
