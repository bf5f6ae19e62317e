package com.ixvovo.mmrmmember;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

/**
 * Registration step 2: the optional fields of the member settings, over the profile step 1
 * gathered (extra "member_register_optional_profile"). Next checks the form, then registers (step
 * 13).
 */
public class RegisterOptionalActivity extends BaseRegisterActivity {

    private List<FormSettingDataSection> formSettings;

    @Override
    protected int getContentView() {
        return MemberLayoutResources.member_activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberregister_title"));
        findViewById(MemberIdResources.register_next).setOnClickListener(view -> onNextClick());
        advanceStep(11);
    }

    public void onNextClick() {
        if (hasFormError(getFormAdapter())) {
            return;
        }
        advanceStep(13);
    }

    @Override
    protected MemberProfileDataBean getMemberProfile() {
        String profile = getIntent().getStringExtra("member_register_optional_profile");
        return profile == null ? null : new Gson().fromJson(profile, MemberProfileDataBean.class);
    }

    @Override
    protected FormView getFormContainer() {
        return findViewById(MemberIdResources.register_form);
    }

    @Override
    protected List<? extends FormSettingDataSection> getFormSettings() {
        if (formSettings == null) {
            formSettings = AppConfigProvider.getInstance().getSettings().getMember().getRegistration().getOptional();
        }
        return formSettings;
    }
}
