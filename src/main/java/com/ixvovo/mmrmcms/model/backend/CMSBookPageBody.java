/*
 * Request body asking for a CMS page by id, built from Params and passed to CMSAPI.cmsBookPage,
 * which signs it before sending.
 */
package com.ixvovo.mmrmcms.model.backend;

/** Asks for one CMS page with its content. */
public class CMSBookPageBody {
    private final Params params;

    public CMSBookPageBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private int page_id;

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }
    }
}
