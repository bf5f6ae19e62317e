/*
 * Reply wrapper that adds the category list; getData has no empty-list fallback, so it can return
 * null.
 */
package com.ixvovo.mmrmstoreapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** Every category of the brand, as a flat list. */
public class StoreCategoryResponse extends BaseResponse {

    private List<StoreCategoryBean> data;

    public List<StoreCategoryBean> getData() {
        return data;
    }
}
