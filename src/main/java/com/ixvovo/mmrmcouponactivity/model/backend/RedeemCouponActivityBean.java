/*
 * Holds the result of a successful redeem. Each getter returns a fresh empty list in place of a
 * missing one, so callers can iterate without null checks.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/** The coupons and vouchers a redeem issued, and the transaction's details (meta). */
public class RedeemCouponActivityBean {

    private List<Integer> my_coupon_ids;
    private List<Integer> voucher_ids;
    private List<KeyValueBean> meta;

    public List<Integer> getMy_coupon_ids() {
        return my_coupon_ids == null ? new ArrayList<>() : my_coupon_ids;
    }

    public List<Integer> getVoucher_ids() {
        return voucher_ids == null ? new ArrayList<>() : voucher_ids;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    /**
     * The only setter, so meta can be replaced after parsing while the id lists stay as received.
     */
    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }
}
