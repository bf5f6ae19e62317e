/*
 * Request body pairing a Params with the member's access token. The transaction id is set through
 * setTransaction_id after construction and stays 0 if that is never called.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

/** Asks for one of the member's transactions by id. */
public class TransactionDetailBody {

    private final Params params;
    private final String member_access_token;

    public TransactionDetailBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public static class Params {
        private int transaction_id;

        public void setTransaction_id(int transaction_id) {
            this.transaction_id = transaction_id;
        }
    }
}
