/*
 * Supplies the app-specific values the network layer's base helper asks for: the app id string
 * resource, a fixed application id and version, the device UUID, and the body and params signature
 * keys. Each getter reads through the application-wide context, so that context must be available
 * before any of them is called.
 */
package com.ixvovo.hty.reflect;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmsignatures.GetSignatures;

public class NetworkReflectHelper extends BaseNetworkReflectHelper {

    @Override
    public String getAppId() {
        return BaseMyApplication.getContext().getString(R.string.app_id);
    }

    @Override
    public String getApplicationID() {
        return "com.hty.app";
    }

    @Override
    public String getApplicationVersion() {
        return "2.4.0";
    }

    @Override
    public String getBodyKey() {
        // Both key getters pass the context and the same "release" argument to GetSignatures; only
        // the method called differs.
        return GetSignatures.getBodySignatures(BaseMyApplication.getContext(), "release");
    }

    @Override
    public String getDeviceUUID() {
        return Utility.getUUID(BaseMyApplication.getContext());
    }

    @Override
    public String getParamsKey() {
        return GetSignatures.getParamsSignatures(BaseMyApplication.getContext(), "release");
    }
}
