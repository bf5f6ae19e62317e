/*
 * Builds the five-tab bottom navigation bar and inserts it into an activity's
 * bottom_tab_bar_container frame. Home, edm and store tabs route through ARouter, the member tab
 * goes through LoginChecker, and the shop tab fetches a configured URL and opens it outside the
 * app. The caller passes the index of the current screen's tab, which is shown selected and made
 * inert so tapping it does not reopen the same page.
 */
package com.ixvovo.hty.view;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheData;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;


import java.util.Collections;

public abstract class BottomTabBar {

    /**
     * Index is 1 to 5 per the mapping below; any other value leaves every tab clickable and
     * unselected. Nothing happens unless context is an Activity that contains the container view.
     */
    public static void setupBottomTabBar(Context context, int Index) {

        // The activity is needed both to find the container and as the navigation origin for the
        // routes.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = ((Activity) context);

        FrameLayout layoutContainer = activity.findViewById(R.id.bottom_tab_bar_container);
        if (layoutContainer == null) {
            return;
        }

        // Inflated with the container as parent so its layout params apply, but not attached until
        // the listeners and the selection are set.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_custom_bottom_tab_bar, layoutContainer, false);

        TextView textViewHome = view.findViewById(R.id.bottom_tab_bar_home);
        textViewHome.setOnClickListener(view5 -> ARouter.getInstance().build(activity.getString(R.string.router_home_home)).navigation(activity));
        TextView textViewEdm = view.findViewById(R.id.bottom_tab_bar_edm);
        textViewEdm.setOnClickListener(view1 -> ARouter.getInstance().build(activity.getString(R.string.router_edm_edmlist)).navigation(activity));
        TextView textViewShop = view.findViewById(R.id.bottom_tab_bar_shop);
        textViewShop.setOnClickListener(view1 -> openShoppingPage(context));
        TextView textViewStore = view.findViewById(R.id.bottom_tab_bar_store);
        textViewStore.setOnClickListener(view1 -> ARouter.getInstance().build(activity.getString(R.string.router_store_store)).navigation(activity));
        TextView textViewMember = view.findViewById(R.id.bottom_tab_bar_member);
        textViewMember.setOnClickListener(view1 -> {
            // Unlike the other tabs, the member route is handed to LoginChecker with the activity
            // instead of being navigated to directly.
            LoginChecker.loginCheck(activity, activity.getString(R.string.router_member_home));
        });

        // 1 home, 2 edm, 3 shop, 4 store, 5 member: the current tab is selected and not clickable
        switch (Index) {
            case 1:
                textViewHome.setClickable(false);
                textViewHome.setSelected(true);
                break;
            case 2:
                textViewEdm.setClickable(false);
                textViewEdm.setSelected(true);
                break;
            case 3:
                textViewShop.setClickable(false);
                textViewShop.setSelected(true);
                break;
            case 4:
                textViewStore.setClickable(false);
                textViewStore.setSelected(true);
                break;
            case 5:
                textViewMember.setClickable(false);
                textViewMember.setSelected(true);
                break;
        }

        // Each call adds a new bar view, so the container gains one bar per call.
        layoutContainer.addView(view);
    }

    /**
     * Only BaseActivity contexts do anything, since the progress dialog methods live there; other
     * contexts ignore the tap. The dialog stays up until the config load reports either data or a
     * failure.
     */
    private static void openShoppingPage(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
            ConfigCacheHelper.getInstance().loadConfig(context, Collections.singletonList("shopping_url"), new ConfigCacheCallback() {
                @Override
                public void onDataLoad(ConfigCacheData data) {
                    ((BaseActivity) context).dismissProgressDialog();
                    // An empty or missing shopping_url closes the dialog and opens nothing;
                    // otherwise the URL is handed to whatever app handles ACTION_VIEW for it.
                    if (!TextUtils.isEmpty(data.getValue("shopping_url"))) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(data.getValue("shopping_url")));
                        intent.setAction(Intent.ACTION_VIEW);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onLoadFail(boolean is403, String message, String requestBody) {
                    ((BaseActivity) context).dismissProgressDialog();
                    // A failure shows the shared request-failure dialog with the 403 flag and the
                    // request body, and no page opens.
                    Utility.showRequestFailureDialog(context, is403, requestBody);
                }
            });

        }
    }
}
