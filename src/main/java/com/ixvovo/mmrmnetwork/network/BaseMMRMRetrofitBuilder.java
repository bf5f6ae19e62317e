/*
 * A subclass supplies the server URL, the helper class name, a context and a debug flag, then uses
 * retrofitBuilder to make its service and encrypt to wrap each request model. retrofitBuilder
 * creates a new OkHttp client on every call, so each call costs a fresh client and connection
 * pool.
 */
package com.ixvovo.mmrmnetwork.network;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the server URL a subclass gives, and signs request models with
 * the app's network reflect helper.
 */
public abstract class BaseMMRMRetrofitBuilder {

    protected abstract Context getBaseContext();

    protected abstract String getServerUrl();

    protected abstract String getNetworkReflectClassName();

    protected abstract boolean getBaseDebug();

    /** Drops the subclass's singleton, so the next getInstance reads the settings again. */
    public abstract void resetInstance();

    /**
     * Connect and read timeouts are both 30 seconds; Retrofit rejects a base URL whose path does
     * not end in '/'.
     */
    protected Retrofit.Builder retrofitBuilder() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /** The request model as JSON, wrapped and signed for posting. */
    protected GeneralSignBody encrypt(Object body) {
        // Gson leaves null fields out of the JSON, so unset Params fields are not sent; a new
        // helper is made from the class name on each call.
        return new GeneralSignBody(BaseNetworkReflectHelper.create(getNetworkReflectClassName()), new Gson().toJson(body));
    }
}
