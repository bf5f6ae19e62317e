/*
 * Request body for one history page: a Params holding an offset and the period bounds, paired with
 * the member's access token. Only the offset has a setter, and getRequestParameter hands out the
 * same Params instance, so changing that offset changes this body.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

/**
 * Asks for one page of the member's transactions within a period. The period comes from the
 * search drawer's JSON (query_start_datetime, query_end_datetime in the server's date format).
 */
public class TransactionHistoryBody {

    private final Params params;
    private final String member_access_token;

    public TransactionHistoryBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public Params getRequestParameter() {
        return params;
    }

    public static class Params {
        private int offset;
        private String query_start_datetime;
        private String query_end_datetime;

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
