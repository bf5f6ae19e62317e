/*
 * Reply wrapper that holds the term groups; getData replaces a null list with a new empty one, so
 * callers need no null check.
 */
package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The terms of each asked type. */
public class BriefTermResponse extends BaseResponse {

    private List<TermInformationBean> data;

    public List<TermInformationBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
