/*
 * Holds one page of history. getData never returns null, which lets the caller page on until
 * isEmpty.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** One page of a member's point history, newest first; next is the offset of the following page. */
public class PointHistoryResponse extends BaseResponse {

    private List<PointHistoryBean> data;
    private int next;

    public List<PointHistoryBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public int getNext() {
        return next;
    }

    /**
     * Also true when the server sent no data list at all.
     */
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
