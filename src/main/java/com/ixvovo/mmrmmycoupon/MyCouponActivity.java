/*
 * Shows the signed-in member's coupons as a tabbed, paged list: each tab maps to a status string
 * sent to CouponApi, and each page's coupons are enriched with coupon details, first-brand details
 * and available-store data before being shown. requestMyCoupons starts a page; its callback starts
 * the detail and store lookups, and the detail lookup in turn starts the brand lookup. Every
 * request adds a key to pendingRequests and removes it when it returns, and onRequestFinished
 * appends the current page only once that list is empty and neither error nor empty status is set.
 * requestMode drives paging: 11 resets everything, 12 appends the next page, and 13 is set when
 * the server reports no further page.
 */
package com.ixvovo.mmrmmycoupon;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.collection.SparseArrayCompat;

import com.annimon.stream.Stream;
import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.resource.view.ViewStyleHelper;
import com.ixvovo.mmrmbase.common.BaseAdapterViewHolderDelegate;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmycoupon.helper.MyCouponModuleEventHelper;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBean;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListResponse;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;

import lib.shared.coupon.api.CouponApi;
import lib.shared.coupon.cache.CouponInformationCache;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponActivity extends BaseActivity {

    // header
    private TabLayout categoryTab;

    // body
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView couponList;

    // views
    private LinearLayout moreCouponContainer;
    private ImageView moreCouponImage;
    private TextView moreCouponText;

    // tabs
    private TabLayout.Tab validTab;
    private TabLayout.Tab historyTab;
    private TabLayout.Tab transferredTab;

    // RecyclerView
    private com.ixvovo.wmacommonkit.widget.LoadMoreScrollListener loadMoreListener;

    // adapter
    private MyCouponListAdapter couponAdapter;

    // variables
    private int offset;
    /**
     * Every coupon already appended to the adapter; a reset clears it, and the empty-state check
     * in the list callback reads it.
     */
    private List<MyCouponData> coupons = new ArrayList<>();
    /**
     * Beans of the latest page only; appendCoupons maps exactly this list, so it is replaced on
     * every successful list response.
     */
    private List<MyCouponListBean> couponBeans = new ArrayList<>();
    /**
     * Coupon ID to store count and coupon ID to all-brands flag; both are filled by
     * loadAvailableStores and cleared on every reset.
     */
    private SparseArrayCompat<Integer> storeCounts = new SparseArrayCompat<>();
    private SparseArrayCompat<Boolean> allBrandsAvailable = new SparseArrayCompat<>();
    /**
     * Brand details by brand ID; unlike the coupon maps, a reset does not clear this map, so
     * fetched brands stay across refreshes and tab changes.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Coupon details by coupon ID; IDs already here are not fetched again until a reset clears the
     * map.
     */
    private SparseArrayCompat<CouponInformationBean> couponInfoMap = new SparseArrayCompat<>();
    /**
     * Keyed by the displayed tab label, so onTabSelected can turn the selected tab's text back
     * into the status sent to the server.
     */
    private Map<String, String> tabStatusMap = new HashMap<>();
    /**
     * Works as a counter of requests in flight: the same key may be added several times, and each
     * remove drops only one copy, so the list empties only after every request has returned.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Status string sent as the list type; it starts as "valid" to match the first tab.
     */
    private String currentStatus = "valid";
    /**
     * 11 means reset and reload, 12 means load the next page, and 13 means the last page has
     * arrived, which blocks further load-more requests.
     */
    private int requestMode;

    // callbacks
    private RequestCallback myCouponListCallback = new RequestCallback<MyCouponListResponse>() {

        // Advances paging, stores the page, and starts the detail and store lookups that
        // appendCoupons needs.
        @Override
        public void onRequestSuccess(MyCouponListResponse response) {

            setErrorStatus(false);

            //判斷是否為最後一筆
            if (response.getNext() <= offset) {

                // A next offset no larger than the one just requested means no further page:
                // requesting offset 20 and getting next 20 ends paging, while getting next 40
                // moves offset to 40.
                requestMode = 13;

                couponAdapter.setFooterLoading(true);

            } else {

                offset = response.getNext();
            }

            // An empty page leaves nothing new to append.
            couponBeans = new ArrayList<>();

            // An empty page leaves couponBeans empty, so a later appendCoupons adds nothing.
            if (!response.isEmpty()) {

                setEmptyStatus(false);

                moreCouponContainer.setVisibility(View.GONE);

                // Each lookup started below adds its own key to pendingRequests, so appending
                // waits until all of them report back.
                couponBeans = response.getData();

                // load coupon informations not cached yet
                loadCouponInfo(Stream.of(couponBeans)
                        .map(MyCouponListBean::getCoupon_id)
                        .filterNot(couponInfoMap::containsKey)
                        .toList());

                // load available store count or all brands
                Stream.of(response.getData())
                        .map(MyCouponListBean::getCoupon_id)
                        .distinct()
                        .forEach(couponID -> loadAvailableStores(couponID));

            } else if (coupons.isEmpty() && requestMode == 13){

                // The empty view and the more-coupons link appear only when nothing was loaded
                // before and the server signalled the last page.
                setEmptyStatus(true);

                moreCouponContainer.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onRequestDone(String reason) {

            // Releases the list request's entry; when no other request is pending, this triggers
            // the append in onRequestFinished.
            pendingRequests.remove(reason);

            onRequestFinished();
        }

        @Override
        public void onRequestFailure(boolean isConnectTimeoutException, String error_code, String error_message) {

            // The error flag keeps onRequestFinished from appending a partial page.
            setErrorStatus(true);

            Utility.showRequestFailureDialog(mContext, isConnectTimeoutException, error_message);
        }

    };

    /**
     * Binds the views.
     */
    private void bindViews() {

        // header
        categoryTab = findViewById(R.id.category_tab);

        // body
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        couponList = findViewById(R.id.coupon_list);

        // views
        moreCouponContainer = findViewById(com.ixvovo.mmrmmycoupon.R.id.more_coupon_container);
        moreCouponImage = findViewById(com.ixvovo.mmrmmycoupon.R.id.more_coupon_image);
        moreCouponText = findViewById(com.ixvovo.mmrmmycoupon.R.id.more_coupon_text);
    }

    /**
     * Setups the tabs.
     */
    private void setupTabs() {

        new FloatingButtonHelper(mContext);
        // Paging starts from the first page; requestMyCoupons(11) in onCreate also resets it.
        offset = 0;

        // valid tab
        tabStatusMap.put(getString(AppConfigProvider.getInstance().getStringId("mycouponlist_optionmycoupon")), "valid");
        // The label text is the map key, so two tabs with the same label would share one status.
        validTab = categoryTab.newTab();
        validTab.setText(AppConfigProvider.getInstance().getStringId("mycouponlist_optionmycoupon"));
        categoryTab.addTab(validTab);

        // invalid tab
        tabStatusMap.put(getString(AppConfigProvider.getInstance().getStringId("mycouponlist_optionhistory")), "invalid");
        historyTab = categoryTab.newTab();
        historyTab.setText(AppConfigProvider.getInstance().getStringId("mycouponlist_optionhistory"));
        categoryTab.addTab(historyTab);

        // transferred tab
        if (!AppConfigProvider.getInstance().getAppConfig().getMyCouponTransferHidden()) {

            // When transfers are hidden, no transferred tab is added and transferredTab stays
            // null.
            tabStatusMap.put(getString(AppConfigProvider.getInstance().getStringId("mycouponlist_optiontransferred")), "transferred");
            transferredTab = categoryTab.newTab();
            transferredTab.setText(AppConfigProvider.getInstance().getStringId("mycouponlist_optiontransferred"));
            categoryTab.addTab(transferredTab);
        }
    }

    /**
     * Setups the views.
     */
    private void setupViews() {

        setNavTitleText(AppConfigProvider.getInstance().getStringId("mycouponlist_title"));

        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableId("img_mycoupon_list_empty_n"), getString(AppConfigProvider.getInstance().getStringId("mycouponlist_empty")));

        ViewStyleHelper.styleTabLayout(categoryTab);

        ViewStyleHelper.styleView(moreCouponContainer);

        moreCouponContainer.setOnClickListener(view -> openCouponActivity());

        ViewStyleHelper.styleView(moreCouponText);

        moreCouponImage.setImageResource(AppConfigProvider.getInstance().getDrawableId("img_mycoupon_list_morecoupon_n"));
        moreCouponText.setText(AppConfigProvider.getInstance().getStringId("mycouponlist_b_couponactivity"));

        // error view listener
        setOnErrorViewClickListener(view -> requestMyCoupons(11));

        // empty view listener
        setOnEmptyViewClickListener(view -> requestMyCoupons(11));

        // category tab listener
        categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tabs without text are ignored; otherwise the label is looked up in tabStatusMap,
                // and the list is reset and reloaded for that status.
                if(!TextUtils.isEmpty(tab.getText())){
                    String tab_name = (String)tab.getText();

                    currentStatus = tabStatusMap.get(tab_name);

                    MyCouponModuleEventHelper.getInstance().openMyCouponList(currentStatus);

                    requestMyCoupons(11);
                }
            }
        });

        // refresh listener
        swipeRefreshLayout.setOnRefreshListener(() -> {

            // Clears the footer loading state before the reset, since a reset also cancels the
            // last-page state set by the list callback.
            couponAdapter.setFooterLoading(false);

            requestMyCoupons(11);
        });

        // create coupon list
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration divider = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        divider.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());

        // coupon adapter
        couponAdapter = createAdapter();

        // createViewHolderDelegate is called twice here; an override that builds a new object on
        // each call gives the adapter the second one.
        if (createViewHolderDelegate() != null) {

            couponAdapter.setViewHolderDelegate(createViewHolderDelegate());
        }

        couponAdapter.setFooterState(true);

        // Brand name and logo are shown only when the app is not configured as single-brand.
        couponAdapter.setShowBrand(!AppConfigProvider.getInstance().getAppConfig().isSingleBrand());

        // item click listener
        couponAdapter.setListener(data -> {

            // check status
            if (!TextUtils.equals(currentStatus, "transferred")) {

                // Clicks open the coupon detail by my-coupon ID, except on the transferred tab,
                // where nothing opens.
                int myCouponID = data.getMyCouponId();

                Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_mycoupon_mycoupondetail));
                routerRequest.withInt("my_coupon_detail_coupon_id", myCouponID);
                routerRequest.navigation(mContext);
            }

        });

        // load more listener
        loadMoreListener = new com.ixvovo.wmacommonkit.widget.LoadMoreScrollListener(layoutManager) {
            // Loads the next page only when no refresh is running, the last page has not arrived,
            // and no request is in flight, so pages cannot overlap or repeat.
            @Override
            public void onLoadMore(int page, RecyclerView view) {

                // check refresh
                if (!swipeRefreshLayout.isRefreshing()
                        // check request mode
                        && requestMode != 13
                        // check pending requests
                        && pendingRequests.isEmpty()) {

                    requestMyCoupons(12);
                }
            }
        };

        // setup recyclerView
        couponList.setAdapter(couponAdapter);
        couponList.addItemDecoration(divider);
        couponList.setLayoutManager(layoutManager);
        couponList.addOnScrollListener(loadMoreListener);
    }

    /**
     * Load brand information.
     *
     * @param brandIDs the brand iDs
     */
    private void loadBrandInfo(List<Integer> brandIDs) {

        // Without a brand provider, no brand lookup runs and items are shown without brand name or
        // logo.
        if (getBrandInfoProvider() != null) {

            // The provider's class name is the pending key, and the callback removes one copy of
            // the same key.
            pendingRequests.add(getBrandInfoProvider().getClass().getName());

            getBrandInfoProvider().getBrandInformation(brandIDs, map -> {

                // add brand informations
                brandInfoMap.putAll(map);

                // Brand details are merged before the pending check, so appendCoupons can already
                // read them.
                pendingRequests.remove(getBrandInfoProvider().getClass().getName());

                // check pending requests for recyclerView
                onRequestFinished();
            });
        }
    }

    /**
     * Load coupon information.
     *
     * @param couponIDs the coupon iDs
     */
    private void loadCouponInfo(List<Integer> couponIDs) {

        // With every ID already cached, no request or pending key is added and the cached details
        // are used.
        if (!couponIDs.isEmpty()) {

            showProgressDialog();

            pendingRequests.add(CouponInformationCache.getInstance().getClass().getSimpleName());

            CouponInformationCache.getInstance().getCacheInformation(mContext, couponIDs, true, map -> {

                // Coupon details arrived, so any error flag left by an earlier failure is cleared
                // before the append check.
                setErrorStatus(false);

                // add coupon informations
                Stream.of(map)
                        .forEach(item -> couponInfoMap.put(item.getKey(), item.getValue()));

                // load brand information
                loadBrandInfo(Stream.of(map)
                        // skip coupons without brands
                        .filterNot(item -> item.getValue().getBrand_ids().isEmpty())
                        // get first brand id
                        .map(item -> item.getValue().getBrand_ids().get(0))
                        .distinct()
                        .toList());

                // remove pending request
                pendingRequests.remove(CouponInformationCache.getInstance().getClass().getSimpleName());

                // check pending requests
                onRequestFinished();

            }, (isConnectTimeoutException, error_code, error_message) -> {

                // Marks the error so onRequestFinished skips appending, then still removes the key
                // so the progress dialog is dismissed.
                setErrorStatus(true);

                Utility.showRequestFailureDialog(mContext, isConnectTimeoutException, error_message);

                pendingRequests.remove(CouponInformationCache.getInstance().getClass().getSimpleName());

                onRequestFinished();
            });
        }
    }

    /**
     * Request my coupons.
     *
     * @param requestMode the request mode
     */
    private void requestMyCoupons(int requestMode) {

        // Stores the mode in the field, which the list callback and the load-more listener read.
        MyCouponActivity.this.requestMode = requestMode;

        // A reset clears the adapter, the load-more scroll state, and every per-coupon cache
        // except brandInfoMap, and restarts from offset 0.
        if (requestMode == 11) {

            offset = 0;

            // clear info
            couponAdapter.clear();
            loadMoreListener.resetState();
            coupons.clear();
            couponInfoMap.clear();
            storeCounts.clear();
            allBrandsAvailable.clear();
        }

        // create param
        MyCouponListBody.Params params = new MyCouponListBody.Params();
        // Mode 12 keeps the offset advanced by the previous response, so the server returns the
        // following page.
        params.setType(currentStatus);
        params.setOffset(offset);

        MyCouponListBody body = new MyCouponListBody(params, MemberHelper.getMemberAccessToken(mContext));

        showProgressDialog();

        // Registers the list request before sending it, so no other callback can find
        // pendingRequests empty while the page is still loading.
        pendingRequests.add(myCouponListCallback.getClass().getName());

        CouponApi.getInstance().getMyCouponList(body, new ApiCallbackWrapper<>(mContext, myCouponListCallback));
    }

    /**
     * Load available stores.
     *
     * @param couponID the coupon iD
     */
    private void loadAvailableStores(int couponID) {

        // use store provider
        if (getStoreProvider() != null) {

            // Called once per distinct coupon on a page, so the same key may be added several
            // times; each reply removes one copy.
            pendingRequests.add(getStoreProvider().getClass().getName());

            getStoreProvider().searchCouponAvailableStore(couponID, response -> {

                // Stores the count of returned store IDs and the all-brands flag for this coupon,
                // which appendCoupons reads later.
                setErrorStatus(false);

                // available store count
                storeCounts.put(couponID, response.getStore_ids().size());

                // available brands
                allBrandsAvailable.put(couponID, response.isAll_brands_avaliable());

                // Removes only this lookup's copy of the shared key, so the page waits for the
                // remaining store lookups.
                pendingRequests.remove(getStoreProvider().getClass().getName());

                // check pending requests
                onRequestFinished();

            }, (isConnectTimeoutException, error_code, error_message) -> {

                setErrorStatus(true);

                Utility.showRequestFailureDialog(mContext, isConnectTimeoutException, error_message);

                pendingRequests.remove(getStoreProvider().getClass().getName());

                // check pending requests
                onRequestFinished();
            });
        }
    }

    /**
     * Append coupons.
     */
    private void appendCoupons() {

        // Date pattern comes from the configured string resource and formats the expired,
        // obsolete, transferred and redeemed times.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringId("mycouponlist_datetimeformat")));

        List<MyCouponData> data = Stream.of(couponBeans)
                .map(myCouponListBean -> {

                    // Each lookup may return null when its request failed, was skipped, or has no
                    // provider, and the code below falls back for each case.
                    CouponInformationBean couponInformationBean = couponInfoMap.get(myCouponListBean.getCoupon_id());
                    Integer storeNumber = storeCounts.get(myCouponListBean.getCoupon_id());
                    Boolean allBrandAvailable = allBrandsAvailable.get(myCouponListBean.getCoupon_id());
                    MyCouponData myCouponData = new MyCouponData();

                    myCouponData.setOriginalData(myCouponListBean);
                    myCouponData.setCouponStatus(myCouponListBean.getStatus());
                    myCouponData.setCouponAmount(myCouponListBean.getAmount());
                    myCouponData.setCouponId(myCouponListBean.getCoupon_id());
                    myCouponData.setMyCouponId(myCouponListBean.getMy_coupon_id());
                    myCouponData.setCouponFromTransferred(myCouponListBean.isCoupon_transferred());

                    String duration = "";

                    // Available, notyet and any unlisted status show the usable duration; the
                    // other cases show a formatted date for that status.
                    switch (myCouponListBean.getStatus()) {

                        case "available":

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_usableduration"), myCouponListBean.getDuration());
                            break;

                        case "notyet":

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_usableduration"), myCouponListBean.getDuration());
                            break;

                        case "expired":

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_expiredtime"), Utility.getDisplayDateFromResponse(mContext, myCouponListBean.getExpired_datetime(), dateFormat));
                            break;

                        case "obsolete":

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_invalidtime"), Utility.getDisplayDateFromResponse(mContext, myCouponListBean.getObsolete_datetime(), dateFormat));
                            break;

                        case "transferred":

                            // Only transferred coupons carry the recipient account.
                            myCouponData.setTransferAccount(myCouponListBean.getTransfer_account());

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_transferredtime"), Utility.getDisplayDateFromResponse(mContext, myCouponListBean.getTransferred_datetime(), dateFormat));
                            break;

                        case "redeemed":

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_usedtime"), Utility.getDisplayDateFromResponse(mContext, myCouponListBean.getRedeemed_datetime(), dateFormat));
                            break;

                        default:

                            duration = getString(AppConfigProvider.getInstance().getStringId("mycouponlist_usableduration"), myCouponListBean.getDuration());
                            break;

                    }

                    myCouponData.setDuration(duration);

                    // Without coupon details, the item keeps no title, image, brand or transfer
                    // flag.
                    if (couponInformationBean != null) {

                        if (!couponInformationBean.getBrand_ids().isEmpty()) {

                            int brandID = couponInformationBean.getBrand_ids().get(0);

                            BrandInformationBean brandInformationBean = brandInfoMap.get(brandID);

                            // The brand shown is the first brand ID's entry, and is left out if
                            // that brand has not been fetched.
                            if (brandInformationBean != null) {

                                myCouponData.setBrandName(brandInformationBean.getTitle());
                                myCouponData.setBrandImageUrl(brandInformationBean.getFeature_image_small().getUrl());
                            }
                        }

                        myCouponData.setTitle(couponInformationBean.getTitle());
                        myCouponData.setCouponImageUrl(couponInformationBean.getFeature_image().getUrl());


                        myCouponData.setCanTransfer(couponInformationBean.isCan_transfer());

                    }

                    // The all-brands flag is set only when the store lookup returned; otherwise
                    // the data object keeps its default.
                    if (allBrandAvailable!=null) {
                        myCouponData.setAll_brands_avaliable(allBrandAvailable);
                    }


                    // A missing store count is shown as "0", so the text is always a number.
                    myCouponData.setUsableStoreAmount(storeNumber != null ? String.valueOf(storeNumber) : "0");

                    return myCouponData;
                })
                .toList();

        // show transfer icon
        couponAdapter.setShowTransferIcon(!TextUtils.equals(currentStatus, "transferred"));

        // add coupons
        couponAdapter.addAll(data);

        // Keeping appended items here lets the empty-state check in the list callback tell a first
        // empty page from a later one.
        coupons.addAll(data);
    }

    /**
     * Check pending requests and display results.
     */
    private void onRequestFinished() {

        // Runs after every request returns, and only acts on the last one, when pendingRequests is
        // empty.
        if (pendingRequests.isEmpty()) {

            dismissProgressDialog();

            if (swipeRefreshLayout.isRefreshing()) {

                swipeRefreshLayout.setRefreshing(false);
            }

            // Appending is skipped when any lookup failed or the empty view is showing, so no
            // incomplete page is added.
            if (!isErrorStatus() && !isEmptyStatus())
                appendCoupons();
        }
    }

    /**
     * Layout ID for this activity.
     *
     * @return the content view
     */
    @Override
    protected int getContentView() {
        return R.layout.mycoupon_activity_my_coupon;
    }

    /**
     * Controls the create-new lifecycle of this activity.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the tabs and list are set up because both read them. The first
        // tab is selected while it is added, before the tab listener exists, so its coupons are
        // requested here.
        bindViews();
        setupTabs();
        setupViews();
        requestMyCoupons(11);
    }

    /**
     * Dispatches a new intent to the handler of the requested tab.
     *
     * @param intent the intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Routes a new intent by its "coupon_list_tab" extra, and intents without extras go to the
        // valid-tab handler.
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {

            // contains coupon tab
            if (intent.getExtras().containsKey("coupon_list_tab")) {

                String tab = intent.getExtras().getString("coupon_list_tab");

                // An unknown tab value falls back to the valid-tab handler.
                switch (tab) {
                    case "valid":
                        onValidTabIntent(intent);
                        break;

                    case "invalid":
                        onInvalidTabIntent(intent);
                        break;

                    case "transferred":
                        onTransferredTabIntent(intent);
                        break;

                    default:
                        onValidTabIntent(intent);
                        break;
                }

            } else {

                onIntentWithoutTab(intent);
            }

        } else {

            onValidTabIntent(intent);
        }
    }

    /**
     * Callback of onResume method.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's name through setGACurrentScreen each time the activity resumes.
        setGACurrentScreen(getString(R.string.screen_mycoupons));
    }

    /**
     * Open coupon activity.
     */
    protected void openCouponActivity() {

        // Logs the click with the current tab status before opening the coupon activity.
        MyCouponModuleEventHelper.getInstance().myCouponClickCouponActivity(currentStatus);

        ARouter.getInstance().build(getString(R.string.router_couponactivity_couponactivity)).navigation(mContext);
    }

    /**
     * On intent without tab.
     *
     * @param intent the intent
     */
    protected void onIntentWithoutTab(Intent intent) {

        // Intents without a tab extra are treated like valid-tab intents, and subclasses may
        // override this.
        onValidTabIntent(intent);
    }

    /**
     * Create adapter.
     *
     * @return the my coupon list adapter
     */
    protected MyCouponListAdapter createAdapter() {
        // Returns the same adapter on repeated calls, creating it only the first time.
        if (couponAdapter == null) {
            couponAdapter = new MyCouponListAdapter(mContext);
        }
        return couponAdapter;
    }

    /**
     * Create view holder delegate.
     *
     * @return the base adapter view holder delegate
     */
    protected BaseAdapterViewHolderDelegate<MyCouponData> createViewHolderDelegate() {
        // Null keeps the adapter's own view holders, because setupViews then sets no delegate.
        return null;
    }

    /**
     * On valid tab intent.
     *
     * @param intent the intent
     */
    protected void onValidTabIntent(Intent intent) {

        // All three tab handlers reset and reload the currently selected status without changing
        // the selected tab.
        requestMyCoupons(11);
    }

    /**
     * On transferred tab intent.
     *
     * @param intent the intent
     */
    protected void onTransferredTabIntent(Intent intent) {

        requestMyCoupons(11);
    }

    /**
     * On invalid tab intent.
     *
     * @param intent the intent
     */
    protected void onInvalidTabIntent(Intent intent) {

        requestMyCoupons(11);
    }

}
