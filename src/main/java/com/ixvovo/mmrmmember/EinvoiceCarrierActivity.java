/*
 * Lets a member view, bind or unbind the e-invoice carrier number stored on their profile.
 * onCreate reads the launch mode, loads the profile into the carrier field and builds the form.
 * The send button checks the input and asks the member helper whether the carrier exists; only
 * then does it write the number with an update-profile request. The field's right icon clears the
 * number by writing an empty value. Each request adds a tag to pendingRequests and removes it when
 * done, so one progress dialog covers overlapping calls. After a successful write, the caller
 * either gets the number back or the profile is reloaded.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

public class EinvoiceCarrierActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImageView;
    private EditTextFormItem carrierItem;
    private FormTextItem footerItem;
    private FormButtonItem sendButtonItem;
    // Tags of requests in flight; the progress dialog is dismissed once it is empty.
    private List<String> pendingRequests = new ArrayList<>();
    // Set when opened with read type 111: the bound carrier is returned to the caller.
    protected boolean isReadType;
    /**
     * Binding and unbinding share this callback, so both end in the same success dialog.
     * onRequestDone removes one occurrence of the tag it is handed, then hides the progress dialog
     * only if no other request is still tracked.
     */
    private RequestCallback updateProfileCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse data) {
            showBindingSuccess();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            dismissProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isErrorMessageShown, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isErrorMessageShown, errorMessage);
        }
    };

    /**
     * Hides the dialog only when the last tracked request has finished. For example, with a verify
     * and an update both in flight, the first to finish leaves one tag in the list, so the dialog
     * stays up.
     */
    private void dismissProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    /**
     * Hands the carrier now in the field back to the launching screen under the
     * member_einvoicecarrier extra with RESULT_OK, then closes this screen.
     */
    private void returnCarrierResult() {
        Intent intent = new Intent();
        intent.putExtra("member_einvoicecarrier", carrierItem.getInputString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindViews() {
        logoImageView = findViewById(R.id.einvoice_carrier_logo);
        formView = findViewById(R.id.einvoice_carrier_form);
    }

    /**
     * Without an intent or extras, isReadType keeps its default false. A missing read-type extra
     * reads as 0, which also gives false.
     */
    private void readIntentFlags() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        isReadType = getIntent().getExtras().getInt("member_einvoicecarrier_read_type") == 111;
    }

    /**
     * Builds a form with the carrier input, a spacer, the footer note, a spacer and the send
     * button. carrierItem is assigned here and is read later by the profile, verify and result
     * paths.
     */
    private void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int marginSmall = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        FormAdapter formAdapter = new FormAdapter();

        carrierItem = formKit.getDefaultSettingInvoiceCarrierItem(ThemeDrawableProvider.getInstance().getFormItemTheme());
        carrierItem.setTitleText(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_carrierid"));
        carrierItem.setHint(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_p_carrierid"));
        carrierItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfigProvider.getInstance().getStringResId("einvoicecarrier_carrierid")));
        // Only the edit mode wires the delete icon to the unbind confirmation. In read mode, no
        // icon drawable or click handler is set here.
        if (!isReadType) {
            carrierItem.setRightIconVisibility(true);
            carrierItem.setRightIcon(AppConfigProvider.getInstance().getDrawableResId("btn_member_invoicecarrier_delete_n"));
            carrierItem.setOnRightIconClickListener(() -> confirmUnbind());
        }

        FormTextItem footerItem = new FormTextItem(mContext);
        footerItem.setText(getString(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_footer")));
        footerItem.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second")));
        footerItem.setTextSizeRes(R.dimen.form_note_text_size);
        footerItem.setPadding(padding, 0, padding, 0);
        this.footerItem = footerItem;

        FormButtonItem buttonItem = new FormButtonItem(mContext);
        buttonItem.setButtonTextRes(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_b_send"));
        buttonItem.setButtonTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
        buttonItem.setButtonTextSizeRes(R.dimen.form_button_text_size);
        buttonItem.setPadding(0, padding, 0, padding);
        buttonItem.setMargin(marginSmall, 0, marginSmall, 0);
        buttonItem.setButtonBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
        // The adapter is captured so that a click validates every item of this form.
        buttonItem.setOnButtonClickListener(v -> validateAndSubmit(formAdapter));
        sendButtonItem = buttonItem;

        formAdapter.addItem(carrierItem);
        DividerFormItem d1 = new DividerFormItem(mContext);
        d1.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(d1);
        formAdapter.addItem(this.footerItem);
        DividerFormItem d2 = new DividerFormItem(mContext);
        d2.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(d2);
        formAdapter.addItem(sendButtonItem);
        formView.setAdapter(formAdapter);
    }

    private void setupHeader() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_title"));
        logoImageView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
    }

    /**
     * An invalid form shows the empty-field message built from the adapter and sends nothing. A
     * valid form starts the existence check, not the update itself.
     */
    protected void validateAndSubmit(FormAdapter formAdapter) {
        if (!formAdapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
            return;
        }
        verifyCarrier(carrierItem.getInputString());
    }

    /**
     * Unbinding is the same profile update, sent with an empty carrier number.
     */
    protected void unbindCarrier() {
        updateCarrier("");
    }

    /**
     * The tag used here is the helper's class name, the same tag verifyCarrier uses. List.remove
     * drops one occurrence per call, so each start must be matched by one done for the dialog to
     * close at the right time.
     */
    protected void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(mContext, new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onFailure(boolean cancel, String errCode, String errMsg) {
                Utility.showRequestFailureDialog(mContext, cancel, errMsg);
                // Switches the screen to its error state; onCreate makes a tap on the error view
                // retry this load.
                setErrorStatus(true);
            }

            @Override
            public void onSuccess(MemberProfileDataBean memberProfileDataBean) {
                String einvoiceCarrierNo = memberProfileDataBean.getEinvoiceCarrierNo();
                carrierItem.setInputString(memberProfileDataBean.getEinvoiceCarrierNo());
                // The delete icon is shown only when a carrier is already stored; an empty or null
                // number hides it.
                carrierItem.setRightIconVisibility(!TextUtils.isEmpty(einvoiceCarrierNo));
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissProgressIfIdle();
            }
        });
    }

    /**
     * Sends a profile bean with only the carrier number set. The tag is added before the request
     * goes out, so the dialog stays up until onRequestDone removes it.
     */
    protected void updateCarrier(String num) {
        UpdateMemberProfileBody.Params params = new UpdateMemberProfileBody.Params();
        MemberProfileDataBean memberProfile = new MemberProfileDataBean();
        memberProfile.setEinvoiceCarrierNo(num);
        params.setMember_profile(memberProfile);
        UpdateMemberProfileBody body = new UpdateMemberProfileBody(params);
        showProgressDialog();
        pendingRequests.add(updateProfileCallback.getClass().getName());
        MemberAPI.getInstance().updateMemberProfile(body, new ApiCallbackWrapper<>(mContext, updateProfileCallback));
    }

    protected void verifyCarrier(String num) {
        MemberReflectHelper.getInstance().verifyMemberBarcode(mContext, num, new BaseMemberReflectHelper.VerifyMobileBarcodeListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissProgressIfIdle();
            }

            @Override
            public void onSuccess(boolean isExist) {
                // Only a carrier the helper reports as existing is written. The value written is
                // read again from the field, not taken from the num passed in.
                if (isExist) {
                    updateCarrier(carrierItem.getInputString());
                } else {
                    Utility.showCommonDialog(
                            mContext,
                            getString(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_a_carrieridnotexistmsg")),
                            null);
                }
            }

            @Override
            public void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                Utility.showRequestFailureDialog(mContext, isNetworkUnavailable, errorMsg);
            }
        });
    }

    /**
     * This dialog is shown after both binding and unbinding. Closing it returns the number in read
     * mode; otherwise it reloads the profile so the field and the delete icon reflect the stored
     * value.
     */
    protected void showBindingSuccess() {
        Utility.showCommonDialog(mContext,
                getString(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_a_bindingsuccessmsg")),
                v -> {
            if (isReadType) {
                returnCarrierResult();
            } else {
                loadMemberProfile();
            }
        });
    }

    /**
     * Of the two buttons, only the unbind button sends a request; the cancel button gets no action
     * here.
     */
    protected void confirmUnbind() {
        Utility.showTwoButtonCommonDialog(mContext,
                getString(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_a_cancelbindingmsg")),
                getString(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_a_unbind")),
                v -> unbindCarrier(),
                getString(AppConfigProvider.getInstance().getStringResId("einvoicecarrier_a_cancel")));
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_einvoice_carrier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentFlags must run before setupForm, because setupForm uses isReadType to decide
        // on the delete icon. bindViews must run before setupHeader and setupForm, which both use
        // the bound views.
        readIntentFlags();
        bindViews();
        setupHeader();
        loadMemberProfile();
        setupForm();
        setOnErrorViewClickListener(v -> loadMemberProfile());
    }
}
