/*
 * Connects the shared member module to this app's backend. It loads the member profile and
 * summary, verifies the member's password, handles a forgotten password, shows the member card and
 * clears local member data on logout. Password checking starts in startVerify, which opens a
 * password dialog. performVerifyMemberPasswordRequest then sends the stored account, decrypted,
 * with the entered password as a login request. The forgot-password path sends the same account in
 * a forget-password request and then reopens verification through the shared MemberReflectHelper.
 */
package com.ixvovo.hty.reflect;

import android.content.Context;

import com.hty.app.R;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.storecache.PushHelper;
import com.ixvovo.hty.model.backend.member.auth.EMISForgetPasswordBody;
import com.ixvovo.hty.model.backend.member.auth.EMISForgetPasswordResponse;
import com.ixvovo.hty.model.backend.member.auth.EMISLoginBody;
import com.ixvovo.hty.model.backend.member.auth.EMISLoginResponse;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.view.member.MemberCardDialog;
import com.ixvovo.hty.widget.PasswordVerifyDialog;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberReflectHandler;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.ui.util.UiUtility;

public class CustomMemberReflectHandler extends MemberReflectHandler {
    /**
     * Cached member card dialog. The callback passed to MemberCardDialog.create sets it back to
     * null, after which the next call builds a new dialog.
     */
    private MemberCardDialog mMemberCard;

    @Override
    public void getMemberProfile(Context context, BaseMemberReflectHelper.GetMemberProfileListener listener) {
        // An invalid context skips the request entirely, so the listener gets no callbacks at all.
        if (!UiUtility.isContextInvalid(context)) {
            if (listener != null) {
                listener.onStart();
            }

            EMISMemberProfileBody body = new EMISMemberProfileBody();
            EMIS_API.getInstance().getMemberProfile(body, new ApiCallbackWrapper<>(context, new RequestCallback<EMISMemberProfileResponse>() {
                @Override
                public void onRequestFailure(boolean isNetworkReachable, String responseCode, String failureMessage) {
                    if (listener != null) {
                        listener.onFailure(isNetworkReachable, responseCode, failureMessage);
                    }
                }

                @Override
                public void onRequestSuccess(EMISMemberProfileResponse response) {
                    // Only the mobile number, the name and the carrier number are copied from the
                    // response into the shared bean; setMobile also takes the context.
                    MemberProfileDataBean bean = new MemberProfileDataBean();
                    bean.setMobile(context, response.getData().getC_MOB());
                    bean.setName(response.getData().getC_NAME());
                    bean.setEinvoiceCarrierNo(response.getData().getVEHICLE());

                    if (listener != null) {
                        listener.onSuccess(bean);
                    }
                }

                @Override
                public void onRequestDone(String responseCode) {
                    if (listener != null) {
                        listener.onRequestDone();
                    }
                }
            }));
        }
    }

    @Override
    protected void performVerifyMemberPasswordRequest(Context context, String password, BaseMemberReflectHelper.MemberVerifyListener listener) {
        if (listener != null) {
            listener.onVerificationStart();
        }

        // The account is kept encrypted in MemberPrefs and is decrypted only to fill the request
        // body.
        String decryptedUsername = EncryptHelper.decryptParamsAES(context, MemberPrefs.getEncryptedAccount(context));
        EMISLoginBody body = new EMISLoginBody(decryptedUsername, password);

        EMIS_API.getInstance().login(body, new ApiCallbackWrapper<>(context, new RequestCallback<EMISLoginResponse>() {
            @Override
            public void onRequestFailure(boolean isNetworkReachable, String responseCode, String failureMessage) {
                if (listener != null) {
                    listener.onVerificationFailure(isNetworkReachable, responseCode, failureMessage);
                }
            }

            @Override
            public void onRequestSuccess(EMISLoginResponse response) {
                if (listener != null) {
                    listener.onVerificationSuccess(password);
                }
            }

            @Override
            public void onRequestDone(String responseCode) {

            }
        }));
    }

    /**
     * The context must be a BaseActivity for the progress dialog calls, and onRequestDone
     * dismisses that dialog. On both failure and success, the dialog's button reopens password
     * verification with the same listener, which brings the user back to the password prompt.
     */
    private void performForgetPasswordRequest(Context context, BaseMemberReflectHelper.MemberVerifyListener listener) {
        String decryptedUsername = EncryptHelper.decryptParamsAES(context, MemberPrefs.getEncryptedAccount(context));
        EMISForgetPasswordBody body = new EMISForgetPasswordBody(decryptedUsername);

        ((BaseActivity) context).showProgressDialog();
        EMIS_API.getInstance().forgetPassword(body, new ApiCallbackWrapper<>(context, new RequestCallback<EMISForgetPasswordResponse>() {
            @Override
            public void onRequestFailure(boolean isNetworkReachable, String responseCode, String failureMessage) {
                Utility.showRequestFailureDialog(context, isNetworkReachable, failureMessage, view -> MemberReflectHelper.getInstance().startVerify(context, listener));
            }

            @Override
            public void onRequestSuccess(EMISForgetPasswordResponse response) {
                Utility.showCommonDialog(context, context.getString(R.string.memberverify_a_newpwd), view -> MemberReflectHelper.getInstance().startVerify(context, listener));
            }

            @Override
            public void onRequestDone(String failureMessage) {
                ((BaseActivity) context).dismissProgressDialog();
            }
        }));
    }

    @Override
    public void startVerify(Context context, BaseMemberReflectHelper.MemberVerifyListener listener) {
        if (!UiUtility.isContextInvalid(context)) {
            // Each dialog button maps to one path: confirm starts the verification request, cancel
            // is forwarded to the listener, and forgot-password starts the forget-password
            // request.
            PasswordVerifyDialog.create(context, new PasswordVerifyDialog.PasswordVerifyListener() {
                @Override
                public void onConfirmClick(String password) {
                    performVerifyMemberPasswordRequest(context, password, listener);
                }

                @Override
                public void onCancelClick() {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                }

                @Override
                public void onForgetPwdClick() {
                    performForgetPasswordRequest(context, listener);
                }
            }).show();
        }
    }

    @Override
    public void showMemberCard(Context context) {
        // The cached dialog is reused and shown only when it is not already visible, so repeated
        // calls do not stack cards.
        if (mMemberCard == null) {
            mMemberCard = MemberCardDialog.create(context, () -> mMemberCard = null);
        }

        if (!mMemberCard.isShowing()) {
            mMemberCard.show();
        }
    }

    @Override
    public void logout(Context context) {
        // Clears the push contact first, then the stored member data.
        PushHelper.clearContact();
        MemberPrefs.clearMember(context);
    }

    @Override
    public void getMemberSummary(Context context, BaseMemberReflectHelper.GetMemberSummaryListener listener) {
        if (!UiUtility.isContextInvalid(context)) {
            if (listener != null) {
                listener.onStart();
            }

            // Unlike the profile request, the summary goes through the common ApiClient with the
            // member access token, and the response is passed to the listener unchanged.
            MemberSummaryBody body = new MemberSummaryBody(MemberHelper.getMemberAccessToken(context));
            ApiClient.getInstance().getMemberSummary(body, new ApiCallbackWrapper<>(context, new RequestCallback<MemberSummaryResponse>() {
                @Override
                public void onRequestFailure(boolean isNetworkReachable, String responseCode, String failureMessage) {
                    if (listener != null) {
                        listener.onFailure(isNetworkReachable, responseCode, failureMessage);
                    }
                }

                @Override
                public void onRequestSuccess(MemberSummaryResponse response) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }

                @Override
                public void onRequestDone(String responseCode) {
                    if (listener != null) {
                        listener.onRequestDone();
                    }
                }
            }), false);
        }
    }
}
