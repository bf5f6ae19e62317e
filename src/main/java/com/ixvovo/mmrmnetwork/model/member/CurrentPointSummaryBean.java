/*
 * Read-only bean; amount stays a string as sent, so callers parse or show it themselves.
 */
package com.ixvovo.mmrmnetwork.model.member;

/** One kind of points the member holds now: its point id and amount. */
public class CurrentPointSummaryBean {

    private int point_id;
    private String amount;

    public int getPoint_id() {
        return point_id;
    }

    public String getAmount() {
        return amount;
    }
}
