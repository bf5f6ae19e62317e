/*
 * Lazily created, process-wide client for the EMIS member API over the encrypted relay. Each
 * public method signs its body with getSignBody and the matching EMISAPIEnum path, then calls the
 * EMISQuery method of the same name. It passes the resulting Observable and the caller's
 * ApiCallbackWrapper to toSubscribe. The handleCustomResponseData override returns the payload
 * when its code is 0 and otherwise throws ApiException. The instance and its Retrofit proxy are
 * shared until resetInstance clears them.
 */
package com.ixvovo.hty.network;

import com.ixvovo.hty.model.backend.EMISDeleteAccountBody;
import com.ixvovo.hty.model.backend.member.BaseEMISResponse;
import com.ixvovo.hty.model.backend.member.auth.EMISEmailCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISForgetPasswordBody;
import com.ixvovo.hty.model.backend.member.auth.EMISLoginBody;
import com.ixvovo.hty.model.backend.member.auth.EMISMobileCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISRegisterBody;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyBody;
import com.ixvovo.hty.model.backend.member.data.EMISChangePasswordBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISStaffCardBody;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileBody;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryBody;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryBody;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.wmaapikit.common.ApiException;

import app.relay.BaseRelayApi;

import lib.core.network.callback.ApiCallbackWrapper;

import timber.log.Timber;

public class EMIS_API extends BaseRelayApi<BaseEMISResponse> {
    /**
     * Volatile is what makes the double-checked locking in getInstance sound; without it another
     * thread could see a reference to a partly built object.
     */
    private static volatile EMIS_API instance;

    /**
     * Built once per instance, so a new proxy is created only after resetInstance and the next
     * getInstance.
     */
    private EMISQuery mEMISQuery;

    private EMIS_API() {
        mEMISQuery = retrofitBuilder()
                .build().create(EMISQuery.class);
    }

    public static EMIS_API getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building a client.
        if (instance == null) {
            synchronized (EMIS_API.class) {
                if (instance == null) {
                    instance = new EMIS_API();
                }
            }
        }
        return instance;
    }

    @Override
    public void resetInstance() {
        // Only the static reference is cleared; callers still holding the old client keep using
        // its old proxy, and the next getInstance builds a fresh one.
        instance = null;
    }

    @Override
    protected GeneralSignBody getSignBody(String transCode, EncryptRelayPayload data) {
        // payloads may carry passwords, so only the API path is logged
        Timber.d("request %s", transCode);
        return super.getSignBody(transCode, data);
    }

    @Override
    protected BaseEMISResponse handleCustomResponseData(BaseEncryptRelayResponse<? extends BaseEMISResponse> response) {
        // Logs the payload's encrypt string, not the decoded fields.
        Timber.d("request response %s", response.getPayloadEncryptString());
        // Code 0 is success; any other, say 12, becomes ApiException("12", message), so callers
        // get the error path instead of a result.
        if (response.getPayload().getCode() != 0) {
            throw new ApiException(String.valueOf(response.getPayload().getCode()), response.getPayload().getMessage());
        }
        return response.getPayload();
    }

    /**
     * Every call below follows this same sign, query, subscribe order; only the body type, path
     * constant and query method change.
     */
    public void login(EMISLoginBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.login(getSignBody(EMISAPIEnum.LOGIN, body)), wrapper);
    }

    public void register(EMISRegisterBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.register(getSignBody(EMISAPIEnum.REGISTER, body)), wrapper);
    }

    public void pointHistory(EMISPointHistoryBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.pointHistory(getSignBody(EMISAPIEnum.POINT_HISTORY, body)), wrapper);
    }

    public void getMemberProfile(EMISMemberProfileBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.getMemberProfile(getSignBody(EMISAPIEnum.GET_MEMBER_PROFILE, body)), wrapper);
    }

    public void updateMemberProfile(EMISUpdateMemberProfileBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.updateMemberProfile(getSignBody(EMISAPIEnum.UPDATE_MEMBER_PROFILE, body)), wrapper);
    }

    public void txnHistory(EMISTxnHistoryBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.txnHistory(getSignBody(EMISAPIEnum.TXN_HISTORY, body)), wrapper);
    }

    public void changePassword(EMISChangePasswordBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.changePassword(getSignBody(EMISAPIEnum.CHANGED_PASSWORD, body)), wrapper);
    }

    public void staffCard(EMISStaffCardBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.staffCard(getSignBody(EMISAPIEnum.STAFF_CARD, body)), wrapper);
    }

    public void sendVerify(EMISSendVerifyBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.sendVerify(getSignBody(EMISAPIEnum.SEND_VERIFY, body)), wrapper);
    }

    public void emailCheck(EMISEmailCheckBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.emailCheck(getSignBody(EMISAPIEnum.EMAIL_CHECK, body)), wrapper);
    }

    public void mobileCheck(EMISMobileCheckBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.mobileCheck(getSignBody(EMISAPIEnum.MOBILE_CHECK, body)), wrapper);
    }

    public void deleteAccount(EMISDeleteAccountBody body, ApiCallbackWrapper wrapper) {
        toSubscribe(mEMISQuery.deleteAccount(getSignBody(EMISAPIEnum.DELETE_ACCOUNT, body)), wrapper);
    }

    public void forgetPassword(EMISForgetPasswordBody body, ApiCallbackWrapper wrapper) {
        // Uses the FORGET_PASSWORD path, "/app/forget", like the others one-to-one.
        toSubscribe(mEMISQuery.forgetPassword(getSignBody(EMISAPIEnum.FORGET_PASSWORD, body)), wrapper);
    }
}
