/*
 * Reports a verification outcome: validity plus encrypted account and verify code, or
 * cancellation.
 */
package com.ixvovo.hty.member;

public interface OnVerifyCallback {
    void onVerifyResult(boolean valid, String encryptedAccount, String verifyCode);
    void onVerifyCancel();
}
