/*
 * Subclasses supply a context, a debug flag and handleResponseCode, and the context and flag also
 * serve the builder's getBaseContext and getBaseDebug. Each service call goes through toSubscribe,
 * which checks rc and routes the reply or an exception to the callback.
 */
package com.ixvovo.mmrmnetwork.network;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.network.callback.ApiCallbackWrapper;

/**
 * Base of the platform API classes. A reply with rc C01 goes to the callback; any other rc is
 * first handed to handleResponseCode, then an expired or missing member token ends the request
 * quietly and every other rc fails it with that rc and rm.
 */
public abstract class Base_API extends BaseMMRMRetrofitBuilder {

    protected abstract Context getContext();

    protected abstract boolean isDebug();

    protected abstract void handleResponseCode(String rc, String rm);

    @Override
    protected Context getBaseContext() {
        return getContext();
    }

    @Override
    protected boolean getBaseDebug() {
        return isDebug();
    }

    /** Runs the request off the main thread and delivers the result on it. */
    protected <T extends BaseResponse> void toSubscribe(Observable<T> observable, ApiCallbackWrapper callback) {
        // observeOn comes after the rc check, so the check runs on the io thread while the
        // callback runs on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // Runs on the io thread, so handleResponseCode is called off the main thread
                    // and before the callback hears anything.
                    String rc = response.getRc();
                    if (BaseResponse.RC_SUCCESS.equals(rc)) {
                        return response;
                    }
                    // Every non-success rc reaches handleResponseCode, a null rc included, before
                    // the exception is chosen.
                    handleResponseCode(rc, response.getRm());
                    if ("TOKEN_IS_EXPIRED".equals(rc) || "TOKEN_IS_NOT_EXIST".equals(rc)) {
                        throw new IgnoreException();
                    }
                    // Any rc other than the two token codes ends here, with rc and rm passed into
                    // the ApiException.
                    throw new ApiException(rc, response.getRm());
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
