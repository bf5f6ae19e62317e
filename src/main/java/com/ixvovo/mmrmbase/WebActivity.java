/*
 * Shows one web page in a WebView built in code, with a progress bar above it and, optionally,
 * back and forward buttons below. onCreate uses webView right after super.onCreate, so the content
 * view must already be built when that call returns. It then reads the intent extras and may stop
 * at the login gate. If it goes on, it sets the title, applies the overridable switches to the
 * WebView settings and loads the start URL. The WebViewClient shows the progress bar while a page
 * loads and reports each requested URL to onUrlLoading.
 */
package com.ixvovo.mmrmbase;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The in-app browser: opens the "url" extra under the "web_activity_title" extra. Subclasses may
 * fix the page, the title and the web settings, and may ask for a logged-in member first.
 */
public class WebActivity extends BaseActivity {

    protected WebView webView;
    /** Browser back / forward buttons, shown under the page when showBrowserControls(). */
    protected Button backButton;
    protected Button forwardButton;
    private ProgressBar loading;
    private String url;
    private String title;

    @Override
    protected View getContentViewWithViewBinding() {
        webView = new WebView(this);
        // Starts hidden; the WebViewClient shows it only between a page's start and finish.
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(loading);
        // Width -1 is MATCH_PARENT. Height 0 with weight 1 lets the page take all the height the
        // progress bar and the controls leave.
        root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));
        // Decided once, while the view is built. When the switch is off, backButton and
        // forwardButton stay null, so subclasses must check them before use.
        if (showBrowserControls()) {
            LinearLayout controls = new LinearLayout(this);
            backButton = new Button(this);
            backButton.setText("<");
            backButton.setOnClickListener(v -> webView.goBack());
            forwardButton = new Button(this);
            forwardButton.setText(">");
            forwardButton.setOnClickListener(v -> webView.goForward());
            controls.addView(backButton);
            controls.addView(forwardButton);
            root.addView(controls);
        }
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because getStartUrl and getPageTitle return the fields it fills.
        readIntentExtras();
        // When no member is logged in, the gate opens the member portal and this screen closes at
        // once, so no page loads. The empty route means nothing extra opens when a member is
        // already logged in.
        if (needsLogin() && !LoginChecker.loginCheck(this, "")) {
            finish();
            return;
        }
        initNavigationBar();
        webView.getSettings().setJavaScriptEnabled(isJavaScriptEnabled());
        webView.getSettings().setDomStorageEnabled(isDomStorageEnabled());
        // Inverted: a page may start media without a tap only when isMediaAutoPlayEnabled is true.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(!isMediaAutoPlayEnabled());
        webView.getSettings().setSupportZoom(isZoomSupported());
        // Pinch zoom and the built-in zoom controls follow the same switch.
        webView.getSettings().setBuiltInZoomControls(isZoomSupported());
        // A plain WebChromeClient is attached only when this switch is on; otherwise no chrome
        // client is set.
        if (isFullscreenVideoEnabled()) {
            webView.setWebChromeClient(new WebChromeClient());
        }
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl(getStartUrl());
    }

    protected void initNavigationBar() {
        setNavTitleText(getPageTitle());
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                onUrlLoading(pageUrl);
                // Returning false lets the WebView load the URL itself; onUrlLoading only observes
                // it.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                showLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                showLoading(false);
            }
        };
    }

    /** Called for each page the WebView is asked to open. */
    protected void onUrlLoading(String url) {
    }

    protected void showLoading(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected boolean isDomStorageEnabled() {
        return false;
    }

    protected boolean isMediaAutoPlayEnabled() {
        return false;
    }

    protected boolean isFullscreenVideoEnabled() {
        return false;
    }

    protected boolean isZoomSupported() {
        return false;
    }

    protected boolean showBrowserControls() {
        return false;
    }

    protected void readIntentExtras() {
        // Without extras both fields stay null, so the start URL and the title are null unless a
        // subclass overrides the getters.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            title = getIntent().getExtras().getString("web_activity_title");
        }
    }

    protected String getStartUrl() {
        return url;
    }

    protected String getPageTitle() {
        return title;
    }

    protected boolean isJavaScriptEnabled() {
        // Read straight from the intent, not through readIntentExtras. JavaScript stays off unless
        // enable_js is true.
        return getIntent().getBooleanExtra("enable_js", false);
    }

    protected boolean needsLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no page to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
