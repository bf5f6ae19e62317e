package com.ixvovo.mmrmmessage.model.local.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/** The member's unread counts and last read times of the public and member inboxes. */
public class GetMessageUnreadCountResponse extends BaseResponse {

    private MessageUnreadCountBlock data;

    public MessageUnreadCountBlock getData() {
        return data;
    }
}
