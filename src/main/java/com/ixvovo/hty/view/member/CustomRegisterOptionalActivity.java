/*
 * Handles the optional registration step. After the form passes its own error check and a
 * telephone-format check, it asks EMIS_API to send a verify code to the entered mobile and, on
 * success, routes to the register-verify screen. Before routing, the city and district are copied
 * from the picker's JSON value into the profile bean. That bean is then passed as JSON, along with
 * the mobile number and an update-mobile flag set to true.
 */
package com.ixvovo.hty.view.member;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyBody;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyResponse;
import com.ixvovo.hty.model.local.EMISCityDistrictData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.reflect.CustomFormItemIdReflectHandler;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.RegisterOptionalActivity;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.item.PickerFormItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class CustomRegisterOptionalActivity extends RegisterOptionalActivity {

    private RequestCallback<EMISSendVerifyResponse> sendVerifyCallback = new RequestCallback<EMISSendVerifyResponse>() {
        @Override
        public void onRequestSuccess(EMISSendVerifyResponse response) {
            // An empty temp_token is passed; openRegisterVerify does not read this argument.
            openRegisterVerify("");
        }

        @Override
        public void onRequestDone(String requestTag) {
            // The progress shown by sendVerifyCode is hidden here, whether the request succeeded
            // or failed.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void sendVerifyCode() {
        showProgressDialog();
        // The mobile comes from the form data's "Mobile" custom key, the same key later sent to
        // the verify screen.
        EMISSendVerifyBody sendVerifyBody = new EMISSendVerifyBody((String) getFormView().getData().getCustomKeyParameter("Mobile"));
        EMIS_API.getInstance().sendVerify(sendVerifyBody, new ApiCallbackWrapper<>(mContext, sendVerifyCallback));
    }

    @Override
    protected void openRegisterVerify(String temp_token) {
        MemberProfileDataBean memberProfileDataBean = getFormView().getData();

        // 縣市地區
        PickerFormItem cityDistrictItem = (PickerFormItem) getFormView().getItemView(109);
        // The item with id 109 is cast to PickerFormItem, and its selected value is parsed as
        // EMISCityDistrictData JSON. An empty value leaves City and District unset in the bean.
        String cityDistrictJson = cityDistrictItem.getSelectedValue();

        if (!TextUtils.isEmpty(cityDistrictJson)) {
            Gson gson = new Gson();
            EMISCityDistrictData cityDistrictData = gson.fromJson(cityDistrictJson, EMISCityDistrictData.class);
            memberProfileDataBean.setCustomKeyParameter("City", cityDistrictData.getCity());
            memberProfileDataBean.setCustomKeyParameter("District", cityDistrictData.getDistrict());
        }

        Postcard routerRequest = ARouter.getInstance().build(getString(R.string.member_router_register_verify));
        routerRequest.withString("member_register_verify_mobile", (String) getFormView().getData().getCustomKeyParameter("Mobile"));
        // The whole bean, now including City and District, goes as JSON under "member_profile";
        // CustomRegisterVerifyActivity parses that extra in readIntentExtras and sends it in its
        // register request.
        routerRequest.withString("member_profile", new Gson().toJson(memberProfileDataBean));
        routerRequest.withBoolean("member_register_verify_update_mobile", true);
        routerRequest.navigation();
    }

    @Override
    public void onNextClick() {
        // Form item errors stop the flow first, so the telephone check runs only on a form without
        // them.
        if (hasFormError(getFormAdapter())) {
            return;
        }

        List<String> errorMessages = new ArrayList<>();
        // Each returned message becomes one line of a single dialog, so two format problems show
        // as two lines. Any message blocks the verify code request.
        errorMessages.addAll(CustomFormItemIdReflectHandler.checkTelephoneFormat(mContext, getFormView()));

        if (!CollectionUtils.isEmpty(errorMessages)) {
            Utility.showCommonDialog(mContext, TextUtils.join("\n", errorMessages), null);
        } else {
            sendVerifyCode();
        }
    }
}
