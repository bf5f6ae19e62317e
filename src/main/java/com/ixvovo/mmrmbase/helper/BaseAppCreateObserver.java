/*
 * Abstract hook with one callback; a subclass puts its module's start-up work in onAppCreate.
 */
package com.ixvovo.mmrmbase.helper;

/**
 * A module's start-up step. AppConfigProvider.initialize runs each one that the manifest names
 * (application meta-data whose value is "AppCreateObserver").
 */
public abstract class BaseAppCreateObserver {

    public abstract void onAppCreate();
}
