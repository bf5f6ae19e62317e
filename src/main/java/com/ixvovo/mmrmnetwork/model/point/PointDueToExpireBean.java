/*
 * Read-only bean; amount and expire_datetime stay strings as sent and are null when omitted.
 */
package com.ixvovo.mmrmnetwork.model.point;

/** Points of one kind that expire together: the amount and when. */
public class PointDueToExpireBean {

    private String amount;
    private String expire_datetime;

    public String getAmount() {
        return amount;
    }

    public String getExpire_datetime() {
        return expire_datetime;
    }
}
