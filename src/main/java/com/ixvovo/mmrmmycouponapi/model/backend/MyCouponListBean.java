/*
 * Read-only record of one entry in the member's coupon list. It has no setters, so its fields can
 * only be filled from outside by reflection, such as a JSON parser, and are read through the
 * getters.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

/** One coupon the member holds, its state and the times of its changes. */
public class MyCouponListBean {

    /**
     * When the reply leaves a field out, numeric and boolean fields fall back to 0 and false, and
     * strings to null.
     */
    private int my_coupon_id;
    private int coupon_id;
    private String status;
    /**
     * Amount, duration and the datetimes are kept as text, and nothing here parses them.
     */
    private String amount;
    private String duration;
    private boolean coupon_transferred;
    private String transfer_account;
    private String expired_datetime;
    private String obsolete_datetime;
    private String transferred_datetime;
    private String redeemed_datetime;

    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isCoupon_transferred() {
        return coupon_transferred;
    }

    public String getTransfer_account() {
        return transfer_account;
    }

    public String getExpired_datetime() {
        return expired_datetime;
    }

    public String getObsolete_datetime() {
        return obsolete_datetime;
    }

    public String getTransferred_datetime() {
        return transferred_datetime;
    }

    public String getRedeemed_datetime() {
        return redeemed_datetime;
    }
}
