/*
 * Holds one transaction as the detail reply gives it. Amount, price, quantity and total stay
 * strings, so no parsing or rounding happens here. Meta and the entry list fall back to a new
 * empty list when null, while the plain string fields may be null.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/** One transaction in full: brand, type ("normal" for a sale), amount, details, note and the items bought. */
public class TransactionDetailBean {

    private int brand_id;
    private String transaction_type;
    private String amount;
    private String note;
    private List<KeyValueBean> meta;
    private List<TransactionEntryBean> transaction_entries;

    public int getBrand_id() {
        return brand_id;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public List<KeyValueBean> getMeta() {
        // The fallback list is new on each call, so changes made to it are lost.
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<TransactionEntryBean> getTransaction_entries() {
        return transaction_entries == null ? new ArrayList<>() : transaction_entries;
    }

    /** One item bought: its name, unit price, quantity and line total. */
    public static class TransactionEntryBean {
        /**
         * All four values are text as sent; total is not derived here from price and quantity.
         */
        private String title;
        private String price;
        private String quantity;
        private String total;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTotal() {
            return total;
        }
    }
}
