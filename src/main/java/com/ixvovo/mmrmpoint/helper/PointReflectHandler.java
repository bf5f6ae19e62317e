/*
 * Declares the one action an app supplies by subclassing, opening the member's point page, which
 * receives the caller's listener along with the context.
 */
package com.ixvovo.mmrmpoint.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;

/**
 * What the app does when a module asks for the member's point page.
 */
public abstract class PointReflectHandler {

    public abstract void openMyPointPage(Context context, BasePointReflectHelper.OnOpenMyPointPageListener listener);
}
