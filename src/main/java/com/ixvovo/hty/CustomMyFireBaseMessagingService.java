/*
 * When a push notification is opened, runs the base handling first and then passes the same
 * message to PushHelper.sendMessageOpen.
 */
package com.ixvovo.hty;

import com.ixvovo.hty.storecache.PushHelper;

import lib.core.push.FirebaseMessagingBase;

public class CustomMyFireBaseMessagingService extends FirebaseMessagingBase {

    @Override
    public void handleMessageOpen(String message) {
        super.handleMessageOpen(message);
        PushHelper.sendMessageOpen(message);
    }
}
