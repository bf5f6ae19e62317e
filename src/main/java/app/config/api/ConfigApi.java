/*
 * Fetches the brief and copywriting configuration from the server. Each method encrypts its body,
 * calls the matching ConfigService endpoint and subscribes the caller's callback through
 * toSubscribe. All settings are read from AppConfig, so AppConfig.init has to run before the first
 * getInstance. The shared instance builds its Retrofit service once, when constructed.
 */
package app.config.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywritingConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;

import app.config.AppConfig;
import lib.core.network.callback.ApiCallbackWrapper;

import io.reactivex.Observable;

public class ConfigApi extends Base_API {
    /**
     * Null when AppConfig held an empty or null URL at construction; AppConfig.setServerUrl alone
     * does not fill it in.
     */
    private ConfigService service;

    private ConfigApi() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(ConfigService.class);
        }
    }

    private static volatile ConfigApi instance;

    /**
     * Volatile field plus a second check inside the lock ensure only one ConfigApi is created even
     * when threads race on first use.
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
        Observable<BriefConfigResponse> observable = service.briefConfig(encrypt(body));
        toSubscribe(observable, callback);
    }

    public void fetchBriefCopywritingConfig(BriefCopywritingConfigBody body, ApiCallbackWrapper callback){
        Observable<BriefCopywrtingConfigResponse> observable = service.briefCopywritingConfig(encrypt(body));
        toSubscribe(observable, callback);
    }

    @Override
    protected Context getContext() {
        return AppConfig.getContext();
    }

    @Override
    protected String getServerUrl() {
        return AppConfig.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppConfig.getReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        // Looks the listener up on each call, so one registered later through init is still used;
        // with none, the code is ignored.
        if(AppConfig.getSpecialRCListener() != null){
            AppConfig.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return AppConfig.isDebug();
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
