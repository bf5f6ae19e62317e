/*
 * Adjusts the push module. Channel registration creates a second app channel after the superclass
 * registration, token registration only delegates, and the message handler list holds one handler
 * built by PushHelper, in a new list on each call.
 */
package com.ixvovo.hty.reflect;

import android.content.Context;

import com.ixvovo.hty.storecache.PushHelper;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;
import com.ixvovo.mmrmpush.helper.PushModuleReflectHandler;

import java.util.ArrayList;
import java.util.List;

public class CustomPushModuleReflectHandler extends PushModuleReflectHandler {
    @Override
    public void registerChannel(Context context) {
        super.registerChannel(context);

        PushHelper.createNotificationChannel2(context);
    }

    @Override
    public void registerPushToken(Context context) {
        super.registerPushToken(context);
    }

    @Override
    public List<BasePushMessageHandler> getPushMessageHandler() {
        List<BasePushMessageHandler> handlerList = new ArrayList<>();

        handlerList.add(PushHelper.createPushMessageHandler());

        return handlerList;
    }
}
