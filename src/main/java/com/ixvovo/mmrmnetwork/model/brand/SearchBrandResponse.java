/*
 * data is returned as parsed, null when the reply carries no list, so callers must check it.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** The ids of the brands on show, in display order. */
public class SearchBrandResponse extends BaseResponse {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
