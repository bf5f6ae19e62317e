package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmbase.model.CouponActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.List;
import java.util.Map;

/** The coupon activity module's services to other modules (found by the router at provider_couponactivity). */
public interface BaseCouponActivityInfoProvider extends IProvider {

    /** The coupon activities of the given brands. */
    void getCouponActivityInformation(List<Integer> brandIds, CouponActivityInfoDataCallback callback);

    /** The text shown for a redeem type; a point redeem names the points it asks, from the two point maps. */
    String getRedeemTypeName(String redeemType, List<RedeemPointConditionData> conditions,
                             Map<Integer, PointInformationResponseBean> pointInfoMap,
                             Map<Integer, PointInformationResponseBean> externalPointInfoMap);
}
