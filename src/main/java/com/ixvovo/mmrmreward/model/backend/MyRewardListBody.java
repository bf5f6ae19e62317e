/*
 * Request body for the reward list: a page offset, 0 when unset, plus the member's access token.
 */
package com.ixvovo.mmrmreward.model.backend;

/** Asks for one page of the member's rewards. */
public class MyRewardListBody {

    private final Params params;
    /**
     * This body's key is access_token, while PointHistoryBody uses member_access_token.
     */
    private final String access_token;

    public MyRewardListBody(Params params, String access_token) {
        this.params = params;
        this.access_token = access_token;
    }

    public static class Params {
        private int offset;

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
