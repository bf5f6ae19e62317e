/*
 * Groups the terms of one type name; getTerms returns a new empty list in place of null, so
 * iteration needs no check.
 */
package com.ixvovo.mmrmtermapi.model;

import java.util.ArrayList;
import java.util.List;

/** The terms of one type (e.g. "register"). */
public class TermInformationBean {

    private String type;
    private List<TermBean> terms;

    public String getType() {
        return type;
    }

    public List<TermBean> getTerms() {
        return terms == null ? new ArrayList<>() : terms;
    }
}
