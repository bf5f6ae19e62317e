/*
 * Response of cms/cms_book: the base response plus one BookBean.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class CMSBookResponse extends BaseResponse {
    private BookBean data;

    public BookBean getData() {
        return data;
    }
}
