/*
 * Request body for one page of the member's coupons. Params holds the tab type and the page
 * offset, and the access token travels next to Params rather than inside it.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

/** Asks for one page of the member's coupons of a tab (valid, invalid, transferred). */
public class MyCouponListBody {

    private final Params params;
    private final String access_token;

    public MyCouponListBody(Params params, String access_token) {
        this.params = params;
        this.access_token = access_token;
    }

    public static class Params {
        private String type;
        /**
         * Left at 0, the request asks for the first page. The offset of a following page is the
         * next value of the reply before it.
         */
        private int offset;

        public void setType(String type) {
            this.type = type;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
