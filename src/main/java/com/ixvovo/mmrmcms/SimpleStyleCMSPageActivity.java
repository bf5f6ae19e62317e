/*
 * Loads one CMS page by id and shows its title in the nav bar and its HTML body in a WebView.
 * onCreate reads the page id from the intent, binds and themes the WebView, and then sends the
 * page request. The request callback fills the view when the response arrives.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmcms.theme.style.CMSThemeManager;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.web.helper.WebContentHelper;

/**
 * Activity showing simple cms page, using {@link WebView} for representation.
 */
public class SimpleStyleCMSPageActivity extends BaseActivity {
  // page to load and the view showing its content
  private int pageId;
  /**
   * Themed with the CMS page background in bindViews before any HTML loads.
   */
  private WebView webView;

  private RequestCallback pageCallback = new RequestCallback<CMSBookPageResponse>() {

    @Override
    public void onRequestSuccess(CMSBookPageResponse response) {
      // The nav title is set from the response even when the content is empty.
      setNavTitleText(response.getData().getTitle());
      String html = response.getData().getContent();
      // Empty or null HTML leaves the WebView showing only its themed background.
      if (!TextUtils.isEmpty(html)) {
        WebContentHelper.loadHtml(mContext, webView, html);
      }
    }

    @Override
    public void onRequestDone(String requestId) {
      // Dismisses the dialog shown in loadPage.
      dismissProgressDialog();
    }

    @Override
    public void onRequestFailure(boolean isContentEmpty, String apiCode, String errorMsg) {
      Utility.showRequestFailureDialog(mContext, isContentEmpty, errorMsg);
      // Shows the failure dialog and then switches the screen to its error state.
      setErrorStatus(true);
    }
  };

  /**
   * Read intent extras from the caller Intent
   */
  private void readIntentExtras() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // getInt returns 0 when the extra is absent, and the request is still sent with that id.
      pageId = getIntent().getExtras().getInt("simple_style_cms_page_page_id");
    }
  }

  /**
   * Binds xml view
   */
  private void bindViews() {
    FrameLayout container = findViewById(R.id.content_container);
    webView = findViewById(R.id.simple_cms_page_content);
    // The page background comes from the CMS theme manager, not from the layout.
    webView.setBackground(CMSThemeManager.getInstance().getPageBackground());
  }

  /**
   * Load the page content from cms backend
   */
  private void loadPage() {
    CMSBookPageBody.Params params = new CMSBookPageBody.Params();
    params.setPage_id(pageId);
    CMSBookPageBody body = new CMSBookPageBody(params);
    // The dialog appears before the request and is dismissed in the callback's onRequestDone.
    showProgressDialog();
    CMSAPI.getInstance().cmsBookPage(body, new ApiCallbackWrapper<>(mContext, pageCallback));
  }

  @Override
  protected int getContentView() {
    return R.layout.cms_activity_simple_style_cms_page;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The page id must be read before loadPage builds the request from it.
    readIntentExtras();
    bindViews();
    loadPage();
  }
}
