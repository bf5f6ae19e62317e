/*
 * Singleton client for the member endpoints. Each public method takes a typed request body and
 * passes it through the base class's encrypt to get a GeneralSignBody. It hands that to the
 * matching Retrofit Service call and subscribes the resulting Observable with the caller's
 * ApiCallbackWrapper through toSubscribe. The Service is built once, in the constructor, from
 * retrofitBuilder. resetInstance drops the singleton, so the next getInstance builds a new client
 * and a new Service.
 */
package com.ixvovo.mmrmmember.network;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterCheckBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendLoginVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendForgetVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendRegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.UpdateRegisterMobileBody;
import com.ixvovo.mmrmmember.model.backend.data.MemberVerifyBody;
import com.ixvovo.mmrmmember.model.backend.data.ResendMemberVerifyBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberPhotoBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The platform's member endpoints of the generic registration, login confirmation, password reset and profile. */
public class MemberAPI extends MMRMBase_API {

    /**
     * Retrofit interface: each method POSTs a GeneralSignBody to a path relative to the builder's
     * base URL. Only registerVerify, loginVerify and forgetPassword return typed data; the rest
     * return an EmptyResultResponse.
     */
    interface Service {
        @POST("member/register_verify")
        Observable<RegisterVerifyResponse> registerVerify(@Body GeneralSignBody body);

        @POST("member/resend_register_verify")
        Observable<EmptyResultResponse> resendRegisterVerify(@Body GeneralSignBody body);

        @POST("member/login_verify")
        Observable<LoginVerifyResponse> loginVerify(@Body GeneralSignBody body);

        @POST("member/resend_login_verify")
        Observable<EmptyResultResponse> resendLoginVerify(@Body GeneralSignBody body);

        @POST("member/register_check")
        Observable<EmptyResultResponse> registerCheck(@Body GeneralSignBody body);

        @POST("member/update_register_mobile")
        Observable<EmptyResultResponse> updateRegisterMobile(@Body GeneralSignBody body);

        @POST("member/member_verify")
        Observable<EmptyResultResponse> memberVerify(@Body GeneralSignBody body);

        @POST("member/resend_member_verify")
        Observable<EmptyResultResponse> resendMemberVerify(@Body GeneralSignBody body);

        @POST("member/forget_password")
        Observable<ForgetPasswordResponse> forgetPassword(@Body GeneralSignBody body);

        @POST("member/forget_password_verify")
        Observable<EmptyResultResponse> forgetPasswordVerify(@Body GeneralSignBody body);

        @POST("member/resend_forget_verify")
        Observable<EmptyResultResponse> resendForgetVerify(@Body GeneralSignBody body);

        @POST("member/update_member_profile")
        Observable<EmptyResultResponse> updateMemberProfile(@Body GeneralSignBody body);

        @POST("member/update_member_photo")
        Observable<EmptyResultResponse> updateMemberPhoto(@Body GeneralSignBody body);
    }

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile MemberAPI instance;

    private final Service service;

    private MemberAPI() {
        // retrofitBuilder is called only here, so its configuration stays fixed for the life of
        // this instance until resetInstance lets a new one be built.
        service = retrofitBuilder().build().create(Service.class);
    }

    public static MemberAPI getInstance() {
        // The unlocked check keeps the common path free of the lock. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MemberAPI.class) {
                if (instance == null) {
                    instance = new MemberAPI();
                }
            }
        }
        return instance;
    }

    public void registerVerify(RegisterVerifyBody body, ApiCallbackWrapper callback) {
        // encrypt runs on the calling thread before any request exists, so an exception there
        // reaches the caller directly rather than the callback. The same holds for every method
        // below.
        toSubscribe(service.registerVerify(encrypt(body)), callback);
    }

    public void resendRegisterVerify(ResendRegisterVerifyBody body, ApiCallbackWrapper callback) {
        // The body names the temporary registration token whose code is resent.
        toSubscribe(service.resendRegisterVerify(encrypt(body)), callback);
    }

    public void loginVerify(LoginVerifyBody body, ApiCallbackWrapper callback) {
        // On success the callback receives a LoginVerifyResponse; the other calls follow the same
        // subscribe path.
        toSubscribe(service.loginVerify(encrypt(body)), callback);
    }

    public void resendLoginVerify(ResendLoginVerifyBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.resendLoginVerify(encrypt(body)), callback);
    }

    public void registerCheck(RegisterCheckBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.registerCheck(encrypt(body)), callback);
    }

    public void updateRegisterMobile(UpdateRegisterMobileBody body, ApiCallbackWrapper callback) {
        // The new mobile is tied to the temporary token held inside the body, not to a signed-in
        // member.
        toSubscribe(service.updateRegisterMobile(encrypt(body)), callback);
    }

    public void memberVerify(MemberVerifyBody body, ApiCallbackWrapper callback) {
        // The access token inside MemberVerifyBody was captured when that body was built, not when
        // this call is made.
        toSubscribe(service.memberVerify(encrypt(body)), callback);
    }

    public void resendMemberVerify(ResendMemberVerifyBody body, ApiCallbackWrapper callback) {
        // Like memberVerify, it relies on the token captured in the body's constructor.
        toSubscribe(service.resendMemberVerify(encrypt(body)), callback);
    }

    public void forgetPassword(ForgetPasswordBody body, ApiCallbackWrapper callback) {
        // The only password call that returns data, a ForgetPasswordResponse; the verify and
        // resend calls return an EmptyResultResponse.
        toSubscribe(service.forgetPassword(encrypt(body)), callback);
    }

    public void forgetPasswordVerify(ForgetPasswordVerifyBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.forgetPasswordVerify(encrypt(body)), callback);
    }

    public void resendForgetVerify(ResendForgetVerifyBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.resendForgetVerify(encrypt(body)), callback);
    }

    public void updateMemberProfile(UpdateMemberProfileBody body, ApiCallbackWrapper callback) {
        // The profile map and the access token both travel inside the one encrypted body.
        toSubscribe(service.updateMemberProfile(encrypt(body)), callback);
    }

    public void updateMemberPhoto(UpdateMemberPhotoBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.updateMemberPhoto(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        // Clears only the static reference. A caller that still holds the old instance keeps using
        // its old Service.
        instance = null;
    }
}
