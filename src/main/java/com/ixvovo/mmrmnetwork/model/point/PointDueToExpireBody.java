/*
 * Request model for encrypt; the token goes beside params under the key member_access_token,
 * unlike the access_token key of the coupon request.
 */
package com.ixvovo.mmrmnetwork.model.point;

/** Asks which of a kind of points are due to expire. */
public class PointDueToExpireBody {

    private final Params params;
    private final String member_access_token;

    public PointDueToExpireBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public static class Params {
        /**
         * Reads 0 if never set.
         */
        private int point_id;

        public void setPoint_id(int point_id) {
            this.point_id = point_id;
        }
    }
}
