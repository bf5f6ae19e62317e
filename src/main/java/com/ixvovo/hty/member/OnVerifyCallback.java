package com.ixvovo.hty.member;

public interface OnVerifyCallback {
    void onResult2(boolean valid, String encryptedAccount, String verifyCode);
    void onCancel2();
}
