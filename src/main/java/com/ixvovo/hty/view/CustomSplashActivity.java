/*
 * Splash screen that gathers startup CMS data and then hands off to the home page or a
 * walkthrough. After the notification-permission check finishes, it either exits the process or
 * clears the API cache and fires the home_ad request plus, at most once per day, a modal_ad
 * request. Each request's type is tracked in pendingRequests; when the last one completes without
 * error, the walkthrough version decides whether the home route opens with both ad lists and any
 * deep link, or the walkthrough is shown first. Failures put the screen in an error state that a
 * tap on the splash image retries.
 */
package com.ixvovo.hty.view;

import timber.log.Timber;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.CMSModalAdHelper;
import com.ixvovo.mmrmbase.helper.PermissionHelper;
import com.ixvovo.mmrmbase.helper.WalkthroughHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmnetwork.network.cache.APICacheMap;


import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomSplashActivity extends BaseActivity {

    protected ImageView splashImage;
    protected TextView loadingText;
    /**
     * Types of CMS requests still outstanding; home navigation waits until this list is empty.
     */
    protected List<String> pendingRequests = new ArrayList<>();
    /**
     * Deep link taken from the launch intent and forwarded to home; it stays null if none was
     * given.
     */
    private String schemeUrl;
    /**
     * Set when reading the launch intent throws; the process is then exited instead of loading.
     */
    private boolean initFailed;
    private List<CMSSearchListItemBean> homeAdList = new ArrayList<>();
    private List<CMSSearchListItemBean> modalAdList = new ArrayList<>();
    /**
     * True while the activity is paused, so navigation is not started from the background.
     */
    private boolean paused;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 15 and RESULT_OK continues to home, RESULT_CANCELED closes
        // the splash, and any other result is ignored, leaving the screen as is.
        if (requestCode == 15) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    openHomePage();
                    break;
                case Activity.RESULT_CANCELED:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readLinkFromIntent();
        setupSplashView();
        // All loading waits for the notification check callback, which also clears paused in case
        // onPause ran while the check was in progress.
        PermissionHelper.getInstance().checkNotification(CustomSplashActivity.this, () -> {
            paused = false;
            if (initFailed || AppConfigProvider.getInstance().shouldCloseApp()) {
                System.exit(0);
            } else {
                // The cache is cleared before the first requests so startup data is fetched fresh.
                APICacheMap.clearAllCache();
                // A modal_ad request, if needed, is registered in pendingRequests before home_ad.
                checkModalAd();
                loadCmsList("home_ad");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    protected void checkModalAd() {
        Calendar currentDate = Calendar.getInstance();
        Calendar lastCheckDate = CMSModalAdHelper.getModalAdCheckDateCalendar(mContext);
        // A missing stored date or one on another calendar day triggers the request. The date is
        // stored only when a modal_ad response succeeds, so a failed fetch is tried again on the
        // next launch.
        if (lastCheckDate == null || !Utility.isSameDay(currentDate, lastCheckDate)) {
            loadCmsList("modal_ad");
        }
    }

    protected void bindViews() {
        splashImage = (ImageView) findViewById(R.id.splash_image);
        loadingText = (TextView) findViewById(R.id.loading_text);
    }

    protected void readLinkFromIntent() {
        try {
            if (getIntent() != null) {
                Bundle intentExtras = getIntent().getExtras();
                // A link extra takes priority over the intent's data URI; with neither, schemeUrl
                // stays null.
                if (intentExtras != null && intentExtras.containsKey("link")) {
                    schemeUrl = intentExtras.getString("link");
                } else {
                    if (getIntent().getData() == null) {
                        return;
                    }
                    schemeUrl = getIntent().getData().toString();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            initFailed = true;
        }
    }

    protected void setupSplashView() {
        splashImage.setImageResource(AppConfigProvider.getInstance().getDrawableId("bg_splash_bg_n_n"));
        loadingText.setText(AppConfigProvider.getInstance().getText("init_loading"));
        loadingText.setTextColor(AppConfigProvider.getInstance().getColor("splash_text"));
        splashImage.setOnClickListener(view -> retrySplashLoad());
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        super.setErrorStatus(errorStatus);
        loadingText.setText(errorStatus ? AppConfigProvider.getInstance().getText("init_retry") : AppConfigProvider.getInstance().getText("init_loading"));
    }

    protected void loadCmsList(String cms_type) {
        // With no CMS search provider nothing is queued, so no callback will trigger navigation.
        if (getCMSSearchProvider() != null) {
            CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
            params.setType(cms_type);
            // The type is added before the request is sent, so a fast callback cannot find the
            // list empty too early.
            pendingRequests.add(cms_type);
            getCMSSearchProvider().getCMSSearchListItemInformation(params,
                    createCmsCallback(cms_type));
        }
    }

    protected void retrySplashLoad() {
        // Only acts from the error state; it clears the error and reloads home_ad alone, leaving
        // any modal ads already gathered in place.
        if (isErrorStatus()) {
            setErrorStatus(false);
            loadCmsList("home_ad");
        }
    }

    private RequestCallback<CMSSearchListItemResponse> createCmsCallback(String cmsType) {

        return new RequestCallback<CMSSearchListItemResponse>() {
            @Override
            public void onRequestSuccess(CMSSearchListItemResponse response) {
                // home_ad results replace the previous list so a retry does not duplicate them,
                // while modal_ad results are appended.
                if (TextUtils.equals(cmsType, "home_ad")) {
                    homeAdList.clear();
                    homeAdList.addAll(response.getData());
                }
                if (TextUtils.equals(cmsType, "modal_ad")) {
                    CMSModalAdHelper.setModalAdCheckDate(mContext);
                    modalAdList.addAll(response.getData());
                }
            }

            @Override
            public void onRequestDone(String requestBody) {
                // Removing the type and then checking means only the last completed request can
                // move on; after a failure the error flag blocks it.
                pendingRequests.remove(cmsType);
                checkWalkthroughThenHome();
            }

            @Override
            public void onRequestFailure(boolean is403, String message, String requestBody) {
                setErrorStatus(true);
                Timber.d(requestBody);
            }
        };
    }

    private void openHomePage() {
        // If paused, navigation is deferred by entering the error state, and the user taps the
        // splash image to reload and try again.
        if (paused) {
            setErrorStatus(true);
        } else {
            // Both lists travel to home as JSON strings; for example, an empty list becomes "[]".
            String cmsListStr = new Gson().toJson(homeAdList);
            String modalAdStr = new Gson().toJson(modalAdList);
            Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_home_home));
            routerRequest.withString("home_cms_list", cmsListStr);
            routerRequest.withString("home_modal_ad", modalAdStr);
            routerRequest.withString("home_scheme_url", schemeUrl);
            // The splash finishes only once the home route arrives, so a failed navigation leaves
            // it on screen.
            routerRequest.navigation(mContext, new NavCallback() {
                @Override
                public void onArrival(Postcard request) {
                    finish();
                }
            });
        }

    }

    private void checkWalkthroughThenHome() {
        if (pendingRequests.isEmpty() && !isErrorStatus()) {
            Integer walkthroughVersion = AppConfigProvider.getInstance().getAppConfig().getWalkthroughVersion();
            // Example: a configured version of 3 with 2 stored opens the walkthrough, while 3
            // stored, or no configured version, goes straight home.
            if (walkthroughVersion == null || walkthroughVersion <= com.ixvovo.mmrmbase.storage.LocalPreference.getWalkthroughVersion(mContext)) {
                openHomePage();
            } else {
                WalkthroughHelper.getInstance().openWalkthroughPage(this);
            }
        }
    }
}
