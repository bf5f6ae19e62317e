/*
 * Fixes two BaseAndroidLocalConfig settings: setDisableMemberVoid gives false and
 * setFixedFontScale gives true.
 */
package com.ixvovo.hty.config;

import com.ixvovo.mmrmbase.config.BaseAndroidLocalConfig;

public class AndroidLocalConfig extends BaseAndroidLocalConfig {

    @Override
    public boolean setDisableMemberVoid() {
        return false;
    }

    @Override
    public boolean setFixedFontScale() {
        return true;
    }
}
