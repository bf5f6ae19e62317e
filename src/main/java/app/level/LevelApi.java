/*
 * Requests level information from the server through LevelService, encrypting the body and handing
 * the Observable and callback to toSubscribe. Context, URL, reflect class name, debug flag and
 * response-code listener come from AppRuntime. The single shared instance is created on first
 * getInstance.
 */
package app.level;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationBody;
import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;

import app.runtime.AppRuntime;
import lib.core.network.callback.ApiCallbackWrapper;

import io.reactivex.Observable;

public class LevelApi extends Base_API {
    private LevelService service;

    private LevelApi() {
        // The service is built only when a server URL is already set. A later update needs
        // resetInstance to apply.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(LevelService.class);
        }
    }

    private static volatile LevelApi instance;

    /**
     * Lazy, thread-safe creation: the first check avoids locking once built, the check under the
     * lock prevents a second construction.
     */
    public static LevelApi getInstance() {
        if (instance == null) {
            synchronized (LevelApi.class) {
                if (instance == null) {
                    instance = new LevelApi();
                }
            }
        }
        return instance;
    }

    public void fetchLevelInformation(LevelInformationBody body, ApiCallbackWrapper callback){
        // Uses the service built in the constructor, so the URL change described there only takes
        // effect after resetInstance.
        Observable<LevelInformationResponse> observable = service.levelInformation(encrypt(body));
        toSubscribe(observable, callback);
    }

    @Override
    protected Context getContext() {
        return AppRuntime.getContext();
    }

    @Override
    protected String getServerUrl() {
        return AppRuntime.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppRuntime.getReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        if(AppRuntime.getSpecialRCListener() != null){
            AppRuntime.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return AppRuntime.isDebug();
    }

    @Override
    public void resetInstance() {
        // Drops the shared reference so the next getInstance builds a fresh service from the
        // current AppRuntime URL.
        instance = null;
    }
}
