/*
 * A registration screen that reuses RegisterRequiredActivity and overrides only three hooks: it
 * moves to step 13, reads the profile from a JSON extra, and builds its form from the optional
 * section list.
 */
package com.ixvovo.mmrmmember;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.List;

/**
 * Registration step 2: the optional fields of the member settings, over the profile step 1
 * gathered (extra "member_register_optional_profile"). Next checks the form, then registers (step
 * 13).
 */
public class RegisterOptionalActivity extends RegisterRequiredActivity {

    /** The step after a checked form: register. */
    @Override
    protected int nextStep() {
        return 13;
    }

    @Override
    protected MemberProfileDataBean getMemberProfile() {
        // With no extra the profile is null, as in step 1. Otherwise Gson parses the JSON, and a
        // malformed string makes Gson throw.
        String profile = getIntent().getStringExtra("member_register_optional_profile");
        return profile == null ? null : new Gson().fromJson(profile, MemberProfileDataBean.class);
    }

    @Override
    protected List<FormSettingDataSection> readFormSettings() {
        // The base class calls this through getFormSettings, which caches the result for the
        // screen's lifetime.
        return AppConfigProvider.getInstance().getSettings().getMember().getRegistration().getOptional();
    }
}
