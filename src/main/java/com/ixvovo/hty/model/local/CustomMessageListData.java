/*
 * Turns a message into a row for the message list. CMS inbox messages go through the parent
 * constructor and are marked type 20. Emarsys inbox messages are mapped field by field and marked
 * type 22, taking a link URL from their actions, a subtitle from the received time and a read flag
 * from their tags. isIndicatorVisible shows the indicator when either source supplies a link.
 */
package com.ixvovo.hty.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.emarsys.mobileengage.api.action.ActionModel;
import com.emarsys.mobileengage.api.action.AppEventActionModel;
import com.emarsys.mobileengage.api.action.OpenExternalUrlActionModel;
import com.emarsys.mobileengage.api.inbox.Message;
import com.hty.app.R;
import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;
import com.ixvovo.mmrmmessage.model.local.MessageListData;

import com.annimon.stream.Stream;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomMessageListData extends MessageListData {
    /**
     * Marks the source of the row: 20 for a MessageInboxBean, 22 for an Emarsys Message, and 0
     * when the empty constructor is used.
     */
    private int messageType;
    private String emarsysMessageId;
    private String linkUrl;

    public CustomMessageListData() {

    }

    public CustomMessageListData(MessageInboxBean messageInboxBean, int maxTitleLine) {
        super(messageInboxBean);
        setMessageType(20);
    }

    public CustomMessageListData(Context context, Message messageItem) {
        setMessageType(22);
        setEmarsysMessageId(messageItem.getId());
        setMessageTitle(messageItem.getTitle());
        setMessageSummary(messageItem.getBody());

        List<ActionModel> tags = messageItem.getActions();
        // Only actions that are an AppEventActionModel named exactly "DeepLink", or any
        // OpenExternalUrlActionModel, pass the filter. For actions [app event "Promo", external
        // URL] the second is chosen. If the first match is a deep link whose payload is null,
        // linkUrl stays null and later actions are not tried.
        if (tags != null && !tags.isEmpty()) {
            // first deep-link action or url item provides the link
            Stream.of(tags).filter(
                    item -> item instanceof AppEventActionModel ? TextUtils.equals(((AppEventActionModel) item).getName(), "DeepLink") : item instanceof OpenExternalUrlActionModel
            ).findFirst().ifPresent(
                item -> {
                    if (item instanceof AppEventActionModel) {
                        Map<String, Object> payload = ((AppEventActionModel) item).getPayload();
                        if (payload != null) {
                            setLinkUrl((String) payload.get("url"));
                        }
                    }

                    if (item instanceof OpenExternalUrlActionModel) {
                        setLinkUrl(((OpenExternalUrlActionModel) item).getUrl().toString());
                    }
                }
            );
        }

        // Scales the received time by 1000 in long arithmetic, treating it as seconds for Date's
        // milliseconds, so 1,700 becomes 1,700,000.
        Date date = new Date(messageItem.getReceivedAt() * 1000L);
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getApplicationContext().getString(R.string.c_messagelist_dateformat));
        setMessageSubtitle(dateFormat.format(date));

        List<String> states = messageItem.getTags();
        // A message counts as read only when its tag list contains "seen"; a null list means
        // unread.
        setRead(states != null && states.contains("seen"));
    }

    @Override
    public boolean isIndicatorVisible() {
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
