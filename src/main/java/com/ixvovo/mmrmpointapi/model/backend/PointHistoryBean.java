/*
 * Holds one point transaction as the server sends it; every value stays a String, so formatting
 * and parsing are left to the caller.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/** One change of a member's points: what it was, when (server format), the amount and details. */
public class PointHistoryBean {

    private String transaction_id;
    private String transaction_type;
    private String datetime;
    private String amount;
    private List<KeyValueBean> meta;

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getAmount() {
        return amount;
    }

    public List<KeyValueBean> getMeta() {
        // Never returns null; a missing meta gives a new empty list each time, so items added to
        // it are not kept.
        return meta == null ? new ArrayList<>() : meta;
    }
}
