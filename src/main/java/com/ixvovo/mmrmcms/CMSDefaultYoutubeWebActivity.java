/*
 * Configures the shared web screen for embedded video: JavaScript, DOM storage, media autoplay and
 * fullscreen video are all switched on. A close button is added on the left of the navigation bar,
 * and it acts like the back key.
 */
package com.ixvovo.mmrmcms;

import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;

public class CMSDefaultYoutubeWebActivity extends WebActivity {
    @Override
    protected boolean isJavaScriptEnabled() {
        return true;
    }

    @Override
    protected boolean isDomStorageEnabled() {
        return true;
    }

    @Override
    protected void initNavigationBar() {
        super.initNavigationBar();
        addNavLeftButtonImage(AppConfigProvider.getInstance().getDrawableResId("btn_nav_close_std_n"), v -> onBackPressed());
    }

    @Override
    protected boolean isMediaAutoPlayEnabled() {
        return true;
    }

    @Override
    public boolean isFullscreenVideoEnabled() {
        return true;
    }
}
