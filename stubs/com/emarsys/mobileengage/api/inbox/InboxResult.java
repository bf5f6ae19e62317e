/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.mobileengage.api.inbox;

import java.util.List;

public class InboxResult {

    private final List<Message> messages;

    public InboxResult(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
