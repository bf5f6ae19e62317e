/*
 * Holds one inbox message as the server sends it, with read-only getters.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

/** One inbox message: title, summary, when it was sent (server format) and what it links to. */
public class MessageInboxBean {

    private int id;
    private String title;
    private String summary;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String datetime;
    private LinkBlockBean link_block;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * May return null; unlike the list getters, it has no fallback.
     */
    public LinkBlockBean getLink_block() {
        return link_block;
    }
}
