/*
 * Settings screen made of a single logout button. It logs the member out through
 * MemberReflectHelper, then goes back to home.
 */
package com.ixvovo.mmrmsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

/**
 * The member's settings: log out.
 */
public class SettingHomeActivity extends BaseActivity {

    @Override
    protected View getContentViewWithViewBinding() {
        Button logout = new Button(this);
        logout.setId(R.id.btn_logout);
        logout.setText(R.string.setting_b_logout);
        logout.setOnClickListener(v -> {
            // Logout happens before the route, so home opens with the member already logged out.
            MemberReflectHelper.getInstance().logout(mContext);
            // CLEAR_TOP with SINGLE_TOP closes the screens above an existing home screen and
            // reuses it instead of starting another.
            ARouter.getInstance().build(getString(R.string.router_home_home))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(mContext);
        });
        return logout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.setting_title);
    }
}
