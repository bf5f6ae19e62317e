/*
 * The base member-operation handler that app handlers extend. Login, password change and password
 * reset all fail at once here. Each runs onStart, onFailure with the unsupported message, then
 * onRequestDone, synchronously and before returning. An app's subclass overrides them, and it must
 * also implement the password check.
 */
package com.ixvovo.mmrmmember.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmmember.R;

/**
 * The member module's handler of the member operations. An app's handler extends it and answers
 * with its own member system; the password check behind startVerify is the app's.
 */
public abstract class MemberReflectHandler extends BaseMemberReflectHelper {

    /** Checks the password the member typed in the verify dialog. */
    protected abstract void performVerifyMemberPasswordRequest(Context context, String password, MemberVerifyListener listener);

    /**
     * The module's own account-and-password login needs the platform's member login, which this
     * build does not have; an app logs members in through its own member system instead.
     */
    @Override
    public void login(Context context, String account, String password, MemberLoginListener listener) {
        // The three callbacks keep the usual start, result, done order, so a screen's loading
        // indicator opens and closes as for a real request.
        listener.onStart();
        listener.onFailure(false, "", context.getString(R.string.memberlogin_e_unsupported));
        listener.onRequestDone();
    }

    /** As the login: the platform's password change is not in this build; an app changes it with its own member system. */
    @Override
    public void updateMemberPassword(Context context, String oldPassword, String newPassword, MemberUpdatePasswordListener listener) {
        listener.onStart();
        // The old and new passwords are not sent anywhere; the member gets the unsupported
        // message.
        listener.onFailure(false, "", context.getString(R.string.memberlogin_e_unsupported));
        listener.onRequestDone();
    }

    /** As the login: the platform's password reset is not in this build; an app resets it with its own member system. */
    @Override
    public void resetPassword(Context context, String tempToken, String newPassword, MemberResetPasswordListener listener) {
        listener.onStart();
        // Same outcome as the login, whatever tempToken is.
        listener.onFailure(false, "", context.getString(R.string.memberlogin_e_unsupported));
        listener.onRequestDone();
    }
}
