/* Stand-in for the Emarsys SDK (not served here): only the members this app calls, state in memory. */
package com.emarsys;

import android.util.Log;

import com.emarsys.config.EmarsysConfig;
import com.emarsys.core.api.result.CompletionListener;
import com.emarsys.inbox.MessageInboxApi;
import com.emarsys.push.PushApi;

/** Keeps the setup and the contact (field id and value) that push opens and the inbox belong to. */
public class Emarsys {

    private static final PushApi push = new PushApi();
    private static final MessageInboxApi inbox = new MessageInboxApi();
    private static EmarsysConfig config;
    private static String contact;

    public static void setup(EmarsysConfig emarsysConfig) {
        config = emarsysConfig;
        Log.i("Emarsys", "setup " + emarsysConfig.getApplicationCode() + " / " + emarsysConfig.getMerchantId());
    }

    public static EmarsysConfig getConfig() {
        return config;
    }

    public static void setContact(int contactFieldId, String value, CompletionListener listener) {
        contact = contactFieldId + ":" + value;
        Log.i("Emarsys", "contact " + contact);
        listener.onCompleted(null);
    }

    public static void clearContact(CompletionListener listener) {
        Log.i("Emarsys", "contact cleared " + contact);
        contact = null;
        listener.onCompleted(null);
    }

    public static String getContact() {
        return contact;
    }

    public static PushApi getPush() {
        return push;
    }

    public static MessageInboxApi getMessageInbox() {
        return inbox;
    }
}
