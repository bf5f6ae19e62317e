/*
 * Reports a session outcome: validity plus session and verify code, or cancellation.
 */
package com.ixvovo.hty.member;

public interface OnSessionCallback {
    void onResult(boolean valid, String session, String verifyCode);
    void onCancel();
}
