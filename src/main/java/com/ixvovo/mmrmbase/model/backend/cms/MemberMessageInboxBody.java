/*
 * Builds a request body that pairs paging params with an access token; the caller fills Params
 * through setOffset and then passes it to the constructor.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

/** Asks for a page of the member inbox from an offset (the previous page's next). */
public class MemberMessageInboxBody {

    private final Params params;
    private final String access_token;

    public MemberMessageInboxBody(Params params, String access_token) {
        this.params = params;
        this.access_token = access_token;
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
