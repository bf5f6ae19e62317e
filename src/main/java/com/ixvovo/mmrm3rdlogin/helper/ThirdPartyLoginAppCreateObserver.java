/*
 * Hooks third-party login setup into app start, so ThirdPartyLogin holds its settings before
 * anything builds ThirdPartyLoginAPI.
 */
package com.ixvovo.mmrm3rdlogin.helper;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;

/** Starts third-party login at app start, with the app's server, signing helper and debug flag. */
public class ThirdPartyLoginAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        // The arguments, in order, are: the configured context and environment, the
        // network_reflect string resource read through the application context, the debug flag,
        // and MMRMBase_API's default response-code handler passed as a method reference.
        ThirdPartyLogin.init(AppConfigProvider.getInstance().getContext(),
                AppConfigProvider.getInstance().getEnvironment(),
                BaseMyApplication.getContext().getString(R.string.network_reflect),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler);
    }
}
