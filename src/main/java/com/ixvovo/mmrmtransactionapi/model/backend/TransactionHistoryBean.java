/*
 * One row of the history reply: transaction id, brand id, datetime and amount strings, and a
 * key-value list. Only getMeta replaces null, with a new empty list. The datetime stays a string;
 * TransactionHistoryData.getDatetimeCalendar is what parses such a string.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/** One transaction of a member: its id, the brand it was at, when (server format), the amount and details. */
public class TransactionHistoryBean {

    private int transaction_id;
    private int brand_id;
    private String datetime;
    private String amount;
    private List<KeyValueBean> meta;

    public int getTransaction_id() {
        return transaction_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getAmount() {
        return amount;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }
}
