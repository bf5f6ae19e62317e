/*
 * Shared entry to the walkthrough route; it holds no state.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;

/**
 * Opens the walkthrough pages; the caller gets the result under request code 15.
 */
public class WalkthroughHelper {

    private static final WalkthroughHelper instance = new WalkthroughHelper();

    public static WalkthroughHelper getInstance() {
        return instance;
    }

    public void openWalkthroughPage(Activity activity) {
        // The 15 passed here must match the request code the activity checks in onActivityResult.
        ARouter.getInstance().build(activity.getString(R.string.router_walkthrough)).navigation(activity, 15);
    }
}
