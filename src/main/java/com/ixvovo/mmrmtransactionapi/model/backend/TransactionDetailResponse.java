/*
 * Reply wrapper that holds one transaction; getData has no fallback, so it can return null.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** One transaction of the member in full. */
public class TransactionDetailResponse extends BaseResponse {

    private TransactionDetailBean data;

    public TransactionDetailBean getData() {
        return data;
    }
}
