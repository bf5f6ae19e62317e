/*
 * Builder for one in-app browser launch: the setters record options and return this for chaining,
 * and build turns them into router extras. JavaScript stays off and the toolbar flag on unless
 * they are set.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;

/**
 * Opens a page in the in-app browser (router_web) with the chosen settings. The browser always
 * shows its toolbar; a page title is shown unless the title is to come from the page itself.
 */
public class WebActivitySettingHelper {

    private final Context context;
    private final String url;
    private String title;
    private boolean enableJS;
    private boolean titleFromWebPage;
    /**
     * Read only when build chooses the title; it isn't sent as an extra of its own.
     */
    private boolean toolbarEnable = true;

    public WebActivitySettingHelper(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public WebActivitySettingHelper setEnableJS(boolean enableJS) {
        this.enableJS = enableJS;
        return this;
    }

    public WebActivitySettingHelper setTitleFromWebPage(boolean titleFromWebPage) {
        this.titleFromWebPage = titleFromWebPage;
        return this;
    }

    public WebActivitySettingHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebActivitySettingHelper setToolbarEnable(boolean toolbarEnable) {
        this.toolbarEnable = toolbarEnable;
        return this;
    }

    /**
     * Can be called more than once; each call opens the page again with the current settings.
     */
    public void build() {
        // The title is sent as null when either flag calls for it. For example, title "News" with
        // the toolbar on and titleFromWebPage off gives "News", and with the toolbar off gives
        // null.
        ARouter.getInstance().build(context.getString(R.string.router_web))
                .withString("url", url)
                .withString("web_activity_title", titleFromWebPage || !toolbarEnable ? null : title)
                .withBoolean("enable_js", enableJS)
                .navigation(context);
    }
}
