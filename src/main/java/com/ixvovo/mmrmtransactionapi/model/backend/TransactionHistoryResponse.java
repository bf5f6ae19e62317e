/*
 * Reply wrapper for one page of history. Because getData turns null into an empty list, isEmpty is
 * true both for a missing list and for an empty one.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** One page of a member's transactions, newest first; next is the offset of the following page. */
public class TransactionHistoryResponse extends BaseResponse {

    private List<TransactionHistoryBean> data;
    private int next;

    public List<TransactionHistoryBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public int getNext() {
        return next;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
