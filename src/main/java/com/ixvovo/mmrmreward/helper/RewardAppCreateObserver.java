/*
 * On app creation, registers a config listener so any configuration change clears the RewardAPI
 * singleton and the next getInstance builds it again.
 */
package com.ixvovo.mmrmreward.helper;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmreward.network.RewardAPI;

public class RewardAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        AppConfigProvider.getInstance().addConfigListener(provider -> RewardAPI.getInstance().resetInstance());
    }
}
