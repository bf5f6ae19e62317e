/*
 * Does all its work in the constructor. The context must be a BaseActivity, and its navigation bar
 * gets one right button for each registered id, in list order.
 */
package com.ixvovo.mmrmhome.buttonid;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import java.util.List;

/**
 * Puts the configured buttons on the home navigation bar; the app's own ids go to its interceptor
 * (route code 3).
 */
public class HomeNavigationButtonManager {

    public HomeNavigationButtonManager(Context context, List<ButtonBean> buttons, HomeButtonIdManager.NavBarItemClickListener listener) {
        for (ButtonBean button : buttons) {
            if (NavigationButtonIdEnum.getButtonIdList().contains(button.getButton_id())) {
                ((BaseActivity) context).addNavRightButton(button.getImage().getNormalResId(context),
                        v -> HomeButtonIdManager.intercept(context, 3, "home_interceptor_main_navigation_button_id", button.getButton_id(), null));
            }
        }
    }
}
