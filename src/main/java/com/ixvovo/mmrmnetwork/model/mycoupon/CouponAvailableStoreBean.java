/*
 * Read-only bean filled from JSON; the flag's name keeps the reply's own spelling and reads false
 * when omitted.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import java.util.ArrayList;
import java.util.List;

/** The stores a coupon can be used at; all_brands_avaliable when it is good at every brand. */
public class CouponAvailableStoreBean {

    private List<Integer> store_ids;
    private boolean all_brands_avaliable;

    /**
     * Empty list rather than null when omitted.
     */
    public List<Integer> getStore_ids() {
        return store_ids == null ? new ArrayList<>() : store_ids;
    }

    public boolean isAll_brands_avaliable() {
        return all_brands_avaliable;
    }
}
