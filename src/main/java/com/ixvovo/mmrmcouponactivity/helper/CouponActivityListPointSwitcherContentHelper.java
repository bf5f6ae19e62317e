/*
 * Keeps one eagerly created instance that holds the point switcher delegate for the whole process.
 */
package com.ixvovo.mmrmcouponactivity.helper;

/**
 * Holds the delegate the app sets at start, which the coupon activity list asks for its point
 * switcher content.
 */
public class CouponActivityListPointSwitcherContentHelper {

    private static final CouponActivityListPointSwitcherContentHelper instance = new CouponActivityListPointSwitcherContentHelper();

    /**
     * Null until setDelegate runs, so callers of getDelegate must handle null; a later set
     * replaces the earlier delegate.
     */
    private CouponActivityListPointSwitcherContentDelegate delegate;

    public static CouponActivityListPointSwitcherContentHelper getInstance() {
        return instance;
    }

    public void setDelegate(CouponActivityListPointSwitcherContentDelegate delegate) {
        this.delegate = delegate;
    }

    public CouponActivityListPointSwitcherContentDelegate getDelegate() {
        return delegate;
    }
}
