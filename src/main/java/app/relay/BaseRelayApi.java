/*
 * Base for relay requests that send a target API path plus an AES-encrypted JSON payload in one
 * signed body. The caller builds that body with getSignBody and passes the Retrofit Observable to
 * toSubscribe. toSubscribe turns the relay reply into either the subclass's typed data or an error
 * on the callback. Settings are read from AppSettings when needed, and subclasses supply
 * handleCustomResponseData to pull T out of a successful reply.
 */
package app.relay;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayBody;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.network.BaseMMRMRetrofitBuilder;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;

import app.settings.AppSettings;
import lib.core.network.callback.ApiCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRelayApi<T> extends BaseMMRMRetrofitBuilder {

    @Override
    protected Context getBaseContext() {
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
    protected boolean getBaseDebug() {
        return AppSettings.isDebug();
    }

    protected GeneralSignBody getSignBody(String apiPath, EncryptRelayPayload payload){
        // serializeNulls writes null fields as explicit nulls and disableHtmlEscaping leaves
        // characters such as < or & as written, so the encrypted JSON carries the payload without
        // dropped fields or escapes.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        // The payload JSON is encrypted first and paired with the API path; the whole relay body
        // then goes through encrypt to become the signed body.
        return encrypt(new EncryptRelayBody(new EncryptRelayBody.Params(apiPath, EncryptHelper.encryptParamsAES(getBaseContext(), gson.toJson(payload)))));
    }

    protected void toSubscribe(Observable<? extends BaseEncryptRelayResponse<? extends T>> observable, ApiCallbackWrapper callback){
        observable
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    String rc = response.getRc();
                    String rm;
                    // Example: in debug, rm "Bad input" with detail "field x" becomes "Bad input",
                    // a newline, then "field x"; otherwise only rm is passed on.
                    if (AppSettings.isDebug()) {
                        rm = String.format("%s\n%s", response.getRm(), response.getRmDetail());
                    } else {
                        rm = response.getRm();
                    }
                    // Only C01 counts as success. The two token codes go to the special listener
                    // and then end as IgnoreException. Every other code becomes an ApiException
                    // carrying rc and rm.
                    switch (rc) {
                        case "C01":
                            return handleCustomResponseData(response);
                        case "TOKEN_IS_EXPIRED": //user token過期
                        case "TOKEN_IS_NOT_EXIST": //user token不存在
                            if (AppSettings.getSpecialRCListener() != null) {
                                AppSettings.getSpecialRCListener().onHandleSpecialRC(rc, rm);
                            }
                            throw new IgnoreException();
                    }
                    throw new ApiException(rc, rm);
                }).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Called on the io thread for each C01 reply; whatever it returns is what the callback
     * receives as data.
     */
    protected abstract T handleCustomResponseData(BaseEncryptRelayResponse<? extends T> response);
}
