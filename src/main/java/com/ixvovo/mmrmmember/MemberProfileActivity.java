/*
 * Builds the profile form from configuration at creation and asks the subclass to load the
 * profile. bindMemberProfile stores a copy of a loaded profile and fills the keyed items. The
 * update button checks the required items and hands formKit.getData() to submitMemberProfile.
 * pendingRequests and dismissProgressIfIdle let subclasses close the progress dialog only after
 * their last request.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The member's profile: the configured profile sections (member settings "profile"), filled from
 * the member's profile and saved with the update button. Its buttons lead to the mobile change,
 * the password change and the account deletion. The app loads and submits the profile.
 */
public abstract class MemberProfileActivity extends BaseActivity {

    /** Tags of requests in flight; the progress dialog closes when none is left. */
    protected List<String> pendingRequests = new ArrayList<>();
    /**
     * Built once in onCreate from the profile sections; formAdapter comes from it, so both
     * describe the same items.
     */
    private MemberFormKit formKit;
    private FormAdapter formAdapter;
    /**
     * Empty until bindMemberProfile runs, so getMemberProfileData never returns null.
     */
    private MemberProfileDataBean memberProfileData = new MemberProfileDataBean();

    protected abstract void loadMemberProfile();

    protected abstract void submitMemberProfile(MemberProfileDataBean dataBean);

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberprofile_title"));
        formKit = new MemberFormKit(mContext, AppConfigProvider.getInstance().getSettings().getMember().getProfile());
        formAdapter = formKit.getFormAdapter();
        ((FormView) findViewById(R.id.profile_form)).setAdapter(formAdapter);
        findViewById(R.id.profile_b_update).setOnClickListener(view -> onUpdateClick());
        findViewById(R.id.profile_b_updatemobile).setOnClickListener(view -> open(R.string.member_router_member_updating_mobile));
        findViewById(R.id.profile_b_updatepassword).setOnClickListener(view -> open(R.string.member_router_member_updating_password));
        findViewById(R.id.profile_b_void).setOnClickListener(view -> open(R.string.setting_router_member_void));
        // A tap on the error view retries the same load.
        setOnErrorViewClickListener(view -> loadMemberProfile());
        // Loading starts only after the form and buttons are wired up, so a fast result already
        // finds the items it fills.
        loadMemberProfile();
    }

    /** Returned to (the mobile verify screen reopens it with CLEAR_TOP|SINGLE_TOP): the profile is read again. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadMemberProfile();
    }

    private void open(int route) {
        ARouter.getInstance().build(getString(route)).navigation(mContext);
    }

    protected void onUpdateClick() {
        String message = getFormErrorMessage(formAdapter);
        // If any required item is left empty, the submit stops and the messages are shown in a
        // dialog instead.
        if (!TextUtils.isEmpty(message)) {
            Utility.showCommonDialog(mContext, message, null);
            return;
        }
        // getData lays the entered values over the bean given to the kit with setData;
        // bindMemberProfile keeps its own copy separately and does not call setData.
        submitMemberProfile(formKit.getData());
    }

    /** The messages of the required items left empty, or "" when the form is complete. */
    protected String getFormErrorMessage(FormAdapter formAdapter) {
        return formAdapter.isRequiredFilled() ? "" : Utility.getFormEmptyErrorMessage(formAdapter);
    }

    protected MemberFormKit getFormView() {
        return formKit;
    }

    /** The profile as last loaded. */
    protected MemberProfileDataBean getMemberProfileData() {
        return memberProfileData;
    }

    /** Keeps the loaded profile and shows each keyed item's value. */
    protected void bindMemberProfile(MemberProfileDataBean dataBean) {
        // The map is copied into a new HashMap, so later changes to the passed bean's map leave
        // the stored profile unchanged.
        memberProfileData = new MemberProfileDataBean(new HashMap<>(dataBean.getMemberProfileMap()));
        for (FormItem item : formKit.getItemViewList()) {
            Object value = item.getTag() instanceof String ? dataBean.getCustomKeyParameter((String) item.getTag()) : null;
            // Values that are not strings, including missing keys, leave the item untouched.
            if (!(value instanceof String)) {
                continue;
            }
            // An edit text item gets the string as its input, and a picker gets it as both its
            // value and its display text. Any other item has the value put into the first EditText
            // inside its view.
            if (item instanceof EditTextFormItem) {
                ((EditTextFormItem) item).setInputString((String) value);
            } else if (item instanceof PickerFormItem) {
                ((PickerFormItem) item).setValue((String) value);
                ((PickerFormItem) item).setDisplayText((String) value);
            } else {
                EditText field = findEditText(item.getView());
                if (field != null) {
                    field.setText((String) value);
                }
            }
        }
    }

    /**
     * Searches depth-first in child order: returns the view itself if it is an EditText, otherwise
     * the first EditText in its subtree, or null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A successful update: the profile is read again. */
    protected void onProfileUpdated() {
        loadMemberProfile();
    }

    protected void dismissProgressIfIdle() {
        // Subclasses must remove their tag from pendingRequests before calling this, or the dialog
        // stays open.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }
}
