/*
 * Routes a home button tap back to the home screen through ARouter. The extras tell its
 * interceptor that the route is intercepted, where the tap came from and which button was hit. A
 * loading listener, when one is given, gets onStart before navigation and onFinish once the
 * navigation arrives or is interrupted.
 */
package com.ixvovo.mmrmhome.buttonid;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import core.common.util.helper.LoadingListener;

/**
 * What the home buttons do. The app's own (custom) button ids go through the router flagged for
 * its interceptor, with the code of the place the button sits (1: main buttons, 3: navigation bar)
 * and the button id.
 */
public class HomeButtonIdManager {

    public static void bottomButtonsItemClick(Context context, ButtonBean button, MainButtonItemClickListener listener, LoadingListener loadingListener) {
        // Only ids registered in HomeBottomButtonIdEnum are routed; a tap on any other button does
        // nothing here.
        if (HomeBottomButtonIdEnum.getButtonIdList().contains(button.getButton_id())) {
            intercept(context, 1, "home_interceptor_main_button_button_id", button.getButton_id(), loadingListener);
        }
    }

    public static void intercept(Context context, int routeCode, String idKey, int buttonId, LoadingListener loadingListener) {
        if (loadingListener != null) {
            // The loading state starts before the route is built, so it covers the whole
            // navigation.
            loadingListener.onStart();
        }
        ARouter.getInstance().build(context.getString(R.string.router_home_home))
                .withBoolean("is_intercept", true)
                .withInt("intercept_route_code", routeCode)
                .withInt(idKey, buttonId)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        finish();
                    }

                    // Arrival and interruption both end the loading state through this one method,
                    // and a null listener is skipped.
                    private void finish() {
                        if (loadingListener != null) {
                            loadingListener.onFinish();
                        }
                    }
                });
    }

    public interface MainButtonItemClickListener {
        void onMemberCardClick();

        void onPointDetailClick();
    }

    public interface NavBarItemClickListener {
        void onMemberCardClick();

        void onDrawerClick();
    }
}
