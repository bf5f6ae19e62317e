/*
 * Immutable pairing of a point condition with a kind code, so conditions from both lists can sit
 * in one collection and still be told apart.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;

/** One point condition of a redeem, with its kind: 0 a point, 1 an external point. */
public class RedeemPointConditionData {

    private final PointConditionBean pointCondition;
    private final int pointType;

    public RedeemPointConditionData(PointConditionBean pointCondition, int pointType) {
        this.pointCondition = pointCondition;
        // pointType is not checked, so values other than 0 and 1 are kept as given.
        this.pointType = pointType;
    }

    public PointConditionBean getPointCondition() {
        return pointCondition;
    }

    public int getPointType() {
        return pointType;
    }
}
