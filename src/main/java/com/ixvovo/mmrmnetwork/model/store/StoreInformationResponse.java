/*
 * data is returned as parsed and is null when the reply carries none.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** One entry per asked store that exists. */
public class StoreInformationResponse extends BaseResponse {

    private List<StoreInformationBean> data;

    public List<StoreInformationBean> getData() {
        return data;
    }
}
