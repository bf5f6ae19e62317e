/*
 * Order page built on the shared WebActivity, with a fixed order title, login required, JavaScript
 * on, and the back arrow replaced by a close button that calls onBackPressed.
 */
package com.ixvovo.hty.view;

import android.os.Bundle;

import com.hty.app.R;
import com.ixvovo.mmrmbase.WebActivity;

public class OrderWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavBackVisibility(false);
        addNavLeftButtonImage(R.mipmap.btn_nav_close_std_n, view -> onBackPressed());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.order_title);
    }

    @Override
    protected boolean needsLogin() {
        return true;
    }

    @Override
    protected boolean isJavaScriptEnabled() {
        return true;
    }
}
