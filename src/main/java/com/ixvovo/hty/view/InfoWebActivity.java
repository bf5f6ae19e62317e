/*
 * Shows a web page whose title and URL arrive as the title and url intent extras, with JavaScript
 * enabled and a close button that acts as back. onCreate reads the extras first because
 * initWebView uses both values.
 */
package com.ixvovo.hty.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseActivity;

public class InfoWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    private WebSettings webSettings;
    private String pageTitle, pageUrl;

    @Override
    protected int getContentView() {
        return R.layout.activity_info_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initWebView();
    }

    private void readIntentExtras() {
        // mWebView must already be bound when this runs; without extras, pageTitle and pageUrl
        // stay null.
        webSettings = mWebView.getSettings();
        if (getIntent() != null && getIntent().getExtras() != null) {
            pageTitle = getIntent().getExtras().getString("title");
            pageUrl = getIntent().getExtras().getString("url");
        }
    }

    private void initWebView() {
        setNavTitleText(pageTitle);
        addNavLeftButtonImage(R.mipmap.btn_nav_close_std_n, v -> InfoWebActivity.this.onBackPressed());
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(pageUrl);

    }
}
