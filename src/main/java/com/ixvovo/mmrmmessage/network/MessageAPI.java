package com.ixvovo.mmrmmessage.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmessage.model.local.backend.GetMessageUnreadCountResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The message module's endpoint: the member's unread counts (message/get_message_unread_count). */
public class MessageAPI extends MMRMBase_API {

    interface MessageService {
        @POST("message/get_message_unread_count")
        Observable<GetMessageUnreadCountResponse> getMessageUnreadCount(@Body GeneralSignBody body);
    }

    /** The request: the member's access token. */
    static class TokenBody {
        private final String access_token;

        TokenBody(String accessToken) {
            access_token = accessToken;
        }
    }

    private static volatile MessageAPI instance;
    private MessageService service;

    private MessageAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(MessageService.class);
        }
    }

    public static MessageAPI getInstance() {
        if (instance == null) {
            synchronized (MessageAPI.class) {
                if (instance == null) {
                    instance = new MessageAPI();
                }
            }
        }
        return instance;
    }

    public void getMessageUnreadCount(String accessToken, ApiCallbackWrapper callback) {
        toSubscribe(service.getMessageUnreadCount(encrypt(new TokenBody(accessToken))), callback);
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
