/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.mobileengage.api.inbox;

import com.emarsys.mobileengage.api.action.ActionModel;

import java.util.List;

/** One inbox message; receivedAt is in seconds, tags (such as "seen") are added by the inbox. */
public class Message {

    private final String id;
    private final String title;
    private final String body;
    private final List<ActionModel> actions;
    private final long receivedAt;
    private final List<String> tags;

    public Message(String id, String title, String body, List<ActionModel> actions, long receivedAt, List<String> tags) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.actions = actions;
        this.receivedAt = receivedAt;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public List<ActionModel> getActions() {
        return actions;
    }

    public long getReceivedAt() {
        return receivedAt;
    }

    public List<String> getTags() {
        return tags;
    }
}
