/*
 * Shows one page of a CMS book. The book arrives as JSON in the launching intent, the page is
 * fetched from CMSAPI, and the page's brand information is then fetched before the page fragment
 * is swapped in. Each outstanding request is recorded in pendingRequests under a class-name tag,
 * and finishLoadingIfDone dismisses the progress dialog and renders only once that list is empty.
 * updatePage compares the toolbar's page number before and after a load to choose the slide
 * direction.
 */
package com.ixvovo.mmrmcms;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardStyleCMSPageActivity extends BaseActivity {

    private BookBean book;
    private int pageId;
    /**
     * Toolbar page number seen at the last render; it starts at 0 and is compared with the new
     * number to pick the next or previous animation.
     */
    private int previousPageNumber;

    private CMSPageFragment pageFragment;
    private CMSPageToolbar toolbar;

    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Tags of requests still in flight; List.remove drops one matching entry, so a tag added twice
     * needs two removals before loading counts as finished.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private PageBean page;

    private void loadPage(int pageId) {
        CMSBookPageBody.Params params = new CMSBookPageBody.Params();
        params.setPage_id(pageId);

        CMSBookPageBody body = new CMSBookPageBody(params);

        showProgressDialog();

        // The tag is added before the call so the list is non-empty while the request runs;
        // onRequestDone removes whatever tag it is given, so the dialog closes only when that tag
        // equals this class name.
        pendingRequests.add(requestCallback.getClass().getName());
        CMSAPI.getInstance().cmsBookPage(body, new ApiCallbackWrapper<>(mContext, requestCallback));
    }

    private void updatePage() {
        toolbar.setCurrentPage(page);

        // Example: a previous number of 3 with the toolbar now reporting 4 gives FRAGMENT_NEXT,
        // and 4 followed by 3 gives FRAGMENT_PREVIOUS. Reloading the same page id, as on the first
        // load of the requested page or on a retry, uses FRAGMENT_SAME with no animation.
        int temp = previousPageNumber;
        previousPageNumber = toolbar.getCurrentPageNumber();
        // same page: reload without animation, otherwise animate in the paging direction
        if (pageId == page.getPage_id()) {
            showFragment(FRAGMENT_SAME);
        } else {
            pageId = page.getPage_id();
            if (temp < previousPageNumber) {
                showFragment(FRAGMENT_NEXT);
            }
            if (temp > previousPageNumber) {
                showFragment(FRAGMENT_PREVIOUS);
            }
        }

        // Counts pages across every chapter by flattening each chapter's page list into one
        // stream.
        int pageCount = Stream.of(book.getChapters())
                .flatMap(v -> Stream.of(v.getPages()))
                .toList().size();
        // if the only page doesn't have bottom button, than hide the toolbar
        if (page.getBottom_link_block().getLinks().isEmpty() && pageCount == 1) {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On Lollipop and later, the translucent flag is swapped for a transparent status bar
            // colour plus layout flags, so content is laid out beneath the bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    private void finishLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            // page is null when no page response has succeeded yet, as after a failed first
            // request; in that case only the dialog is closed.
            if (null != page) {
                updatePage();
            }
        }
    }

    private void bindViews() {
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        toolbar = (CMSPageToolbar) findViewById(R.id.cms_page_toolbar);
    }

    private RequestCallback<CMSBookPageResponse> requestCallback = new RequestCallback<CMSBookPageResponse>() {
        @Override
        public void onRequestSuccess(CMSBookPageResponse response) {
            // When onRequestSuccess runs before onRequestDone, the brand tag is added before the
            // page tag is removed, so the dialog stays up until the brand data has also arrived.
            page = response.getData();

            List<Integer> brands = new ArrayList<>();
            brands.add(page.getBrand_id());
            loadBrandInfo(brands);
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);

            finishLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean isShowToastMessage, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isShowToastMessage, message);
            // The error view's click listener, set in setupToolbar, retries with the stored
            // pageId.
            setErrorStatus(true);
        }
    };

    /**
     * These codes only tell showFragment which animation to apply; their values carry no other
     * meaning.
     */
    private static final int FRAGMENT_SAME = 100;
    private static final int FRAGMENT_NEXT = 101;
    private static final int FRAGMENT_PREVIOUS = 102;

    private void showFragment(int deltaPage) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A new fragment is built from the current page on every render and replaces the previous
        // one in the container.
        pageFragment = CMSPageFragment.newInstance(page);

        if (deltaPage == FRAGMENT_NEXT) {
            fragmentTransaction.setCustomAnimations(R.anim.anim_enter_from_right,
                    R.anim.anim_exit_to_left);
        }

        if (deltaPage == FRAGMENT_PREVIOUS) {
            fragmentTransaction.setCustomAnimations(R.anim.anim_enter_from_left,
                    R.anim.anim_exit_to_right);
        }
        fragmentTransaction.replace(R.id.fragment_container, pageFragment);
        // Allows the commit even after state is saved, as when a response lands while the activity
        // is in the background; the change can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadBrandInfo(List<Integer> brandIdList) {
        if (null != getBrandInfoProvider()) {
            // When no provider exists, nothing is added, so loading finishes as soon as the page
            // request is done and brandInfoMap stays empty.
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIdList, data -> {
                brandInfoMap.putAll(data);

                pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                finishLoadingIfDone();
            });
        }
    }

    private void readIntentExtras() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            String json = getIntent().getExtras().getString("standard_style_cms_page_book");
            // Bundle.getInt yields 0 when the key is absent, so a missing id requests page 0.
            pageId = getIntent().getExtras().getInt("standard_style_cms_page_page_id");
            if (!TextUtils.isEmpty(json)) {
                book = new Gson().fromJson(json, BookBean.class);
                // Needs the toolbar to be bound already, which is why bindViews runs before this
                // in onCreate.
                toolbar.setCMSBook(book);
            }
        }
    }

    private void setupToolbar() {
        setOnErrorViewClickListener(v -> loadPage(pageId));

        setTransparentStatusBar();

        toolbar.setBackgroundColor(AppConfigProvider.getInstance().getColor("individual_cms_standard_action_btn_background"));
        toolbar.setPreviousPageButtonImage(AppConfigProvider.getInstance().getDrawableResId("btn_cms_stdstyle_prev_n"));
        toolbar.setNextPageButtonImage(AppConfigProvider.getInstance().getDrawableResId("btn_cms_stdstyle_next_n"));
        toolbar.setCenterTextTextColor(ContextCompat.getColor(mContext,
                AppConfigProvider.getInstance().getColorResId("individual_cms_standard_action_btn_text")));
        toolbar.setCenterTextTextSize(R.dimen.center_text_size);

        toolbar.setPageControlListener(new CMSPageToolbar.PageControlListener() {
            @Override
            public void onPageChanged(int currentPage, int nextPage) {
                // The toolbar's currentPage argument is sent as the page id of the next request,
                // and the response then drives updatePage.
                StandardStyleCMSPageActivity.this.loadPage(currentPage);
            }

            @Override
            public void onLinkBlockClick(LinkBlockBean linkBlockBean) {
                LinkBlockHelper.linkBlock(mContext, linkBlockBean, new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onStartLoad() {
                        StandardStyleCMSPageActivity.this.showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        StandardStyleCMSPageActivity.this.dismissProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.cms_activity_standard_style_cms_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupToolbar();

        loadPage(pageId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_stdstylecmspage));
    }
}
