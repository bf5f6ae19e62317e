/*
 * Builds the forgot-password screen as one form with an account field, a note and a send button,
 * and submits the entered account to the backend. onCreate sets the title and then calls
 * buildForm, which fills the FormView taken from the layout. Pressing send first validates every
 * form item through the adapter. Only a valid form reaches submitForgetPassword, which shows a
 * progress dialog and posts the account. The shared callback hides that dialog when the request is
 * done and, on success, routes back to the login screen.
 */
package com.ixvovo.hty.view.member;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.auth.EMISForgetPasswordBody;
import com.ixvovo.hty.model.backend.member.auth.EMISForgetPasswordResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;

public class CustomForgetPasswordActivity extends BaseActivity {

    /**
     * Populated from the forgetpwd_form view in the layout and is null until binding has run, so
     * buildForm must not be called before that.
     */
    @BindView(R.id.forgetpwd_form)
    FormView mForgetPwdForm;

    /**
     * Kept as fields so that submitForgetPassword can read the account input after buildForm has
     * finished.
     */
    private EditTextFormItem accountItem;
    private FormTextItem noteItem;
    private FormButtonItem sendButtonItem;

    /**
     * Creates each item, then adds them to a single adapter in display order: account, a 10-size
     * spacer, note, a 20-size spacer, send button. The same adapter is captured by the send
     * button's listener, so validation covers exactly these items.
     */
    private void buildForm() {
        /*
         * 取得 form kit
         */
        BaseFormKitHelper<MemberProfileDataBean> memberFormKit = new MemberFormKit(mContext, new ArrayList<>());
        /*
         * 根據共用尺吋宣告元件間距
         */
        int item_space = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        // Used as the left and right padding of the note and as the top and bottom padding of the
        // send button.
        int paddingHorizontal14 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        /*
         * form adapter
         */
        FormAdapter formAdapter = new FormAdapter();


        /*
         * Account
         */
        accountItem =
                AppConfigProvider.getInstance().getFeatureConfig().isAuthRelatedFormValidationDisabledForOldData() ?
                        memberFormKit.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner) :
                        memberFormKit.getDefaultSettingMobileItem(R.drawable.bg_formkit_corner);
        // Whichever base item the feature flag chose, the same title, hint, empty-field error text
        // and phone keyboard are applied on top. The chained result is assigned back to
        // accountItem.
        accountItem = accountItem.setTitleText(R.string.memberforgetpwd_account)
                .setHint(R.string.memberforgetpwd_p_account)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        R.string.memberforgetpwd_account))
                .setInputType(InputType.TYPE_CLASS_PHONE);

        /*
         * Note
         */
        FormTextItem formTextItem = new FormTextItem(mContext);
        formTextItem.setText(R.string.memberforgetpwd_note);
        formTextItem.setTextSize(R.dimen.s);
        formTextItem.setTextColor(androidx.core
                .content.ContextCompat.getColor(mContext, R.color.background_text_second));
        formTextItem.setPadding(paddingHorizontal14,
                0, paddingHorizontal14, 0);
        // Stored so the add sequence below can refer to the configured note.
        noteItem = formTextItem;
        /*
         * Send button
         */
        FormButtonItem formButtonItem = new FormButtonItem(mContext);
        formButtonItem.setText(R.string.memberforgetpwd_b_send);
        formButtonItem.setTextColor(androidx.core
                .content.ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text));
        formButtonItem.setTextSize(R.dimen.m);
        formButtonItem.setPadding(0, paddingHorizontal14, 0, paddingHorizontal14);
        formButtonItem.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext,
                R.color.common_btn_background_inside_main_background));
        formButtonItem.setMargin(item_space, 0, item_space, 0);
        formButtonItem.setOnClickListener(view -> {
            // isValid checks every item added to formAdapter. On failure a dialog shows the
            // adapter's empty-field message, and no request is sent.
            if (!formAdapter.isValid()) {
                Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage
                        (formAdapter), null);
                return;
            }
            submitForgetPassword();
        });
        // Stored so the add sequence below can refer to the configured button.
        sendButtonItem = formButtonItem;
        /*
         * 依form item的顯示順序將元件加入(FormItem)
         */
        formAdapter.addItem(accountItem);

        DividerFormItem dividerFormItem1 = new DividerFormItem(mContext);
        dividerFormItem1.setHeight(getResources().getDimensionPixelOffset
                (R.dimen.common_margin_size_10));
        formAdapter.addItem(dividerFormItem1);

        formAdapter.addItem(noteItem);

        DividerFormItem dividerFormItem2 = new DividerFormItem(mContext);
        dividerFormItem2.setHeight(getResources().getDimensionPixelOffset
                (R.dimen.common_margin_size_20));
        formAdapter.addItem(dividerFormItem2);

        formAdapter.addItem(sendButtonItem);

        // The form appears only once the adapter, already holding all five items, is attached
        // here.
        mForgetPwdForm.setAdapter(formAdapter);
    }

    private void initTitle() {
        setNavTitleText(R.string.memberforgetpwd_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is set up first and is given the layout from getContentView; buildForm
        // needs mForgetPwdForm from that layout.
        super.onCreate(savedInstanceState);
        initTitle();
        buildForm();
    }

    /**
     * Shared by every submit. It navigates on success, shows an error dialog on failure and always
     * hides the progress dialog in onRequestDone.
     */
    private RequestCallback<EMISForgetPasswordResponse> forgetPasswordCallback = new RequestCallback<EMISForgetPasswordResponse>() {
        @Override
        public void onRequestSuccess(EMISForgetPasswordResponse data) {
            Postcard request = ARouter.getInstance().build(getString(R.string.member_router_member_login));
            // With CLEAR_TOP and SINGLE_TOP, if the login screen is already in the back stack, the
            // activities above it are closed and the existing instance receives the intent instead
            // of a new one being created.
            request.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            request.navigation(mContext);
        }

        @Override
        public void onRequestDone(String tag) {
            // Hides the progress dialog opened in submitForgetPassword.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean showNoNetWorkToast, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, showNoNetWorkToast, errorMessage);
        }
    };

    private void submitForgetPassword() {
        // Read when send is pressed, after validation has passed, so the value reflects the
        // current input.
        String account = accountItem.getInputString();
        showProgressDialog();
        EMISForgetPasswordBody body = new EMISForgetPasswordBody(account);
        // The wrapper ties the callback to this context. Results arrive later through
        // forgetPasswordCallback.
        EMIS_API.getInstance().forgetPassword(body,
                new ApiCallbackWrapper<>(mContext, forgetPasswordCallback));
    }
}
