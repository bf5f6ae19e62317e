/*
 * Decides login state from whether a member number is stored, and routes on that basis.
 * thirdPartyLoginCheck sends a logged-in member with status N to the profile page. In every other
 * logged-in case, LoginCheckData navigates itself to its logged-in route; without a member number,
 * it goes to its non-login route. The returned value is only the stored-member check, whichever
 * navigation took place.
 */
package com.ixvovo.hty.reflect;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.BaseLoginCheckerReflectHandler;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmsetting.SettingHomeActivity;


public class LoginCheckerReflectHandler extends BaseLoginCheckerReflectHandler {
    @Override
    public boolean loginCheck(Context context) {
        return MemberPrefs.hasMemberNo(context);
    }

    @Override
    public void loginCheckWithThirdPartyCheck(Context context, LoginCheckerThirdPartyLoginListener listener) {
        // Login
        MyApplication.loginWithExternalMember(MemberPrefs.getMemberNo(context), listener);
    }

    @Override
    public boolean thirdPartyLoginCheck(Context context, LoginCheckData loginCheckData) {
        boolean result = MemberPrefs.hasMemberNo(context);

        if (result) {
            // An incomplete profile is sent to the profile page first, unless already heading there or in settings
            if (MemberPrefs.isStatusN(context)
                    && !TextUtils.equals(loginCheckData.getRouteName(), context.getString(R.string.router_member_profile))
                    && !TextUtils.equals(BaseMyApplication.getStackTopActivityName(), SettingHomeActivity.class.getSimpleName())) {
                // The extras tell the profile page to skip password verification and mark the
                // profile as not complete, and target_route carries the original LoginCheckData as
                // Gson JSON.
                Postcard request = ARouter.getInstance().build(context.getString(R.string.router_member_profile));
                request.withBoolean("member_profile_skip_verify_password", true);
                request.withString("target_route", new Gson().toJson(loginCheckData));
                request.withBoolean("not_complete", true);
                request.navigation();
            } else {
                loginCheckData.navigationLogin(context);
            }
        } else {
            loginCheckData.navigationNonLogin(context);
        }

        return result;
    }
}
