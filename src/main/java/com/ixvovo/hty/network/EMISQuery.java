/*
 * Retrofit interface for the EMIS member calls, all sent through one relay endpoint. Each of the
 * thirteen methods POSTs a GeneralSignBody to the same relative path, function/encrypt_relay. The
 * operation to run travels inside the body as the transCode that EMIS_API's getSignBody puts
 * there. The declared return type only tells Retrofit's converter which relay response class to
 * parse the reply into. Each Observable is handed to toSubscribe by the matching EMIS_API method.
 */
package com.ixvovo.hty.network;

import com.ixvovo.hty.model.backend.RelayEMISDeleteAccountResponse;
import com.ixvovo.hty.model.backend.member.auth.RelayEMISEmailCheckResponse;
import com.ixvovo.hty.model.backend.member.auth.RelayEMISForgetPasswordResponse;
import com.ixvovo.hty.model.backend.member.auth.RelayEMISLoginResponse;
import com.ixvovo.hty.model.backend.member.auth.RelayEMISMobileCheckResponse;
import com.ixvovo.hty.model.backend.member.auth.RelayEMISRegisterResponse;
import com.ixvovo.hty.model.backend.member.auth.RelayEMISSendVerifyResponse;
import com.ixvovo.hty.model.backend.member.data.RelayEMISChangePasswordResponse;
import com.ixvovo.hty.model.backend.member.data.RelayEMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.data.RelayEMISStaffCardResponse;
import com.ixvovo.hty.model.backend.member.data.RelayEMISUpdateMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.point.RelayEMISPointHistoryResponse;
import com.ixvovo.hty.model.backend.member.txn.RelayEMISTxnHistoryResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The proxy comes from retrofitBuilder in EMIS_API, so the path resolves against whatever base URL
 * that builder sets.
 */
public interface EMISQuery {
    /**
     * Sharing one URL means a wrong transCode in the body, not a wrong method here, decides which
     * operation the server runs.
     */
    @POST("function/encrypt_relay")
    Observable<RelayEMISLoginResponse> login(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISRegisterResponse> register(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISPointHistoryResponse> pointHistory(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISMemberProfileResponse> getMemberProfile(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISUpdateMemberProfileResponse> updateMemberProfile(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISTxnHistoryResponse> txnHistory(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISChangePasswordResponse> changePassword(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISStaffCardResponse> staffCard(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISSendVerifyResponse> sendVerify(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISEmailCheckResponse> emailCheck(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISMobileCheckResponse> mobileCheck(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    Observable<RelayEMISDeleteAccountResponse> deleteAccount(@Body GeneralSignBody body);

    /**
     * Forget-password replies are parsed into their own relay response type, like every other
     * method here.
     */
    @POST("function/encrypt_relay")
    Observable<RelayEMISForgetPasswordResponse> forgetPassword(@Body GeneralSignBody body);
}
