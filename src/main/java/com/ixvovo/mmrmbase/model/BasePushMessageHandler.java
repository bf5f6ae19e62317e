/*
 * Contract for one push handler in a chain; handle returns false to pass the message on.
 */
package com.ixvovo.mmrmbase.model;

import com.google.firebase.messaging.RemoteMessage;

/**
 * One of the app's push handlers. The push service asks them in turn; the first that returns true
 * has taken the message.
 */
public interface BasePushMessageHandler {

    boolean handle(RemoteMessage message);
}
