/*
 * Wraps a list of CMSSearchListItemBean in a response; getData replaces a missing list with a new
 * empty one, and isEmpty relies on that so it never sees null.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The CMS list items found, in the server's order. */
public class CMSSearchListItemResponse extends BaseResponse {

    private List<CMSSearchListItemBean> data;

    public List<CMSSearchListItemBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
