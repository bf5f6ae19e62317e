package com.ixvovo.mmrmcouponactivity.model.backend;

/** Asks which redeem types the coupon activities on offer have; it takes no parameters. */
public class BriefCouponActivityBody {
}
