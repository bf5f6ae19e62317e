/*
 * Builds the home screen as one FormView whose items are, in order, an ad carousel, a member
 * information bar, a divider, a grid of main buttons, a horizontal coupon-activity section and a
 * vertical news section. onCreate reads ads, modal ads and a pending scheme link from the
 * launching Intent and builds the views. Every onResume clears the coupon and news lists and
 * reloads them through chained requests: brands first, then coupon redeem types, coupon search and
 * coupon details; news categories and news items; and home ads when none are held. Login state
 * decides whether the information bar shows a login cover or the member's points and coupon
 * amount, and a flag carries a member-card request across a login. The loaded lists are shared
 * between the response callbacks, which fill them, and the click listeners, which index into them
 * by position.
 */
package com.ixvovo.hty.view.home;

import timber.log.Timber;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.hty.app.R;
import com.ixvovo.hty.MyApplication;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.formitem.CustomHomeAd;
import com.ixvovo.hty.formitem.CustomHomeInformationBar;
import com.ixvovo.hty.formitem.CustomHomeMoreInformation;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.view.BottomTabBar;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmcms.formitem.ModalAd;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeBean;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmhome.buttonid.HomeBottomButtonIdEnum;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmhome.buttonid.HomeNavigationButtonManager;
import com.ixvovo.mmrmhome.formitem.MainButtons;
import com.ixvovo.mmrmhome.helper.HomeModuleEventHelper;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnews.helper.NewsModuleEventHelper;
import com.ixvovo.mmrmnews.model.local.NewsListData;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;

import app.brand.BrandApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.util.common.CommonUtils;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * 首頁
 * <p>
 * Shows home ads, the member information bar, main buttons, coupon activities and news.
 */
public class CustomHomeActivity extends BaseActivity {

    /**
     * Set by the generated view binding; the one view that holds every home section.
     */
    @BindView(R.id.home_form) FormView mHomeForm;

    /**
     * Ads for the carousel, filled from the Intent or from the home_ad search. onPause empties it,
     * so the next resume fetches the ads again.
     */
    private List<CMSSearchListItemBean> homeAdList = new ArrayList<>();
    /**
     * Parsed from the Intent and used only once, when setupHomeViews shows the modal ad.
     */
    private List<CMSSearchListItemBean> modalAdList = new ArrayList<>();
    /**
     * Brand ids from the brand search. While this list is empty, refreshHomeData starts with
     * loadBrands. Once it holds ids, the coupon and ad searches are filtered by them.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Categories of the news CMS type. Once set, they are reused and only the news list is
     * reloaded.
     */
    private List<IdTitleBean> newsCategories = new ArrayList<>();
    /**
     * Cleared on each refresh and refilled from the news response; the news click listener checks
     * positions against it.
     */
    private List<CMSSearchListItemBean> newsList = new ArrayList<>();
    /**
     * Cleared on each refresh and refilled from the coupon detail response; the coupon click
     * listener checks positions against it.
     */
    private List<CouponActivityInformationBean> couponActivityList = new ArrayList<>();
    /**
     * Tags of home-ad requests still in flight; the carousel is built only when this list becomes
     * empty.
     */
    private List<String> pendingRequestTags = new ArrayList<>();

    private ButtonHelper buttonHelper;
    /**
     * Link to open on the next resume, taken from the Intent or the stored FCM value and cleared
     * once it is opened.
     */
    private String schemeUrl;

    private CustomHomeAd homeAd;
    private CustomHomeInformationBar informationBar;
    private MainButtons mainButtons;
    private CustomHomeMoreInformation couponInformation;
    private CustomHomeMoreInformation newsInformation;

    /**
     * Set when the member card is asked for while logged out, so the next refresh after a login
     * opens it. Every refresh resets it.
     */
    private boolean showMemberCardOnLogin;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it sets buttonHelper, which setupNavigationBar and setupHomeViews read,
        // and the ad lists that setupHomeViews and startHomeAds use. startHomeAds in turn needs
        // homeAd, which setupHomeViews creates.
        readIntentExtras();
        setupNavigationBar();
        setupHomeViews();
        startHomeAds();
        if (BuildConfigManager.isDebug()) {
            showDebugInfoDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent while this screen exists only closes any progress dialog and, when logged
        // out, puts placeholders back into the point and coupon fields; the extras are not read
        // again.
        dismissProgressDialog();
        if (!LoginChecker.isLogin(mContext)) {
            showPlaceholderTitle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Empties both the carousel and the held ad list, so the next resume loads home ads again
        // once brand ids are known.
        if (homeAd != null) {
            homeAd.clearItems();
            homeAd.pauseAutoScroll();
        }
        homeAdList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_home));
        if (homeAd != null) {
            homeAd.resumeAutoScroll();
        }
        // Runs on every resume, including the first one after onCreate; the pending scheme is
        // opened after the reload starts.
        refreshHomeData();
        openPendingScheme();
    }

    /**
     * Used when logged out so that member figures left from an earlier session are not shown.
     */
    private void showPlaceholderTitle() {
        String placeholder = getString(R.string.g_info_titleplaceholder);
        informationBar.setCouponAmount(placeholder);
        informationBar.setPoint(placeholder);
    }

    /**
     * If schemeUrl is not empty:
     * 1. Open the scheme url
     * 2. Reset the schemeUrl to empty
     */
    private void openPendingScheme() {
        if (!TextUtils.isEmpty(schemeUrl)) {
            SchemeHelper.openScheme(mContext, schemeUrl, new SchemeHelper.SchemeLoadListener() {
                @Override
                public void onStartLoad() {
                    showProgressDialog();
                }

                @Override
                public void onFinishLoad() {
                    dismissProgressDialog();
                }
            });
            // Cleared so that the same link is not opened again on the next resume.
            schemeUrl = "";
        }
    }

    /**
     * Read extras from Intent.
     * Extras contain information about scheme url of pending scheme (could be empty), list of home ads (could be empty), modal ads (could be empty)
     * Also loads the button configuration.
     */
    private void readIntentExtras() {
        // Read before the extras check, so it is set even when the Intent has no extras.
        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();

        if (getIntent() != null && getIntent().getExtras() != null) {
            String cmsList = getIntent().getExtras().getString("home_cms_list");
            String modalAd = getIntent().getExtras().getString("home_modal_ad");
            schemeUrl = getIntent().getExtras().getString("home_scheme_url");

            // With no scheme in the extras, the value held in MyApplication.fcmToken is used
            // instead and is cleared there, so only one launch uses it. This fallback runs only
            // when the Intent has extras.
            if (TextUtils.isEmpty(schemeUrl)) {
                schemeUrl = MyApplication.fcmToken;
                MyApplication.fcmToken = null;
            }
            // Both ad lists arrive as JSON arrays of CMS list items; empty or missing strings
            // leave the lists unchanged.
            if (!TextUtils.isEmpty(cmsList)) {
                homeAdList.addAll(CommonUtils.parseJsonList(cmsList, CMSSearchListItemBean.class));
            }
            if (!TextUtils.isEmpty(modalAd)) {
                modalAdList.addAll(CommonUtils.parseJsonList(modalAd, CMSSearchListItemBean.class));
            }
        }
    }

    private void setupHomeViews() {
        informationBar = new CustomHomeInformationBar(mContext);
        // Coupon and point taps go through LoginChecker with their router paths; the login cover
        // passes an empty path.
        informationBar.setListener(new CustomHomeInformationBar.CustomHomeInformationBarListener() {
                    @Override
                    public void onCouponAmountClick() {
                        LoginChecker.loginCheck(mContext, getString(R.string.router_mycoupon_mycoupon));
                    }

                    @Override
                    public void onPointClick() {
                        LoginChecker.loginCheck(mContext, getString(R.string.router_point_mypointdetail));
                    }

                    @Override
                    public void onLoginCoverClick() {
                        LoginChecker.loginCheck(mContext, "");
                    }
                });
        informationBar.setCouponAmount(getString(R.string.g_info_titleplaceholder)); // placeholder until member data is loaded
        informationBar.setPoint(getString(R.string.g_info_titleplaceholder));

        homeAd = new CustomHomeAd(mContext);
        // A tap on an ad logs a home-ad event and then opens the ad's link block in the configured
        // home ad style.
        homeAd.setOnAdClickListener(search_cms_list_item -> {
                    HomeModuleEventHelper.getInstance().homeClickHomeAd(search_cms_list_item);
                    LinkBlockBean link_block = search_cms_list_item.getLink_block();
                    LinkBlockHelper.linkBlock(mContext, link_block, AppConfigProvider.getInstance().getStyleConfig().getHomeADStyle(), new HomeLinkBlockListener(this));
                });

        // Keeps only the main buttons whose button_id is in the HomeBottomButtonIdEnum list; a
        // configured button with any other id is left out of the grid.
        List<ButtonBean> main_button = Stream.of(buttonHelper.getHome().getMain_button())
                .filter(button -> HomeBottomButtonIdEnum.getButtonIdList().contains(button.getButton_id()))
                .toList();
        // Four buttons per row over as many rows as needed, so eight buttons give two rows.
        mainButtons = new MainButtons(mContext, main_button)
                .setClickListener(buttonBean -> HomeButtonIdManager.bottomButtonsItemClick(
                        mContext, buttonBean, new HomeMainButtonListener(this), new HomeProgressListener(this)))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.foreground_main))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.foreground_text_second))
                .setIsMultiRow(true)
                .setItemNumberPerRow(4);
        mainButtons.build();

        couponInformation = new CustomHomeMoreInformation(mContext);
        couponInformation.setReadMoreListener(() -> ARouter.getInstance().build(getString(R.string.router_couponactivity_couponactivity)).navigation(mContext));
        couponInformation.setItemClickListener(position -> {
                    // Guards taps that arrive after refreshHomeData has cleared couponActivityList
                    // and before the reload has filled it again.
                    if (position < couponActivityList.size()) {
                        Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_coupon_activity_detail));
                        routerRequest.withInt("coupon_activity_detail_activity_id", couponActivityList.get(position).getCoupon_activity_id());
                        routerRequest.navigation(mContext);
                    }
                });
        couponInformation.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponInformation.setTitle(R.string.home_h_couponactivity);
        couponInformation.setReadMoreText(R.string.home_b_moreactivity);

        newsInformation = new CustomHomeMoreInformation(mContext);
        newsInformation.setReadMoreListener(() -> ARouter.getInstance().build(getString(R.string.router_news_newslist)).navigation(mContext));
        newsInformation.setItemClickListener(position -> {
                    // Same guard as for coupons; a valid tap logs a news event and opens the
                    // item's link block.
                    if (position < newsList.size()) {
                        NewsModuleEventHelper.getInstance().newsClickNews(new NewsListData(newsList.get(position)));
                        LinkBlockHelper.linkBlock(mContext, newsList.get(position).getLink_block(), new HomeLinkBlockProgressListener(this));
                    }
                });
        newsInformation.setOrientation(LinearLayoutManager.VERTICAL);
        newsInformation.setTitle(R.string.home_h_news);
        newsInformation.setReadMoreText(R.string.home_b_morenews);

        // Shown on creation with the ads read from the Intent; a tap opens that ad's link block.
        ModalAd.newInstance(mContext)
                .setAdClickListener(search_cms_list_item -> LinkBlockHelper.linkBlock(mContext, search_cms_list_item.getLink_block(),
                        new HomeLinkBlockProgressListenerAlt(this)))
                .showModalAd(modalAdList);

        BottomTabBar.setupBottomTabBar(mContext, 1);

        // Items are added in display order: carousel, information bar, a divider with the common
        // 20 margin height, main buttons, coupons, then news.
        FormAdapter formAdapter = new FormAdapter();
        formAdapter.addItem(homeAd);
        formAdapter.addItem(informationBar);

        DividerFormItem dividerFormItem = new DividerFormItem(mContext);
        dividerFormItem.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));

        formAdapter.addItem(dividerFormItem);
        formAdapter.addItem(mainButtons);
        formAdapter.addItem(couponInformation);
        formAdapter.addItem(newsInformation);
        mHomeForm.setAdapter(formAdapter);
    }

    /**
     * Sets up the navigation bar colour, the status bar style and the navigation bar buttons.
     */
    private void setupNavigationBar() {
        setNavBarBackgroundColor(ContextCompat.getColor(mContext, R.color.home_navigation_bar_background));
        setNavBackVisibility(false);
        // A style value other than light or dark leaves the status bar as it is.
        if (TextUtils.equals(AppConfigProvider.getInstance().getStyleConfig().getHomeStatusBarStyle(), "light")) {
            CommonUtils.setLightStatusBar(mContext);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getStyleConfig().getHomeStatusBarStyle(), "dark")) {
            CommonUtils.setDarkStatusBar(mContext);
        }
        // The navigation bar buttons come from the home button config. The member card button goes
        // through openMemberCard, and the drawer button does nothing here.
        new HomeNavigationButtonManager(mContext, buttonHelper.getHome().getNavigation_bar(), new HomeButtonIdManager.NavBarItemClickListener() {
            @Override
            public void onMemberCardClick() {
                openMemberCard();
            }

            @Override
            public void onDrawerClick() {}
        });
    }

    /**
     * Loads the redeem types of coupon activities.
     * Hides the coupon section when there are none, otherwise searches the coupon activities of those types.
     */
    private void loadCouponActivityTypes() {
        BriefCouponActivityBody briefCouponActivityBody = new BriefCouponActivityBody();
        CouponActivityAPI.getInstance()
                .briefCouponActivityType(
                        briefCouponActivityBody,
                        new ApiCallbackWrapper<>(mContext, new RequestCallback<BriefCouponActivityTypeResponse>() {
                            @Override
                            public void onRequestSuccess(BriefCouponActivityTypeResponse response) {
                                if (response.getData().isEmpty()) {
                                    couponInformation.setVisible(false);
                                } else {
                                    searchCouponActivities(response.getData());
                                }
                            }

                            @Override
                            public void onRequestDone(final String tag) {}

                            @Override
                            public void onRequestFailure(final boolean _cancel, final String _tag, final String _msg) {
                                // Failures are only logged, and the coupon section keeps what it
                                // showed before.
                                Timber.d(_msg);
                            }
                        }));
    }

    /**
     * Shared callback for the news category request. It takes the category list of the first entry
     * whose type is news, then loads the news list. If no such entry exists, newsCategories keeps
     * its previous value, and loadNewsList still runs with those ids, possibly none.
     */
    private RequestCallback<CMSListCategoryInformationResponse> newsCategoryCallback = new RequestCallback<CMSListCategoryInformationResponse>() {
        @Override
        public void onRequestSuccess(CMSListCategoryInformationResponse response) {
            Stream.of(response.getData())
                    .filter(bean -> TextUtils.equals(bean.getType(), "news"))
                    .findFirst().ifPresent(bean -> newsCategories = bean.getCms_list_category());
            loadNewsList();
        }

        @Override
        public void onRequestDone(final String tag) {}

        @Override
        public void onRequestFailure(final boolean _cancel, final String _tag, final String _msg) {
            Timber.d(_msg);
        }
    };

    private void loadNewsCategories() {
        CMSListCategoryInformationBody.Params params = new CMSListCategoryInformationBody.Params();
        params.setType("news");

        CMSAPI.getInstance().cmsListCategoryInformation(
                new CMSListCategoryInformationBody(params),
                new ApiCallbackWrapper<>(mContext, newsCategoryCallback)
        );
    }

    /**
     * Appends the returned ads to homeAdList. onRequestDone removes the finished tag and builds
     * the carousel once no home-ad request is pending.
     */
    private RequestCallback<CMSSearchListItemResponse> homeAdCallback = new RequestCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse response) {
            homeAdList.addAll(response.getData());
        }

        @Override
        public void onRequestDone(final String tag) {
            pendingRequestTags.remove(tag);
            startAdsIfAllLoaded();
        }

        @Override
        public void onRequestFailure(final boolean _cancel, final String _tag, final String _msg) {
            Timber.d(_msg);
        }
    };

    private void loadHomeAds() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setBrand_ids(brandIds);
        params.setType("home_ad");
        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        // Registered before the request starts, so startAdsIfAllLoaded waits for it. The tag is
        // the callback's class name, the same for every call, and each onRequestDone removes one
        // entry matching the tag it receives.
        pendingRequestTags.add(homeAdCallback.getClass().getName());
        CMSAPI.getInstance().searchCMSListItem(
                body,
                new ApiCallbackWrapper<>(mContext, homeAdCallback)
        );
    }

    /**
     * Loads the details of the given coupon activities, sets their redeem type names
     * and shows them in the coupon section.
     */
    private void loadCouponActivities(List<Integer> couponActivityIds) {
        CouponActivityInformationBody.Params params = new CouponActivityInformationBody.Params();
        params.setCoupon_activity_ids(couponActivityIds);
        params.setFull_info(false);
        CouponActivityInformationBody couponActivityInformationBody = new CouponActivityInformationBody(params);

        CouponActivityAPI.getInstance()
                .couponActivityInformation(
                        couponActivityInformationBody,
                        new ApiCallbackWrapper<>(mContext, new RequestCallback<CouponActivityInformationResponse>() {
                            @Override
                            public void onRequestSuccess(CouponActivityInformationResponse response) {
                                // Each activity gets a display name for its redeem type, and any
                                // other type gets none. Point activities use the amount of the
                                // first point condition. If an external point condition also
                                // exists, its first amount replaces that name, because it is set
                                // second.
                                Stream.of(response.getData())
                                        .forEach(couponActivityInformationBean -> {
                                            switch (couponActivityInformationBean.getRedeem_type()) {
                                                case "free":
                                                    couponActivityInformationBean.setRedeemTypeName(getString(R.string.home_couponactivityfree));
                                                    break;
                                                case "redeem_code":
                                                    couponActivityInformationBean.setRedeemTypeName(getString(R.string.home_couponactivityredeemcode));
                                                    break;
                                                case "point":
                                                    if (!CollectionUtils.isEmpty(couponActivityInformationBean.getPoint_condition())) {
                                                        couponActivityInformationBean.setRedeemTypeName(getString(R.string.home_couponactivitypoint, couponActivityInformationBean.getPoint_condition().get(0).getAmount()));
                                                    }

                                                    if (!CollectionUtils.isEmpty(couponActivityInformationBean.getExternal_point_condition())) {
                                                        couponActivityInformationBean.setRedeemTypeName(getString(R.string.home_couponactivitypoint, couponActivityInformationBean.getExternal_point_condition().get(0).getAmount()));
                                                    }
                                                    break;
                                            }
                                        });

                                // Appended in response order, so a position in couponActivityList
                                // matches the item position the click listener receives.
                                couponActivityList.addAll(response.getData());
                                couponInformation.setCouponItems(response.getData());
                                couponInformation.setupRecyclerView();
                            }

                            @Override
                            public void onRequestDone(final String tag) {}

                            // Failures leave the coupon section as it was.
                            @Override
                            public void onRequestFailure(final boolean _cancel, final String _tag, final String _msg) {}
                        }));
    }

    private void loadMemberProfile() {
        EMIS_API.getInstance().getMemberProfile(new EMISMemberProfileBody(),
                new ApiCallbackWrapper<>(mContext, new RequestCallback<EMISMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(final EMISMemberProfileResponse _response) {
                // Shows the profile's point balance in the bar and stores the mobile number in
                // MemberPrefs.
                informationBar.setPoint(_response.getData().getPOINT());
                MemberPrefs.setMemberMobile(mContext, _response.getData().getC_MOB());
            }

            @Override
            public void onRequestDone(final String tag) {}

            @Override
            public void onRequestFailure(final boolean _cancel, final String _tag, final String _msg) {}
        }));
    }

    private void loadMemberSummary() {
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(MemberSummaryResponse memberSummaryInfo) {
                // Shows the valid coupon amount from the member summary; a failure puts the
                // placeholder back.
                informationBar.setCouponAmount(String.valueOf(memberSummaryInfo.getData().getCoupon_summary().getValid_coupon_amount()));
            }

            @Override
            public void onFailure(boolean cancel, String errCode, String errMsg) {
                informationBar.setCouponAmount(getString(R.string.g_info_titleplaceholder));
            }

            @Override
            public void onRequestDone() {}
        });
    }

    /**
     * Start of the load chain when no brand ids are held. On success it stores the ids and then
     * starts the coupon and news loads, plus the ad load if no ads are held. A failure leaves
     * brandIds empty, so the next refresh tries again.
     */
    private void loadBrands() {
        SearchBrandBody searchBrandBody = new SearchBrandBody();
        BrandApi.getInstance().searchBrand(searchBrandBody,
                new ApiCallbackWrapper<>(mContext, new RequestCallback<SearchBrandResponse>() {
                    @Override
                    public void onRequestSuccess(SearchBrandResponse response) {
                        brandIds.addAll(response.getData());
                        loadCouponActivityTypes();
                        loadNewsCategories();
                        if (homeAdList.isEmpty()) {
                            loadHomeAds();
                        }
                    }

                    @Override
                    public void onRequestDone(String tag) {}

                    @Override
                    public void onRequestFailure(boolean cancel, String errCode, String errMsg) {}
                }));
    }

    private void loadNewsList() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("news");
        // Asks for news items in every held category, using the ids from newsCategories.
        params.setCms_list_category_ids(Stream.of(newsCategories)
                .map(IdTitleBean::getId)
                .toList());

        CMSAPI.getInstance().searchCMSListItem(
                new CMSSearchListItemBody(params), new ApiCallbackWrapper<>(mContext, new RequestCallback<CMSSearchListItemResponse>() {
                    @Override
                    public void onRequestSuccess(CMSSearchListItemResponse response) {
                        // An empty result hides the news section; otherwise the items are appended
                        // to newsList and shown.
                        if (response.getData().isEmpty()) {
                            newsInformation.setVisible(false);
                        } else {
                            newsList.addAll(response.getData());
                            newsInformation.setSearchItems(response.getData());
                            newsInformation.setupRecyclerView();
                        }
                    }

                    @Override
                    public void onRequestDone(String tag) {}

                    @Override
                    public void onRequestFailure(boolean cancel, String errCode, String errMsg) {
                        Timber.d(errMsg);
                    }
                }));
    }

    private void searchCouponActivities(List<BriefCouponActivityTypeBean> redeemTypeDataList) {
        SearchCouponActivityBody.Params params = new SearchCouponActivityBody.Params();
        params.setBrand_ids(brandIds);
        params.setOffset(0);
        // Redeem types are sent in response order. The point and external point ids are set as
        // each point-type entry is mapped, so if several entries have the point type, the last
        // one's ids are sent.
        params.setRedeem_types(Stream.of(redeemTypeDataList)
                .map(bean -> {
                    if (TextUtils.equals(bean.getRedeem_type(), "point")) {
                        params.setPoint_ids(bean.getPoint_ids());
                        params.setExternal_point_ids(bean.getExternal_point_ids());
                    }
                    return bean.getRedeem_type();
                })
                .toList());

        CouponActivityAPI.getInstance().searchCouponActivity(
                new SearchCouponActivityBody(params), new ApiCallbackWrapper<>(mContext, new RequestCallback<SearchCouponActivityResponse>() {
                    @Override
                    public void onRequestSuccess(SearchCouponActivityResponse response) {
                        if (response.getData().getCoupon_activity_ids().isEmpty()) {
                            couponInformation.setVisible(false);
                        } else {
                            // Only the first five found ids are fetched; for example, twelve ids
                            // lead to a detail request for the first five.
                            loadCouponActivities(Stream.of(response.getData().getCoupon_activity_ids())
                                    .limit(5L)
                                    .toList());
                        }
                    }

                    @Override
                    public void onRequestDone(String tag) {}

                    @Override
                    public void onRequestFailure(boolean cancel, String errCode, String errMsg) {
                        Timber.d(errMsg);
                    }
                }));
    }

    /**
     * Shows the loaded home ads.
     * Does nothing if there are no ads.
     */
    private void startHomeAds() {
        // With an empty list nothing happens, and the carousel stays as onPause left it. Otherwise
        // autoscroll is paused, if running, before the items are added and the carousel is
        // rebuilt.
        if (!homeAdList.isEmpty()) {
            if (!homeAd.isPause()) {
                homeAd.pauseAutoScroll();
            }
            homeAd.addItems(homeAdList);
            homeAd.build();
        }
    }

    /**
     * Called from the navigation bar and the main buttons. When loginCheck returns true the card
     * is shown; otherwise the flag makes the next refresh open it after a login.
     */
    final void openMemberCard() {
        if (LoginChecker.loginCheck(mContext, "")) {
            MemberReflectHelper.getInstance().showMemberCard(mContext);
        } else {
            showMemberCardOnLogin = true;
        }
    }

    private void refreshHomeData() {
        // Clears both lists before their reloads, so the responses append to empty lists rather
        // than to the previous results.
        couponActivityList.clear();
        newsList.clear();
        // Without brand ids, loadBrands starts the rest of the chain once it succeeds. With ids
        // held, coupons reload at once, news skips the category request when categories are held,
        // and ads load only if the list is empty.
        if (brandIds.isEmpty()) {
            loadBrands();
        } else {
            loadCouponActivityTypes();
            if (newsCategories.isEmpty()) {
                loadNewsCategories();
            } else {
                loadNewsList();
            }
            if (homeAdList.isEmpty()) {
                loadHomeAds();
            }
        }
        if (LoginChecker.isLogin(mContext)) {
            // The card opens if it was asked for before login or if MyApplication.isInitialized is
            // set. Both flags are reset after every refresh, logged in or not, so each one opens
            // the card at most once.
            if (showMemberCardOnLogin || MyApplication.isInitialized) {
                openMemberCard();
            }
            // Logged in: remove the login cover and load the points and the coupon amount.
            informationBar.showLoginCover(false);
            loadMemberProfile();
            loadMemberSummary();
        } else {
            informationBar.showLoginCover(true);
        }
        showMemberCardOnLogin = false;
        MyApplication.isInitialized = false;
    }

    private void startAdsIfAllLoaded() {
        // Called when a home-ad request finishes; the carousel is built only when no tag remains.
        if (pendingRequestTags.isEmpty()) {
            startHomeAds();
        }
    }
}
