/*
 * Adds the list of level entries to the common BaseResponse fields; getData returns that list
 * exactly as it was received.
 */
package com.ixvovo.mmrmlevelapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import java.util.List;

/** One entry per asked level that exists. */
public class LevelInformationResponse extends BaseResponse {

    private List<LevelInformationBean> data;

    public List<LevelInformationBean> getData() {
        return data;
    }
}
