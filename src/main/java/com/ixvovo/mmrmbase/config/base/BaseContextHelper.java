/*
 * Hands subclasses the application context from the AppConfigProvider singleton on each call,
 * keeping no field of its own.
 */
package com.ixvovo.mmrmbase.config.base;

import android.content.Context;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** Base of the helpers that work with the application's context. */
public class BaseContextHelper {

    protected Context getContext() {
        return AppConfigProvider.getInstance().getContext();
    }
}
