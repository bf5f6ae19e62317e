package com.ixvovo.mmrmbase;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser: opens the "url" extra under the "title" extra. Subclasses may fix the page,
 * the title and the web settings, and may ask for a logged-in member first.
 */
public class WebActivity extends BaseActivity {

    protected WebView webView;
    private String url;
    private String title;

    @Override
    protected View getContentViewWithViewBinding() {
        webView = new WebView(this);
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        if (needsLogin() && !LoginChecker.loginCheck(this, "")) {
            finish();
            return;
        }
        setNavTitleText(getPageTitle());
        webView.getSettings().setJavaScriptEnabled(isJavaScriptEnabled());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getStartUrl());
    }

    protected void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("title");
        }
    }

    protected String getStartUrl() {
        return url;
    }

    protected String getPageTitle() {
        return title;
    }

    protected boolean isJavaScriptEnabled() {
        return false;
    }

    protected boolean needsLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
