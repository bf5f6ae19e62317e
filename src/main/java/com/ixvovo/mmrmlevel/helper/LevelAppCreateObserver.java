/*
 * Sets up the level module's network runtime when the application is created, and keeps it in step
 * with later configuration changes. onAppCreate initialises AppRuntime once from the app config,
 * and it registers a listener that runs on each config change. On each change the listener drops
 * cached level data, hands the new value to AppRuntime and resets the LevelApi singleton.
 */
package com.ixvovo.mmrmlevel.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BaseLevelInfoProvider;
import com.ixvovo.mmrmlevel.LevelStringResources;

import app.runtime.AppRuntime;
import app.level.LevelApi;

public class LevelAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        AppRuntime.init(AppConfigProvider.getInstance().getContext(),
                AppConfigProvider.getInstance().getEnvironment(),
                BaseMyApplication.getContext().getString(LevelStringResources.network_reflect),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler);

        AppConfigProvider.getInstance().addOnChangedListener(result -> {
            // The provider is looked up through the ARouter path stored in a string resource, and
            // it can be null. In that case only the cache clearing is skipped, and the runtime
            // update and API reset still run.
            BaseLevelInfoProvider baseLevelInfoProvider = (BaseLevelInfoProvider) ARouter.getInstance().build(AppConfigProvider.getInstance().getContext().getString(LevelStringResources.provider_level)).navigation();

            if (baseLevelInfoProvider != null) {
                baseLevelInfoProvider.clearLevelInfoCache();
            }

            AppRuntime.update(result.getValue());

            LevelApi.getInstance().resetInstance();
        });
    }
}
