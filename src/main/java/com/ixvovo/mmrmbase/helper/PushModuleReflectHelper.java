/*
 * Wraps the push handler named by R.string.push_module_reflect, built once by reflection, and
 * forwards push calls to it. getHandler exposes the handler for calls this wrapper does not
 * forward.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmpush.helper.PushModuleReflectHandler;

/**
 * Hands the push calls to the app's push handler, the class named by R.string.push_module_reflect.
 */
public class PushModuleReflectHelper {

    private static PushModuleReflectHelper instance;
    private final PushModuleReflectHandler handler;

    private PushModuleReflectHelper(PushModuleReflectHandler handler) {
        this.handler = handler;
    }

    /**
     * Synchronized so the handler is built at most once. A missing class or no usable no-arg
     * constructor becomes an IllegalStateException; a class that isn't a PushModuleReflectHandler
     * fails the cast.
     */
    public static synchronized PushModuleReflectHelper getInstance() {
        if (instance == null) {
            try {
                instance = new PushModuleReflectHelper((PushModuleReflectHandler) Class.forName(
                        BaseMyApplication.getContext().getString(R.string.push_module_reflect)).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public PushModuleReflectHandler getHandler() {
        return handler;
    }

    public void registerPushToken(Context context) {
        // Passes the context straight to the handler.
        handler.registerPushToken(context);
    }
}
