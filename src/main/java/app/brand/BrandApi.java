/*
 * Sends brand requests to the server. Each public fetch method runs its body through encrypt,
 * hands the result to the Retrofit BrandService, and passes the returned Observable with the
 * caller's callback to toSubscribe. One lazily created instance is shared. Its context, URL,
 * reflect class name, debug flag and response-code listener come from AppSettings. The Retrofit
 * service is built once, in the constructor, depending on whether a server URL is set at that
 * moment.
 */
package app.brand;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;

import app.settings.AppSettings;
import lib.core.network.callback.ApiCallbackWrapper;

import io.reactivex.Observable;

/**
 * Brand endpoints. Every setting is read from AppSettings when it is needed, so AppSettings must
 * be initialised before the first getInstance.
 */
public class BrandApi extends Base_API {
    /**
     * Stays null if the server URL was empty when the instance was built. It is only built again
     * after resetInstance clears the singleton and getInstance makes a new one.
     */
    private BrandService service;

    private BrandApi() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(BrandService.class);
        }
    }

    private static volatile BrandApi instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check under the lock stops two threads from each constructing one.
     */
    public static BrandApi getInstance() {
        if (instance == null) {
            synchronized (BrandApi.class) {
                if (instance == null) {
                    instance = new BrandApi();
                }
            }
        }
        return instance;
    }

    public void fetchBrandInformation(BrandInformationBody body, ApiCallbackWrapper callback){
        Observable<BrandInformationResponse> observable = service.brandInformation(encrypt(body));
        toSubscribe(observable, callback);
    }

    public void searchBrand(SearchBrandBody body, ApiCallbackWrapper callback){
        Observable<SearchBrandResponse> observable = service.searchBrand(encrypt(body));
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
        // Codes reach the app only if a listener was given to AppSettings.init; without one they
        // are dropped here.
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
        // Only clears the shared reference; any caller still holding the old instance keeps its
        // already-built service.
        instance = null;
    }
}
