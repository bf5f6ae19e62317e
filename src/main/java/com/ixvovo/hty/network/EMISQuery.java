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

import io.reactivex.l;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method posts to the same encrypt_relay endpoint with a signed body. The backend operation
 * comes from the trans code inside that body, not from the URL. Only the declared response type
 * differs, and it decides how the reply is parsed. A method must be called with the body signed
 * for its own trans code, or the reply is read as the wrong type.
 */
public interface EMISQuery {
    @POST("function/encrypt_relay")
    l<RelayEMISLoginResponse> login(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISRegisterResponse> register(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISPointHistoryResponse> pointHistory(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISMemberProfileResponse> getMemberProfile(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISUpdateMemberProfileResponse> updateMemberProfile(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISTxnHistoryResponse> txnHistory(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISChangePasswordResponse> changePassword(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISStaffCardResponse> staffCard(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISSendVerifyResponse> sendVerify(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISEmailCheckResponse> emailCheck(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISMobileCheckResponse> mobileCheck(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISDeleteAccountResponse> deleteAccount(@Body GeneralSignBody body);

    @POST("function/encrypt_relay")
    l<RelayEMISForgetPasswordResponse> forgetPassword(@Body GeneralSignBody body);
}
