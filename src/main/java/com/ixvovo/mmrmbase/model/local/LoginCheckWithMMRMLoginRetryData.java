/*
 * Immutable pairing of a login retry listener with a progress flag, both fixed at construction.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;

/**
 * A login check with the platform sign-in for a view model: the listener told of its states, and
 * whether the screen shows progress while it runs (default yes).
 */
public class LoginCheckWithMMRMLoginRetryData {

    private final LoginCheckerReflectHelper.MMRMLoginRetryListener listener;
    private final boolean showProgress;

    public LoginCheckWithMMRMLoginRetryData(LoginCheckerReflectHelper.MMRMLoginRetryListener listener) {
        // Delegates, so both constructors set the fields in one place.
        this(listener, true);
    }

    public LoginCheckWithMMRMLoginRetryData(LoginCheckerReflectHelper.MMRMLoginRetryListener listener, boolean showProgress) {
        // The listener is stored as given; null is not rejected here.
        this.listener = listener;
        this.showProgress = showProgress;
    }

    public LoginCheckerReflectHelper.MMRMLoginRetryListener getListener() {
        return listener;
    }

    public boolean isShowProgress() {
        return showProgress;
    }
}
