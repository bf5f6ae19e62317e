/*
 * Screen where a member views, binds or unbinds an e-invoice carrier barcode kept in the VEHICLE
 * field of the member profile. onCreate reads the launch extras, builds every form item once and
 * loads the profile. The profile callback fills the barcode field, and its done handler lays out
 * the items with refreshForm. Bind and unbind both go through verifyAndUpdateCarrier, which runs
 * member verification and then sends a profile update with the returned token. Both steps are
 * tracked in pendingRequests, so the progress dialog hides only when neither is running. Two other
 * buttons fetch a URL from config and open it in a web screen.
 */
package com.ixvovo.hty.view.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileResponse;
import com.ixvovo.hty.model.local.EMISMemberProfileKeyEnum;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormTextItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.DividerFormItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MemberInvoiceCarrierActivity extends BaseActivity {

    /**
     * Filled by MemberInvoiceCarrierActivity_ViewBinding from R.id.form.
     */
    @BindView(R.id.form)
    FormView mForm;
    /**
     * Null until a profile load succeeds; while it is null, verifyAndUpdateCarrier reloads the
     * profile instead of updating.
     */
    private MemberProfileDataBean memberProfile;
    private EditTextFormItem barcodeItem;
    private FormTextItem noteItem;
    private FormButtonItem bindButton;
    private FormButtonItem unbindButton;
    private FormButtonItem applyButton;
    private FormButtonItem infoButton;
    /**
     * Class names of the verification and update steps in progress; dismissWhenIdle hides the
     * progress only when this list is empty. The profile load is not tracked here.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * True when the activity is launched with the extra set to 111; a successful bind then returns
     * the carrier to the caller.
     */
    private boolean readOnly;
    private RequestCallback<EMISMemberProfileResponse> profileCallback = new RequestCallback<EMISMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(EMISMemberProfileResponse result) {
            // The bean is kept for later updates. The barcode field starts with the stored VEHICLE
            // value, which decides in refreshForm whether the unbind button appears.
            memberProfile = EMISMemberProfileKeyEnum.getMemberProfileDataBean(result.getData());
            barcodeItem.setInputString(result.getData().getVEHICLE());
        }


        @Override
        public void onRequestDone(String tag) {
            // The form is laid out here rather than in the success handler, so it is built
            // whenever the wrapper reports the request done.
            refreshForm();
            dismissProgressDialog();
        }


        @Override
        public void onRequestFailure(boolean inOperator, String errorCode, String msg) {
            Utility.showRequestFailureDialog(mContext, inOperator, msg);
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_member_invoice_carrier;
    }


    /**
     * Order matters: readOnly must be set and the form items built before loadMemberProfile,
     * because the profile callback writes into barcodeItem and refreshForm adds every item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initTitle();
        initForm();
        loadMemberProfile();
    }


    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing extra leaves readOnly false.
            readOnly = getIntent().getExtras().getInt("member_einvoicecarrier_read_type") == 111;
        }
    }


    private void initTitle() {
        setNavTitleText(R.string.memberinvoicecarrier_title);
    }


    /**
     * Creates the items but does not attach them; refreshForm decides which ones appear and in
     * what order. The four buttons share padding and margin, with bind in the main colors and the
     * rest in the secondary colors.
     */
    private void initForm() {
        BaseFormKitHelper<MemberProfileDataBean> memberFormKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int marginSize = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int buttonPaddingSize = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        // barcode
        barcodeItem = memberFormKitHelper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberinvoicecarrier_barcode)
                .setHint(R.string.memberinvoicecarrier_p_barcode);
        // button bind
        FormButtonItem buttonItem = new FormButtonItem(mContext);
        buttonItem.setText(R.string.memberinvoicecarrier_b_bind);
        buttonItem.setTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text));
        buttonItem.setTextSize(R.dimen.m);
        buttonItem.setPadding(0, buttonPaddingSize, 0, buttonPaddingSize);
        buttonItem.setMargin(marginSize, 0, marginSize, 0);
        buttonItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_background));
        // Sends the typed text as is. Empty input takes the same path as unbind, because the
        // update callback treats an empty carrier as unbinding.
        buttonItem.setOnClickListener(v -> {
            verifyAndUpdateCarrier(barcodeItem.getInputString());
        });
        bindButton = buttonItem;
        // button unbind
        buttonItem = new FormButtonItem(mContext);
        buttonItem.setText(R.string.memberinvoicecarrier_b_unbind);
        buttonItem.setTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_text));
        buttonItem.setTextSize(R.dimen.m);
        buttonItem.setPadding(0, buttonPaddingSize, 0, buttonPaddingSize);
        buttonItem.setMargin(marginSize, 0, marginSize, 0);
        buttonItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_background));
        buttonItem.setOnClickListener(v -> {
            // Asks for confirmation first; only the confirm button sends an empty carrier.
            Utility.showTwoButtonCommonDialog(mContext,
                    getString(R.string.memberinvoicecarrier_a_unbindmsg),
                    getString(R.string.memberinvoicecarrier_a_unbind),
                    dialogView -> {
                        verifyAndUpdateCarrier("");
                    },
                    getString(R.string.memberinvoicecarrier_a_cancel));
        });
        unbindButton = buttonItem;
        // button apply for carrier
        buttonItem = new FormButtonItem(mContext);
        buttonItem.setText(R.string.memberinvoicecarrier_b_applyforcarrier);
        buttonItem.setTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_text));
        buttonItem.setTextSize(R.dimen.m);
        buttonItem.setPadding(0, buttonPaddingSize, 0, buttonPaddingSize);
        buttonItem.setMargin(marginSize, 0, marginSize, 0);
        buttonItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_background));
        buttonItem.setOnClickListener(v -> {
            openApplyWeb();
        });
        applyButton = buttonItem;
        // button invoice carrier info
        buttonItem = new FormButtonItem(mContext);
        buttonItem.setText(R.string.memberinvoicecarrier_b_invoicecarrierinfo);
        buttonItem.setTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_text));
        buttonItem.setTextSize(R.dimen.m);
        buttonItem.setPadding(0, buttonPaddingSize, 0, buttonPaddingSize);
        buttonItem.setMargin(marginSize, 0, marginSize, 0);
        buttonItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_background));
        buttonItem.setOnClickListener(v -> {
            openInvoiceHelp();
        });
        infoButton = buttonItem;
        // text note
        FormTextItem note = new FormTextItem(mContext);
        note.setText(getString(R.string.memberinvoicecarrier_note));
        note.setTextSize(R.dimen.s);
        note.setTextColor(ContextCompat.getColor(mContext, R.color.background_text_second));
        note.setPadding(buttonPaddingSize, 0, buttonPaddingSize, 0);
        noteItem = note;
    }


    /**
     * A loaded profile is needed because the update body is built from it.
     */
    private void verifyAndUpdateCarrier(String carrier) {
        if (memberProfile == null) {
            // The profile has not loaded yet, so load it again instead of sending an update.
            loadMemberProfile();
            return;
        }
        MemberReflectHelper.getInstance().startVerify(mContext, new BaseMemberReflectHelper.MemberVerifyListener() {
            @Override
            public void onVerificationStart() {
                showProgressDialog();
                // Recorded under the helper's class name; each verification outcome below removes
                // it.
                pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
            }


            @Override
            public void onCancelClick() {
                // Cancelling verification only drops its tag; no update is sent.
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissWhenIdle();
            }


            @Override
            public void onVerificationSuccess(String token) {
                // The update tag is added before the verification tag is removed below, so
                // dismissWhenIdle does not hide the progress while the update is still running.
                RequestCallback<EMISUpdateMemberProfileResponse> updateCallback = createUpdateCallback(carrier);
                pendingRequests.add(updateCallback.getClass().getName());
                // The carrier is written into the kept profile bean before the body is built from
                // it and the token.
                memberProfile.setCustomKeyParameter("VEHICLE", carrier);
                EMISUpdateMemberProfileBody memberProfileBody = new EMISUpdateMemberProfileBody(memberProfile,
                        token);
                EMIS_API.getInstance().updateMemberProfile(memberProfileBody, new ApiCallbackWrapper<>(mContext,
                        updateCallback));
                // done request
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissWhenIdle();
            }


            @Override
            public void onVerificationFailure(boolean inOperator, String errorCode, String msg) {
                // Shows the error, then drops the verification tag so the progress can hide.
                Utility.showRequestFailureDialog(mContext, inOperator, msg);
                // done request
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                dismissWhenIdle();
            }
        });
    }


    /**
     * The captured carrier tells a bind from an unbind when the update succeeds.
     */
    private RequestCallback<EMISUpdateMemberProfileResponse> createUpdateCallback(final String carrier) {
        return new RequestCallback<EMISUpdateMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(EMISUpdateMemberProfileResponse result) {
                // On bind, shows the server message. Its button finishes the screen, first
                // returning RESULT_OK with the carrier when readOnly is set.
                if (!TextUtils.isEmpty(carrier)) {
                    Utility.showCommonDialog(mContext, result.getMessage(), view -> {
                        if (readOnly) {
                            Intent intent = new Intent();
                            intent.putExtra("member_einvoicecarrier", carrier);
                            // notify carrier changed
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    });
                } else {
                    // unbinding
                    barcodeItem.setInputString("");
                    // On unbind, the screen stays open; clearing the field first makes refreshForm
                    // drop the unbind button.
                    refreshForm();
                }
            }


            @Override
            public void onRequestDone(String tag) {
                pendingRequests.remove(tag);
                dismissWhenIdle();
            }


            @Override
            public void onRequestFailure(boolean inOperator, String errorCode, String msg) {
                Utility.showRequestFailureDialog(mContext, inOperator, msg);
            }
        };
    }


    /**
     * Shows the progress without adding to pendingRequests; the profile callback's done handler
     * hides it directly.
     */
    private void loadMemberProfile() {
        showProgressDialog();
        // api
        EMIS_API.getInstance().getMemberProfile(new EMISMemberProfileBody(), new ApiCallbackWrapper<>(mContext,
                profileCallback));
    }


    /**
     * Rebuilds the whole adapter on each call. With an empty barcode the list has nine items:
     * field, 20 divider, bind, 10 divider, apply, 10 divider, info, 20 divider and note. A
     * non-empty barcode inserts unbind and another 10 divider after bind's divider, making eleven.
     */
    private void refreshForm() {
        FormAdapter formAdapter = new FormAdapter();
        formAdapter.addItem(barcodeItem);
        DividerFormItem dividerFormItem = new DividerFormItem(mContext);
        dividerFormItem.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(dividerFormItem);
        formAdapter.addItem(bindButton);
        dividerFormItem = new DividerFormItem(mContext);
        dividerFormItem.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(dividerFormItem);
        if (!TextUtils.isEmpty(barcodeItem.getInputString())) {
            formAdapter.addItem(unbindButton);
            dividerFormItem = new DividerFormItem(mContext);
            dividerFormItem.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
            formAdapter.addItem(dividerFormItem);
        }
        formAdapter.addItem(applyButton);
        dividerFormItem = new DividerFormItem(mContext);
        dividerFormItem.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(dividerFormItem);
        formAdapter.addItem(infoButton);
        dividerFormItem = new DividerFormItem(mContext);
        dividerFormItem.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(dividerFormItem);
        formAdapter.addItem(noteItem);
        mForm.setAdapter(formAdapter);
    }


    /**
     * Shared by the verification outcomes and update completion; hides the progress only when
     * neither step remains.
     */
    private void dismissWhenIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }


    /**
     * Reads the apply URL from the config cache under einvoice_url and opens it in a web screen
     * with JavaScript on and a fixed title. The progress dialog is hidden on both outcomes.
     */
    private void openApplyWeb() {
        showProgressDialog();
        ConfigCacheHelper.getInstance().getConfigValue(mContext, "einvoice_url", new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(String url) {
                dismissProgressDialog();
                new WebActivitySettingHelper(mContext, url)
                        .setEnableJS(true)
                        .setTitleFromWebPage(false)
                        .setTitle(getString(R.string.applyforinvoicecarrier_title))
                        .setToolbarEnable(true)
                        .build();
            }


            @Override
            public void onLoadFail(boolean inOperator, String errorCode, String msg) {
                dismissProgressDialog();
                Utility.showRequestFailureDialog(mContext, inOperator, msg);
            }
        });
    }


    /**
     * Same flow as openApplyWeb, but with the einvoicehelp_url key and the carrier info title.
     */
    private void openInvoiceHelp() {
        showProgressDialog();
        ConfigCacheHelper.getInstance().getConfigValue(mContext, "einvoicehelp_url", new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(String url) {
                dismissProgressDialog();
                new WebActivitySettingHelper(mContext, url)
                        .setEnableJS(true)
                        .setTitleFromWebPage(false)
                        .setTitle(getString(R.string.invoicecarrierinfo_title))
                        .setToolbarEnable(true)
                        .build();
            }


            @Override
            public void onLoadFail(boolean inOperator, String errorCode, String msg) {
                dismissProgressDialog();
                Utility.showRequestFailureDialog(mContext, inOperator, msg);
            }
        });
    }

}
