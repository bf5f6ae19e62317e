/*
 * Retrofit client for member-data calls. Each public method encrypts its body into the signed form
 * the Service expects, then subscribes the endpoint's Observable with the caller's
 * ApiCallbackWrapper, which reports the result. There is one instance until resetInstance clears
 * it, after which the next getInstance builds a fresh Retrofit service.
 */
package lib.common.memberdata.api;

import android.content.Context;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;

import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberVoidBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's member data endpoints: the member summary and profile, the member's read terms,
 * the member void and the password reset by SMS.
 */
public class ApiClient extends MMRMBase_API {

    /**
     * Every endpoint takes the signed GeneralSignBody that encrypt produces, and Retrofit maps the
     * reply to the named response type.
     */
    interface Service {
        @POST("member/member_summary")
        Observable<MemberSummaryResponse> memberSummary(@Body GeneralSignBody body);

        @POST("term/my_read_term")
        Observable<MyReadTermResponse> myReadTerm(@Body GeneralSignBody body);

        @POST("member/member_void")
        Observable<EmptyResultResponse> memberVoid(@Body GeneralSignBody body);

        @POST("member/forget_password_sms")
        Observable<ForgetPasswordSMSResponse> forgetPasswordSMS(@Body GeneralSignBody body);

        @POST("member/member_profile")
        Observable<GetMemberProfileResponse> memberProfile(@Body GeneralSignBody body);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built client to
     * other threads.
     */
    private static volatile ApiClient instance;

    private final Service service;

    private ApiClient() {
        // The Retrofit service is created once here and reused for every call.
        service = retrofitBuilder().build().create(Service.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // The check is repeated inside the lock so that two threads racing past the first
                // check build only one client.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** useCache: a cached summary may answer (none is kept here, so the server always does). */
    public void getMemberSummary(MemberSummaryBody body, ApiCallbackWrapper callback, boolean useCache) {
        toSubscribe(service.memberSummary(encrypt(body)), callback);
    }

    public void forgetPasswordSMS(ForgetPasswordSMSBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.forgetPasswordSMS(encrypt(body)), callback);
    }

    /**
     * Posts term/my_read_term; TermAPI.getMyReadTerm sends its requests through here.
     */
    public void request(MyReadTermBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.myReadTerm(encrypt(body)), callback);
    }

    public void memberVoid(MemberVoidBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.memberVoid(encrypt(body)), callback);
    }

    public void getMemberProfile(GetMemberProfileBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.memberProfile(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        // Only the reference is dropped; anything still holding the old instance keeps using it.
        instance = null;
    }
}
