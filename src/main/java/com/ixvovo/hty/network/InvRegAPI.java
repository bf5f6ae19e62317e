/*
 * Lazily created singleton client for the invoice-registration relay, with one call,
 * invoiceRegister. That call signs the body with the INVOICE_REGISTER code and sends it through
 * InvRegQuery. The response hook accepts only result codes "0" and "1" and throws ApiException for
 * any other.
 */
package com.ixvovo.hty.network;

import com.google.gson.Gson;
import com.ixvovo.hty.model.backend.invreg.InvRegBody;
import com.ixvovo.hty.model.backend.invreg.InvRegResponse;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.wmaapikit.common.ApiException;

import app.relay.BaseRelayApi;

import lib.core.network.callback.ApiCallbackWrapper;

import timber.log.Timber;

public class InvRegAPI extends BaseRelayApi<InvRegResponse> {
    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile InvRegAPI instance;

    private InvRegQuery mInvRegQuery;

    private InvRegAPI() {
        mInvRegQuery = retrofitBuilder()
                .build().create(InvRegQuery.class);
    }

    public static InvRegAPI getInstance() {
        if (instance == null) {
            synchronized (InvRegAPI.class) {
                if (instance == null) {
                    instance = new InvRegAPI();
                }
            }
        }
        return instance;
    }

    @Override
    public void resetInstance() {
        instance = null;
    }

    @Override
    protected GeneralSignBody getSignBody(String transCode, EncryptRelayPayload data) {
        // Unlike EMIS_API, the whole request body is logged as JSON.
        Timber.d("request body %s", new Gson().toJson(data));
        return super.getSignBody(transCode, data);
    }

    @Override
    protected InvRegResponse handleCustomResponseData(BaseEncryptRelayResponse<? extends InvRegResponse> response) {
        Timber.d("request response %s", response.getPayloadEncryptString());
        // result codes "0" and "1" both count as success
        switch (response.getPayload().getResCode()){
            case "0":
            case "1":
                break;
            default:
                // Any other code, e.g. "2", fails with that code and resMsg; a null resCode makes
                // the string switch throw NullPointerException instead.
                throw new ApiException(response.getPayload().getResCode(), response.getPayload().getResMsg());
        }
        return response.getPayload();
    }

    public void invoiceRegister(InvRegBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mInvRegQuery.invoiceRegister(getSignBody(InvRegAPIEnum.INVOICE_REGISTER, body)), wrapper);
    }
}
