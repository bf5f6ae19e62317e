/*
 * data is returned as parsed, null when the reply carries no list, so callers must check it.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** The ids of the stores found, in the server's order. */
public class SearchStoreResponse extends BaseResponse {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
