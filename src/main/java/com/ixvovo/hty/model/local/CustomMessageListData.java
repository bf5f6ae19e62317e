package com.ixvovo.hty.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.emarsys.k.q.a.a;
import com.emarsys.k.q.a.e_2;
import com.emarsys.k.q.c.b_2;
import com.hty.app.R;
import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;
import com.ixvovo.mmrmmessage.model.local.MessageListData;

import com.annimon.stream.Stream;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomMessageListData extends MessageListData {
    private int messageType;
    private String emarsysMessageId;
    private String linkUrl;

    public CustomMessageListData() {

    }

    /**
     * Type 20 marks messages built from a MessageInboxBean. The other constructor sets 22.
     */
    public CustomMessageListData(MessageInboxBean messageInboxBean, int maxTitleLine) {
        super(messageInboxBean);
        setMessageType(20);
    }

    public CustomMessageListData(Context context, b_2 messageItem) {
        setMessageType(22);
        setEmarsysMessageId(messageItem.c());
        setMessageTitle(messageItem.f());
        setMessageSummary(messageItem.b());

        List<a> tags = messageItem.a();
        if (tags != null && !tags.isEmpty()) {
            // first deep-link action or url item provides the link
            Stream.of(tags).filter(
                    item -> item instanceof com.emarsys.k.q.a.b_2 ? TextUtils.equals(((com.emarsys.k.q.a.b_2) item).b(), "DeepLink") : item instanceof e_2
            ).findFirst().ifPresent(
                item -> {
                    // If the payload is null or has no "url" entry, linkUrl stays unset and
                    // getLinkUrl returns "". A non-String url value throws ClassCastException.
                    if (item instanceof com.emarsys.k.q.a.b_2) {
                        Map<String, Object> payload = ((com.emarsys.k.q.a.b_2) item).c();
                        if (payload != null) {
                            setLinkUrl((String) payload.get("url"));
                        }
                    }

                    if (item instanceof e_2) {
                        setLinkUrl(((e_2) item).d().toString());
                    }
                }
            );
        }

        // Date takes milliseconds, so the value is scaled by 1000 in long arithmetic; for example,
        // 5 becomes 5000. The L suffix keeps large int inputs from overflowing.
        Date date = new Date(messageItem.d() * 1000L);
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getApplicationContext().getString(R.string.c_messagelist_dateformat));
        setMessageSubtitle(dateFormat.format(date));

        List<String> states = messageItem.e();
        // A null state list counts as unread.
        setRead(states != null && states.contains("seen"));
    }

    @Override
    public boolean isIndicatorVisible() {
        // The indicator shows when the inherited link block has links or a link URL was set.
        return !getMessageLinkBlock().getLinks().isEmpty() || !TextUtils.isEmpty(getLinkUrl());
    }

    public int getMessageType() {
        return messageType;
    }

    public String getEmarsysMessageId() {
        return (emarsysMessageId == null) ? "" : emarsysMessageId;
    }

    public String getLinkUrl() {
        return (linkUrl == null) ? "" : linkUrl;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setEmarsysMessageId(String emarsysMessageId) {
        this.emarsysMessageId = emarsysMessageId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
