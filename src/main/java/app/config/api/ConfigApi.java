package app.config.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywritingConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;

import app.settings.AppSettings;
import lib.core.network.callback.ApiCallbackWrapper;

import io.reactivex.Observable;

/**
 * Config endpoints. Every setting is read from AppSettings when it is needed, so AppSettings must
 * be initialised before the first getInstance.
 */
public class ConfigApi extends Base_API {
    private ConfigService service;

    private ConfigApi() {
        // The service exists only if a server URL was set before construction. A URL set
        // later takes effect only after resetInstance.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(ConfigService.class);
        }
    }

    private static volatile ConfigApi instance;

    /**
     * Double-checked locking. Because the field is volatile, the unlocked first read never sees a
     * half-built instance.
     */
    public static ConfigApi getInstance() {
        if (instance == null) {
            synchronized (ConfigApi.class) {
                if (instance == null) {
                    instance = new ConfigApi();
                }
            }
        }
        return instance;
    }

    public void fetchBriefConfig(BriefConfigBody body, ApiCallbackWrapper callback){
        // The body goes through encrypt before it is posted.
        Observable<BriefConfigResponse> observable = service.briefConfig(encrypt(body));
        toSubscribe(observable, callback);
    }

    public void fetchBriefCopywritingConfig(BriefCopywritingConfigBody body, ApiCallbackWrapper callback){
        Observable<BriefCopywrtingConfigResponse> observable = service.briefCopywritingConfig(encrypt(body));
        toSubscribe(observable, callback);
    }

    @Override
    protected Context getContext() {
        return AppSettings.getContext();
    }

    @Override
    protected String getServerUrl() {
        return AppSettings.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppSettings.getReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        if(AppSettings.getSpecialRCListener() != null){
            AppSettings.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return AppSettings.isDebug();
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
