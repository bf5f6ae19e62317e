/*
 * Builds a request body that carries only paging params, with no access token, unlike the member
 * inbox body.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

/** Asks for a page of the public inbox from an offset (the previous page's next). */
public class PublicMessageInboxBody {

    private final Params params;

    public PublicMessageInboxBody(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Stays 0 unless setOffset is called.
         */
        private int offset;

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
