/*
 * Response of cms/cms_book_page: the base response plus one full PageBean.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class CMSBookPageResponse extends BaseResponse {
    private PageBean data;

    public PageBean getData() {
        return data;
    }
}
