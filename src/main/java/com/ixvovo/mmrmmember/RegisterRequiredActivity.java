/*
 * Runs one registration screen whose form comes from the member registration settings. onCreate
 * sets the title, wires the Next button and calls advanceStep(11). Next calls advanceStep with
 * nextStep() only when hasFormError finds nothing. readFormSettings, nextStep and getMemberProfile
 * are the hooks a later step overrides; RegisterOptionalActivity, for example, starts at 11 and
 * moves to 13.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

/**
 * Registration step 1: the required fields of the member settings. Next checks the form, then the
 * platform's register check (step 12).
 */
public class RegisterRequiredActivity extends BaseRegisterActivity {

    /**
     * The cached section list; it stays null until getFormSettings first runs.
     */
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
        // This runs after the click wiring, and subclasses inherit it, so every screen of this
        // family reports step 11 at creation.
        advanceStep(11);
    }

    public void onNextClick() {
        // Checks the adapter the base class built; when it returns true the step does not advance.
        if (hasFormError(getFormAdapter())) {
            return;
        }
        // The call is virtual: here it advances to 12, and on the optional screen to 13.
        advanceStep(nextStep());
    }

    /** The step after a checked form: the register check. */
    protected int nextStep() {
        return 12;
    }

    protected List<FormSettingDataSection> readFormSettings() {
        return AppConfigProvider.getInstance().getSettings().getMember().getRegistration().getRequired();
    }

    @Override
    protected MemberProfileDataBean getMemberProfile() {
        // Step 1 starts without a gathered profile.
        return null;
    }

    @Override
    protected FormView getFormContainer() {
        return findViewById(MemberIdResources.register_form);
    }

    /** Read once per screen: the term step writes the terms into these sections. */
    @Override
    protected List<? extends FormSettingDataSection> getFormSettings() {
        // If readFormSettings returns null, the cache never fills and the settings are read again
        // on every call.
        if (formSettings == null) {
            formSettings = readFormSettings();
        }
        return formSettings;
    }
}
