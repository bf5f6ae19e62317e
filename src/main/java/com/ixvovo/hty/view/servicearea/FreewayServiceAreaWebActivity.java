/*
 * Opens the freeway speed query page in a web view with JavaScript, DOM storage, zoom and browser
 * controls turned on. readIntentExtras stores the freeway, from location and end location extras.
 * When that exact page finishes loading, a script escapes these values, fills them into the page's
 * form and submits it. The web view client also toggles the loading indicator and the back and
 * forward buttons, and keeps every link inside this web view.
 */
package com.ixvovo.hty.view.servicearea;

import timber.log.Timber;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hty.app.R;
import com.ixvovo.mmrmbase.WebActivity;

public class FreewayServiceAreaWebActivity extends WebActivity {

  private String freeway;
  private String fromLocation;
  private String endLocation;

  @Override
  protected boolean isJavaScriptEnabled() {
    return true;
  }

  @Override
  protected WebViewClient createWebViewClient() {
    return new WebViewClient() {

      @Override
      public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        showLoading(false);
        // The back and forward buttons are updated from the web view's history after every
        // finished page.
        if (FreewayServiceAreaWebActivity.this.webView.canGoBack()) {
          backButton.setEnabled(true);
        } else {
          backButton.setEnabled(false);
        }
        if (FreewayServiceAreaWebActivity.this.webView.canGoForward()) {
          forwardButton.setEnabled(true);
        } else {
          forwardButton.setEnabled(false);
        }
        // Requires an exact match with the start URL, so a redirect or an added query string skips
        // the form fill.
        if (TextUtils.equals(url, "https://1968.freeway.gov.tw/n_speed")) {
          // Fills in the speed query form and submits it
          String script = String.format(
              "javascript: (function passValueAndClick() {" +
                  "document.getElementById('freeway').value = \"%1$s\";" +
                  "freewayChanges();" +
                  "document.getElementById('from_location').value = \"%2$s\";" +
                  "document.getElementById('end_location').value = \"%3$s\";" +
                  "getToFind();" +
                  "})()", escapeJs(freeway), escapeJs(fromLocation), escapeJs(endLocation));
          // The script's return value is only logged at debug level.
          FreewayServiceAreaWebActivity.this.webView.evaluateJavascript(script, value -> Timber.d(value));
        }
      }

      @Override
      public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        showLoading(true);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in this same view and returns true, so the system does not pass the link
        // to another app.
        onUrlLoading(url);
        view.loadUrl(url);
        return true;
      }
    };
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal
  private static String escapeJs(String value) {
    // A null value stays null, and String.format then writes the text null inside the quotes.
    if (value == null) {
      return null;
    }
    // Backslashes are doubled first, so the backslashes added afterwards for quotes and line
    // breaks are not doubled again. For example, a"b\c becomes a\"b\\c.
    return value.replace("\\", "\\\\").replace("\"", "\\\"")
        .replace("\n", "\\n").replace("\r", "\\r");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The close image in the left navigation area runs the normal back handling.
    addNavLeftButtonImage(R.mipmap.btn_nav_close_std_n, (view) -> onBackPressed());
  }

  @Override
  protected String getStartUrl() {
    return "https://1968.freeway.gov.tw/n_speed";
  }

  @Override
  protected void readIntentExtras() {
    // When the intent has no extras, all three values stay null.
    super.readIntentExtras();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      freeway = extras.getString("freeway");
      fromLocation = extras.getString("from_location");
      endLocation = extras.getString("end_location");
    }
  }

  @Override
  public boolean isDomStorageEnabled() {
    return true;
  }

  @Override
  protected boolean showBrowserControls() {
    return true;
  }

  @Override
  public boolean isZoomSupported() {
    return true;
  }

}
