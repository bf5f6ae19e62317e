package com.ixvovo.mmrmmessage.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.text.ParseException;

import lib.common.time.format.ServerDateFormat;

/** One inbox row: subtitle (the date), title, summary, read mark and the link block it opens. */
public class MessageListData {

    private String messageTitle;
    private String messageSubtitle;
    private String messageSummary;
    private long datetimeLong;
    private boolean read;
    private LinkBlockBean messageLinkBlock;

    public MessageListData() {
    }

    public MessageListData(MessageInboxBean bean) {
        messageTitle = bean.getTitle();
        messageSummary = bean.getSummary();
        messageSubtitle = bean.getDatetime();
        messageLinkBlock = bean.getLink_block();
        if (!TextUtils.isEmpty(bean.getDatetime())) {
            try {
                datetimeLong = ServerDateFormat.getDateFormat(null).parse(bean.getDatetime()).getTime();
            } catch (ParseException e) {
                datetimeLong = 0;
            }
        }
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageSubtitle() {
        return messageSubtitle;
    }

    public void setMessageSubtitle(String messageSubtitle) {
        this.messageSubtitle = messageSubtitle;
    }

    public String getMessageSummary() {
        return messageSummary;
    }

    public void setMessageSummary(String messageSummary) {
        this.messageSummary = messageSummary;
    }

    /** When the message was sent, in milliseconds. */
    public long getDatetimeLong() {
        return datetimeLong;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public LinkBlockBean getMessageLinkBlock() {
        return messageLinkBlock == null ? new LinkBlockBean() : messageLinkBlock;
    }

    /** The link indicator shows when the message opens something. */
    public boolean isIndicatorVisible() {
        return !getMessageLinkBlock().getLinks().isEmpty();
    }
}
