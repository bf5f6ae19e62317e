/*
 * data is returned as parsed and is null when the reply carries none.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** One entry per asked brand that exists. */
public class BrandInformationResponse extends BaseResponse {

    private List<BrandInformationBean> data;

    public List<BrandInformationBean> getData() {
        return data;
    }
}
