/*
 * Holds only a listener type, through which a login check that signs the member into the platform
 * reports its progress and its outcome.
 */
package com.ixvovo.mmrmbase.helper;

/**
 * Names what a login check with the platform sign-in tells its caller.
 */
public class LoginCheckerReflectHelper {

    /**
     * A login check that also signs the stored member into the platform: onStart and onFinish
     * around the sign-in, then onStateLogin when the member is signed in, onStateNonLogin when
     * no member is logged in or the sign-in failed.
     */
    public interface MMRMLoginRetryListener {
        void onStart();

        void onFinish();

        void onStateLogin();

        void onStateNonLogin();
    }
}
