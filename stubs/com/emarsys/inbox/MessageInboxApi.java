/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys.inbox;

import android.text.TextUtils;
import android.util.Log;

import com.emarsys.core.api.result.ResultListener;
import com.emarsys.core.api.result.Try;
import com.emarsys.mobileengage.api.inbox.InboxResult;
import com.emarsys.mobileengage.api.inbox.Message;

import java.util.ArrayList;
import java.util.List;

/** The message inbox: every Emarsys push that arrived, newest first, with its tags. */
public class MessageInboxApi {

    private final List<Message> messages = new ArrayList<>();

    public void fetchMessages(ResultListener<Try<InboxResult>> resultListener) {
        resultListener.onResult(new Try<>(new InboxResult(new ArrayList<>(messages)), null));
    }

    public void addTag(String tag, String messageId) {
        for (Message message : messages) {
            if (TextUtils.equals(message.getId(), messageId) && !message.getTags().contains(tag)) {
                message.getTags().add(tag);
                Log.i("Emarsys", "tag " + tag + " on " + messageId);
            }
        }
    }

    /** A message arrives in the inbox. */
    public void add(Message message) {
        messages.add(0, message);
    }
}
