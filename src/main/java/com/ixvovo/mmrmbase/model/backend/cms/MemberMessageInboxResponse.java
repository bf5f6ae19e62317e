/*
 * Wraps one inbox page in a response whose getters hide nulls: a missing list becomes a new empty
 * list and a missing next offset becomes 0.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** A page of the member inbox and the offset of the next page (no greater: the last). */
public class MemberMessageInboxResponse extends BaseResponse {

    private List<MessageInboxBean> data;
    private Integer next;

    public List<MessageInboxBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public Integer getNext() {
        // Returning 0 instead of null lets callers unbox the value without a null check.
        return next == null ? 0 : next;
    }
}
