/*
 * Declares two abstract boolean switches that an Android app's subclass must answer.
 */
package com.ixvovo.mmrmbase.config;

/**
 * Android-only local switches of the app.
 */
public abstract class BaseAndroidLocalConfig {

    public abstract boolean setDisableMemberVoid();

    public abstract boolean setFixedFontScale();
}
