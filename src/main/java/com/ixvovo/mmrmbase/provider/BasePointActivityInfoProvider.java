/*
 * Declares the point activity lookup by brand ids and the display name of a redeem type.
 */
package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmbase.model.backend.PointActivityInfoDataCallback;

import java.util.List;

/**
 * The point activity module's services to other modules (found by the router at
 * provider_pointactivity); an app without that module has none.
 */
public interface BasePointActivityInfoProvider extends IProvider {

    void getPointActivityInformation(List<Integer> brandIds, PointActivityInfoDataCallback callback);

    /**
     * Answers directly with the text for the given redeem type.
     */
    String getRedeemTypeName(String redeemType);
}
