package com.ixvovo.mmrmmessage.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmessage.model.local.backend.GetMessageUnreadCountResponse;
import com.ixvovo.mmrmmessage.network.MessageAPI;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/** Fetches the logged-in member's unread message counts and last read times. */
public class MessageHelper {

    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public void getMessageUnreadCount(Context context, MessageUnreadCountListener listener) {
        listener.onStartLoad();
        MessageAPI.getInstance().getMessageUnreadCount(MemberHelper.getMemberAccessToken(context),
                new ApiCallbackWrapper<>(context, new RequestCallback<GetMessageUnreadCountResponse>() {
                    @Override
                    public void onRequestSuccess(GetMessageUnreadCountResponse response) {
                        listener.onRequestSuccess(response);
                    }

                    @Override
                    public void onRequestDone(String requestId) {
                        listener.onFinishLoad();
                    }

                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        listener.onRequestFailure(networkError, message);
                    }
                }));
    }

    public interface MessageUnreadCountListener {
        void onStartLoad();

        void onRequestSuccess(GetMessageUnreadCountResponse response);

        void onRequestFailure(boolean networkFlag, String errorMsg);

        void onFinishLoad();
    }
}
