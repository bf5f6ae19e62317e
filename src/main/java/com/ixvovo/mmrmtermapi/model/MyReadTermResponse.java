/*
 * Reply wrapper that lists, for each term type, the ids of the terms the member has read. Both
 * getData and ReadTerm.getTerms turn a null list into a new empty one.
 */
package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The terms the member has read, by term type. */
public class MyReadTermResponse extends BaseResponse {

    private List<ReadTerm> data;

    public List<ReadTerm> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Pairs one type name with the read ids of that type; only the id list is null-guarded, not
     * the type.
     */
    public static class ReadTerm {
        private String type;
        private List<Integer> terms;

        public String getType() {
            return type;
        }

        /** The ids of the read terms of this type. */
        public List<Integer> getTerms() {
            return terms == null ? new ArrayList<>() : terms;
        }
    }
}
