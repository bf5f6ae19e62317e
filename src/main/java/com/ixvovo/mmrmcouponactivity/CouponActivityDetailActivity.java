/*
 * Shows one coupon activity, chosen by an id from the launching intent, and lets the user redeem
 * it. onCreate binds the views, prepares the redeem helper and styling, then requests the
 * activity. The activity's success callback starts parallel loads for brand, coupon and voucher
 * data, plus point data when the activity is redeemed with points. Coupon results fan out into
 * per-coupon store lookups and more brand loads. Every request adds a key to pendingRequests and
 * removes it when it ends, and only when that list is empty does checkAllRequestsDone fill the
 * title, point, ticket and HTML sections from the shared maps. Redeeming goes through a login
 * check, and a redeem interrupted by a login is retried once in onResume.
 */
package com.ixvovo.mmrmcouponactivity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.style.ButtonStyler;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.TicketView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.VoucherReflectHelper;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmcouponactivity.formitem.PointFormItem;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityRedeemHelper;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityDetailCouponBean;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityDetailVoucherBean;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmnetwork.model.voucher.VoucherInformationBean;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.web.helper.WebContentHelper;
import lib.core.util.screen.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Results of every load are cached in the maps below and read only after pendingRequests is empty.
 * The binding step therefore sees whatever has arrived by then and falls back to empty beans for
 * anything that did not.
 */
public class CouponActivityDetailActivity extends BaseActivity {

    /**
     * Coupon view data keyed by coupon id. loadCouponInfo writes it, and a later put for the same
     * id replaces the earlier bean. loadCouponStores then fills the store fields of beans already
     * stored here.
     */
    private Map<Integer, CouponActivityDetailCouponBean> couponBeans = new HashMap<>();

    /**
     * Voucher view data keyed by voucher id, written only in the loadVoucherInfo success callback.
     */
    private Map<Integer, CouponActivityDetailVoucherBean> voucherBeans = new HashMap<>();

    /**
     * Point details keyed by point id for the activity's normal point conditions; the same map
     * instance is handed to the redeem helper when the point section is bound.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();

    /**
     * Point details keyed by point id for the activity's external point conditions, filled by
     * loadExternalPointInfo and also passed to the redeem helper.
     */
    private Map<Integer, PointInformationResponseBean> externalPointInfoMap = new HashMap<>();

    /**
     * Brand details keyed by brand id. It merges the activity's own brand with the first brand of
     * each coupon and voucher, and a later putAll for the same id replaces the entry.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    /**
     * One entry per request still running, each holding the class name of the callback or provider
     * serving it. Names repeat: three coupons give three store lookups under the same name. Each
     * finished request removes one occurrence, on success or failure, so the list is empty only
     * when every started request has ended.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Read from the intent extras. It stays 0 when the intent carries no extras, and Bundle.getInt
     * also gives 0 for a missing key, so the request then asks for activity id 0.
     */
    private int activityId;

    /**
     * Measured header image height in pixels. It is 0 until the first layout pass, and the scroll
     * listener ignores scrolling while it is 0.
     */
    private int imageHeight;

    /**
     * Runs redemption for activityData; progress and success are reported to the listener set in
     * initRedeemHelper.
     */
    private CouponActivityRedeemHelper redeemHelper;

    // region bind from xml
    private TextView redeemButton;

    private RelativeLayout navContainer;

    private ImageView activityImage;

    private MaskableFrameLayout brandImageContainer;

    private ImageView brandImage;

    private ContentView contentView;

    private ConstraintLayout navBar;

    private ImageScrollView scrollView;

    private ImageView backButton;
    // endregion

    // region init title or content view
    private RelativeLayout titleContainer;

    private TextView titleText;

    private FormView keyValueForm;

    private RelativeLayout redeemPointContainer;

    private FormView redeemPointForm;

    private RelativeLayout couponContainer;

    private FormView couponForm;

    private FrameLayout contentContainer;

    private WebView contentWebView;
    // endregion

    private CouponActivityData activityData;

    /**
     * Callback for the activity request. Success builds activityData and starts the dependent
     * loads, onRequestDone removes the key that requestActivityInfo added, and failure shows a
     * dialog and switches to the error view.
     */
    private RequestCallback requestListener = new RequestCallback<CouponActivityInformationResponse>() {
        @Override
        public void onRequestSuccess(CouponActivityInformationResponse response) {
            // The response may list several activities; only the first whose id equals activityId
            // is used. If none matches, the page goes to the error state and nothing else is
            // loaded.
            Stream.of(response.getData())
                .filter(data -> data.getCoupon_activity_id() == activityId)
                .findFirst()
                .ifPresentOrElse(data -> {
                        setErrorStatus(false);
                        activityData = new CouponActivityData(activityId, data);
                        activityData.setActivityContent(data.getContent());
                        activityData.setActivityCouponIdList(data.getCoupon_ids());
                        activityData.setActivityVoucherIdList(data.getVoucher_ids());

                        // The activity has a single brand id, wrapped in a list because
                        // loadBrandInfo takes a list.
                        List<Integer> brandIds = new ArrayList<>();
                        brandIds.add(data.getBrand_id());
                        loadBrandInfo(brandIds);
                        loadCouponInfo(data.getCoupon_ids());
                        loadVoucherInfo(data.getVoucher_ids());
                        // Point data is needed only for the "point" redeem type. For other types
                        // both point maps stay empty, and bindPointSection hides the section
                        // anyway.
                        if (TextUtils.equals(data.getRedeem_type(), "point")) {
                            // Collecting into a set drops repeated point ids, so conditions on ids
                            // 3, 3 and 5 request only {3, 5}.
                            loadPointInfo(Stream.of(data.getPoint_condition())
                                .map(PointConditionBean::getPoint_id)
                                .collect(Collectors.toSet()));

                            loadExternalPointInfo(Stream.of(data.getExternal_point_condition())
                                .map(PointConditionBean::getPoint_id)
                                .collect(Collectors.toSet()));
                        }
                    }, () -> setErrorStatus(true));
        }

        @Override
        public void onRequestDone(String requestSimpleName) {
            // Removes one occurrence of the activity request's key and then checks whether the
            // page can be bound.
            pendingRequests.remove(requestSimpleName);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean bRetry, String errorCode, String errorMsg) {
            // Shows the failure dialog and switches to the error view, whose click listener
            // repeats requestActivityInfo.
            Utility.showRequestFailureDialog(mContext, bRetry, errorMsg);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.couponactivity_activity_coupon_activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. Views must exist before setupViews styles them, and initRedeemHelper sets
        // activityId, which requestActivityInfo puts into the request body.
        bindViews();
        initRedeemHelper();
        setupViews();
        requestActivityInfo();
    }

    private void bindViews() {

        redeemButton = (TextView) findViewById(R.id.activity_redeem);
        activityImage = (ImageView) findViewById(R.id.activity_detail_image);
        navContainer = (RelativeLayout) findViewById(R.id.activity_detail_nav_container);
        brandImageContainer = (MaskableFrameLayout) findViewById(R.id.brand_image_container);
        brandImage = (ImageView) findViewById(R.id.coupon_brand_image);
        navBar = (ConstraintLayout) findViewById(R.id.nav_bar);
        contentView = (ContentView) findViewById(R.id.coupon_activity_content_view);
        scrollView = findViewById(R.id.activity_detail_scroll_view);
        backButton = findViewById(R.id.second_back);
    }

    private void initRedeemHelper() {

        // Without an intent or extras, activityId keeps its default of 0.
        if(getIntent() != null && getIntent().getExtras() != null) {
            activityId = getIntent().getExtras().getInt("coupon_activity_detail_activity_id");
        }

        redeemHelper = new CouponActivityRedeemHelper(mContext);
        redeemHelper.setRedeemListener(new CouponActivityRedeemHelper.CouponActivityRedeemListener() {
            @Override
            public void onRedeemSuccess(RedeemCouponActivityResponse response) {
                // The redeem response data is serialized to JSON and passed as a string extra to
                // the result page opened through ARouter.
                Gson gson = new Gson();
                String responseDataString = gson.toJson(response.getData());
                Postcard request = ARouter.getInstance()
                    .build(getString(R.string.couponactivity_router_coupon_redeem_result));
                request.withString("coupon_activity_redeem_result_json", responseDataString);
                request.navigation(mContext);
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }
        });
    }

    private void setupViews() {
        setTransparentNavigationAndStatusTextColor(navContainer, navBar);

        // Tapping the error view repeats the whole load, starting again from the activity request.
        setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestActivityInfo();
            }
        });

        ImagesHelper imagesHelper = AppConfigProvider.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activityImage.getLayoutParams();
        // Image Constraint Ratio
        if (!TextUtils.isEmpty(imagesHelper.getCouponActivityDetail().getSize_ratio().getDimenRatio())) {
            params.dimensionRatio = imagesHelper.getCouponActivityDetail().getSize_ratio().getDimenRatio();
        }

        backButton.setImageResource(AppConfigProvider.getInstance().getDrawableId("btn_nav_back_transparent_n"));
        backButton.setOnClickListener(v -> goBack());

        brandImage.setBackgroundColor(AppConfigProvider.getInstance().getColor("image_placeholder"));

        ButtonStyler.apply(redeemButton);

        redeemButton.setOnClickListener(v -> onRedeemClicked());

        // The height is read in a posted runnable because it is still 0 before layout. Until the
        // runnable runs, the scroll listener makes no change.
        activityImage.post(new Runnable() {
            @Override
            public void run() {
                imageHeight = activityImage.getHeight();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the nav bar in as the header scrolls away, using alpha = scrollY /
                // imageHeight; for example, 150 / 600 gives 0.25. Past the header's bottom no
                // update runs, so the last alpha set stays.
                if(imageHeight != 0 && scrollY <= imageHeight) {
                    float alpha = ((float) scrollY) / imageHeight;
                    navBar.setAlpha(alpha);
                    // The status bar gets the nav bar colour at the same alpha. This happens only
                    // on Android M and later, and only when the parallax status-bar padding
                    // setting is off.
                    if(!AppConfigProvider.getInstance().getAppSettings().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int originalStatusBarColor = ContextCompat.getColor(mContext,
                            AppConfigProvider.getInstance().getColorId("common_navigation_bar_background"));
                        getWindow().setStatusBarColor(Utility.adjustAlpha(originalStatusBarColor, alpha));
                    }
                }
            }
        });

        // region bind content list view
        titleContainer = (RelativeLayout) LayoutInflater.from(mContext)
            .inflate(R.layout.couponactivity_view_coupon_activity_detail_title, contentView, false);
        // Each section layout is inflated with contentView as the parent but not attached, so its
        // layout params fit contentView while buildContentList decides where it goes.
        titleText = (TextView) titleContainer.findViewById(R.id.activity_detail_title);
        keyValueForm = (FormView) titleContainer.findViewById(R.id.activity_detail_keyvalue_form);
        titleText.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_main_text").intValue());

        redeemPointContainer = (RelativeLayout) LayoutInflater.from(mContext)
            .inflate(R.layout.couponactivity_view_coupon_activity_detail_redeem_point, contentView, false);
        redeemPointForm = (FormView) redeemPointContainer.findViewById(R.id.activity_detail_redeem_point_form);
        TextView redeemPointTitle = (TextView) redeemPointContainer.findViewById(R.id.activity_detail_redeem_point_title);
        redeemPointTitle.setText(AppConfigProvider.getInstance().getStringId("couponactivitydetail_usepointtitle"));
        redeemPointTitle.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_foreground_main_text").intValue());

        couponContainer = (RelativeLayout) LayoutInflater.from(mContext)
            .inflate(R.layout.couponactivity_view_coupon_activity_detail_coupon, contentView, false);
        couponForm = (FormView) couponContainer.findViewById(R.id.activity_detail_coupon_info_form);

        contentContainer = (FrameLayout) LayoutInflater.from(mContext)
            .inflate(R.layout.couponactivity_view_coupon_activity_detail_content, contentView, false);
        contentContainer.setBackgroundColor(AppConfigProvider.getInstance().getColor("html_background"));
        contentWebView = (WebView) contentContainer.findViewById(R.id.activity_detail_content);
        // endregion

        //for single brand
        if (AppConfigProvider.getInstance().getAppSettings().isSingleBrand()) {
            // A single-brand app hides the brand image, and the title keeps its layout width.
            brandImageContainer.setVisibility(View.GONE);
        } else {
            // With several brands, the title is narrowed to end where the brand image begins. For
            // example, a width of 1080 minus an image size of 200 and a right margin of 40 gives
            // 840 px.
            int deviceWidth = ScreenUtils.getScreenWidth((Activity) mContext);
            ViewGroup.MarginLayoutParams brandImageFrameParams = (ViewGroup.MarginLayoutParams) brandImageContainer.getLayoutParams();
            titleText.getLayoutParams().width = deviceWidth
                                    - mContext.getResources().getDimensionPixelSize(R.dimen.couponactivity_detail_brand_image_size)
                                    - brandImageFrameParams.rightMargin;
        }

        // A shadow setting of 0 hides both shadow images; any other value shows both.
        if (AppConfigProvider.getInstance().getAppSettings().getFeatureImageShadowSettings() == 0)
            setShadowImageVisibility(false, false);
        else
            setShadowImageVisibility(true, true);
    }

    /**
     * request activity main information
     */
    private void requestActivityInfo() {
        // The body asks for this single activity with full information, so the response carries
        // the content, coupon ids, voucher ids and point conditions used later.
        List<Integer> activityIdList = new ArrayList<>();
        activityIdList.add(activityId);
        CouponActivityInformationBody.Params params = new CouponActivityInformationBody.Params();
        params.setCoupon_activity_ids(activityIdList);
        params.setFull_info(true);
        CouponActivityInformationBody body = new CouponActivityInformationBody(params);

        showProgressDialog();
        // Registers the key before sending, so checkAllRequestsDone cannot bind before this
        // response has been handled. A retry from the error view registers another key.
        pendingRequests.add(requestListener.getClass().getName());
        CouponActivityAPI.getInstance().couponActivityInformation(body, new ApiCallbackWrapper<>(mContext, requestListener));
    }

    /**
     * request coupon information
     */
    private void loadCouponInfo(List<Integer> couponIds) {
        // When no coupon provider is available, nothing is requested and no key is added. Each
        // coupon id then gets a ticket built from an empty bean.
        if (getMyCouponInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
            getMyCouponInfoProvider().getCouponInformation(couponIds, false, couponInfoMap -> {
                    setErrorStatus(false);

                    // Each coupon is flattened into a view bean. Only the first brand id is kept,
                    // and a coupon with no brands keeps the bean's default brand id.
                    Stream.of(couponInfoMap)
                        .map(data -> {
                                CouponInformationBean bean = data.getValue();
                                CouponActivityDetailCouponBean couponBean =
                                    new CouponActivityDetailCouponBean(bean.getCoupon_id());
                                if (!bean.getBrand_ids().isEmpty()) {
                                    couponBean.setBrandId(bean.getBrand_ids().get(0));
                                }
                                couponBean.setCouponName(bean.getTitle());
                                couponBean.setCouponImageUrl(bean.getFeature_image().getUrl());
                                couponBean.setCouponTotal(bean.getTotal());
                                couponBean.setCouponDuration(bean.getDuration());
                                return couponBean;
                        })
                        .forEach(couponBean -> couponBeans.put(couponBean.getCouponId(), couponBean));

                    // Starts one store lookup per distinct coupon id. Each lookup registers its
                    // own key before the provider key is removed below, so the list cannot empty
                    // early.
                    Stream.of(couponInfoMap)
                        .map(data -> data.getValue().getCoupon_id())
                        .distinct()
                        .forEach(couponId -> loadCouponStores(couponId));

                    // Takes the first brand of each coupon and removes repeats. Coupons on brands
                    // [4, 7], [4] and [] request only [4].
                    List<Integer> brandIdsToRequest = Stream
                        .of(couponInfoMap)
                        .filterNot(data -> data.getValue().getBrand_ids().isEmpty())
                        .map(data -> data.getValue().getBrand_ids().get(0))
                        .distinct()
                        .toList();
                    loadBrandInfo(brandIdsToRequest);

                    // The provider key is removed last, after the store and brand loads above have
                    // added their keys.
                    pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                    checkAllRequestsDone();
            }, (bRetry, errorCode, errorMsg) -> {
                    Utility.showRequestFailureDialog(mContext, bRetry, errorMsg);
                    setErrorStatus(true);
                    pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                    checkAllRequestsDone();
            });
        }
    }

    /**
     * request quantity of store for coupon
     */
    private void loadCouponStores(int couponId) {
        if (getStoreProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getStoreProvider().getClass().getName());
            // The result updates the bean only if loadCouponInfo stored one for this id. The store
            // count shown is the number of returned store ids, turned into a string.
            getStoreProvider().searchCouponAvailableStore(couponId, storeResult -> {
                    CouponActivityDetailCouponBean bean = couponBeans.get(couponId);
                    if (bean != null) {
                        bean.setAll_brands_avaliable(storeResult.isAll_brands_avaliable());
                        bean.setCouponAvailableStore(String.valueOf(storeResult.getStore_ids().size()));
                    }

                    pendingRequests.remove(getStoreProvider().getClass().getName());
                    checkAllRequestsDone();
            }, (bRetry, errorCode, errorMsg) -> {
                    Utility.showRequestFailureDialog(mContext, bRetry, errorMsg);
                    setErrorStatus(true);
                    pendingRequests.remove(getStoreProvider().getClass().getName());
                    checkAllRequestsDone();
            });
        }
    }

    /**
     * request point information
     */
    private void loadPointInfo(Set<Integer> pointIds) {
        // Both point loaders register under the same provider class name. Each call adds one entry
        // and each completion removes one, so the two loads are counted separately.
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        getPointInfoProvider().getPointInformation(pointIds, pointInfo -> {
                pointInfoMap.putAll(pointInfo);

                pendingRequests.remove(getPointInfoProvider().getClass().getName());
                checkAllRequestsDone();
        });
    }

    /**
     * request external point information
     */
    private void loadExternalPointInfo(Set<Integer> pointIds) {
        pendingRequests.add(getPointInfoProvider().getClass().getName());
        // Works the same way as loadPointInfo, but asks for external point details and merges them
        // into externalPointInfoMap.
        getPointInfoProvider().getExternalPointInformation(pointIds, pointInfo -> {
                externalPointInfoMap.putAll(pointInfo);

                pendingRequests.remove(getPointInfoProvider().getClass().getName());
                checkAllRequestsDone();
        });
    }

    /**
     * request brand information
     */
    private void loadBrandInfo(List<Integer> brandIds) {
        // Can run several times at once: for the activity's brand, and once from each coupon and
        // voucher callback. Each call adds one key. Without a brand provider, nothing is loaded
        // and tickets use empty brand beans.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds, data -> {
                    brandInfoMap.putAll(data);

                    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                    checkAllRequestsDone();
            });
        }
    }

    /**
     * load information of vouchers
     */
    private void loadVoucherInfo(List<Integer> voucherIds) {
        // An empty id list skips the request entirely, so no key is registered and the form gets
        // no voucher tickets.
        if (getVoucherInfoProvider() != null && !voucherIds.isEmpty()) {
            showProgressDialog();
            pendingRequests.add(getVoucherInfoProvider().getClass().getName());
            getVoucherInfoProvider().getVoucherInformation(voucherIds, false, voucherMap -> {
                    setErrorStatus(false);
                    // Works like the coupon path: one view bean per voucher, keyed by id, keeping
                    // only the first brand id.
                    Stream.of(voucherMap)
                        .map(data -> {
                                VoucherInformationBean voucherBean = data.getValue();
                                CouponActivityDetailVoucherBean bean =
                                    new CouponActivityDetailVoucherBean(voucherBean.getVoucher_id());
                                if (!voucherBean.getBrand_ids().isEmpty()) {
                                    bean.setBrandId(voucherBean.getBrand_ids().get(0));
                                }
                                bean.setVoucherName(voucherBean.getTitle());
                                bean.setVoucherImageUrl(voucherBean.getFeature_image().getUrl());
                                bean.setVoucherTotal(voucherBean.getTotal());
                                bean.setVoucherDuration(voucherBean.getDuration());
                                return bean;
                        })
                        .forEach(voucherBean -> voucherBeans.put(voucherBean.getVoucherId(), voucherBean));

                    // The first brand of each voucher, without repeats, is loaded before this key
                    // is removed, so binding waits for those brands too.
                    List<Integer> brandIdsToRequest = Stream
                        .of(voucherMap)
                        .filterNot(data -> data.getValue().getBrand_ids().isEmpty())
                        .map(data -> data.getValue().getBrand_ids().get(0))
                        .distinct()
                        .toList();
                    loadBrandInfo(brandIdsToRequest);
                    pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
                    checkAllRequestsDone();
            }, (bRetry, errorCode, errorMsg) -> {
                    Utility.showRequestFailureDialog(mContext, bRetry, errorMsg);
                    setErrorStatus(true);
                    pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
                    checkAllRequestsDone();
            });
        }
    }

    /**
     * check if all requests done or not
     */
    private void checkAllRequestsDone() {
        // Binding runs every time the list becomes empty while activityData is set. The progress
        // dialog is dismissed at each of those moments.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            if (activityData != null) {
                bindActivityInfo();
                bindPointSection();
                bindCouponAndVoucherList();
                buildContentList();
            }
        }
    }

    /**
     * bind information of activity to views
     */
    private void bindActivityInfo() {
        // The brand title and image are copied only when the brand loaded; otherwise activityData
        // keeps the values it already had.
        BrandInformationBean brandInfo = brandInfoMap.get(activityData.getBrandId());
        if (brandInfo != null) {
            activityData.setBrandTitle(brandInfo.getTitle());
            activityData.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
        }

        ImageHelper.loadImage(mContext, activityImage, activityData.getActivityImageUrl());
        ImageHelper.loadRoundImage(mContext, brandImage, activityData.getBrandImageUrl(), true);
        setNavTitleText(activityData.getActivityTitle());
        titleText.setText(activityData.getActivityTitle());
        List<KeyValueBean> keyValueList = activityData.getMeta();
        // The display pattern comes from a configured string resource. Both the start and end
        // datetimes from the response are formatted with it.
        SimpleDateFormat clientFormat = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringId("couponactivity_datetimeformat")));
        String startDate = Utility.getDisplayDateFromResponse(mContext, activityData.getActivityStartDatetime(), clientFormat);
        String endDate = Utility.getDisplayDateFromResponse(mContext, activityData.getActivityEndDatetime(), clientFormat);

        KeyValueBean durationKeyValueBean = new KeyValueBean();
        durationKeyValueBean.setKey(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemdurationkey")));
        durationKeyValueBean.setValue(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemdurationvalue"),
            startDate, endDate));
        // Inserted at index 0, so the redeem period row comes before the activity's own meta rows.
        keyValueList.add(0, durationKeyValueBean);
        KeyValueView keyValueView = new KeyValueView(mContext)
            .setKeyValueTextSize(R.dimen.s)
            .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_background_second_text")))
            .setSeparator(AppConfigProvider.getInstance().getStringId("g_colon"))
            .addKeyValueDataList(keyValueList)
            .build();

        FormAdapter keyValueViewAdapter = new FormAdapter();
        keyValueViewAdapter.addItem(keyValueView);
        keyValueForm.setAdapter(keyValueViewAdapter);

        // Only an "opening" activity keeps the button enabled, with text chosen by redeem type.
        // Any other status disables it, with text for "unopened" or "closed". Unmatched values
        // leave the text unchanged.
        if (TextUtils.equals(activityData.getActivityStatus(), "opening")) {
            switch (activityData.getActivityRedeemType()) {
                case "free":
                    redeemButton.setText(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_b_free")));
                    break;
                case "redeem_code":
                    redeemButton.setText(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_b_redeemcode")));
                    break;
                case "point":
                    redeemButton.setText(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_b_point")));
                    break;
            }
        } else {
            redeemButton.setEnabled(false);
            switch (activityData.getActivityStatus()) {
                case "unopened":
                    redeemButton.setText(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_b_unopened")));
                    break;
                case "closed":
                    redeemButton.setText(getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_b_closed")));
                    break;
            }
        }

        // check if content is empty, hide it or not
        if (!TextUtils.isEmpty(activityData.getActivityContent())) {
            WebContentHelper.loadHtml(mContext, contentWebView, activityData.getActivityContent());
        } else {
            // Empty HTML content hides the whole content section instead of showing a blank web
            // view.
            contentContainer.setVisibility(View.GONE);
        }
    }

    private void bindPointSection() {
        // Activities not redeemed with points hide the section and return before the point maps
        // are given to the redeem helper.
        if (!TextUtils.equals(activityData.getActivityRedeemType(), "point")) {
            redeemPointContainer.setVisibility(View.GONE);
            return;
        }
        // The helper receives the same map instances that the point loaders filled, so it reads
        // the loaded point details.
        redeemHelper.setPointInfoMap(pointInfoMap);
        redeemHelper.setExternalPointInfoMap(externalPointInfoMap);
        FormAdapter formAdapter = new FormAdapter();
        // Builds one row per point condition, in condition order. A condition whose details did
        // not load uses an empty bean, so the row still shows its amount.
        Stream.of(activityData.getPointCondition())
            .forEach(pointCondition -> {
                    PointInformationResponseBean pointInfo = pointInfoMap.get(pointCondition.getPoint_id());
                    if (pointInfo == null) {
                        pointInfo = new PointInformationResponseBean();
                    }
                    PointFormItem item = new PointFormItem(mContext);
                    item.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_foreground_second_text")));
                    item.setUnitColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_foreground_second_text")));
                    item.setAmountColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_foreground_emphasize_text")));
                    item.setTitle(pointInfo.getTitle());
                    item.setAmount(pointCondition.getAmount());
                    // The unit comes from the point provider and is set only when a provider
                    // exists.
                    if (getPointInfoProvider() != null) {
                        item.setUnit(getPointInfoProvider().getPointUnit());
                    }
                    formAdapter.addItem(item);
            });

        // External conditions are added after the normal ones in the same form, with details
        // looked up in externalPointInfoMap.
        Stream.of(activityData.getExternalPointCondition())
                .forEach(pointCondition -> {
                        PointInformationResponseBean pointInfo = externalPointInfoMap.get(pointCondition.getPoint_id());
                        if (pointInfo == null) {
                            pointInfo = new PointInformationResponseBean();
                        }
                        PointFormItem item = new PointFormItem(mContext);
                        item.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_foreground_second_text")));
                        item.setUnitColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_foreground_second_text")));
                        item.setAmountColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("common_detail_content_foreground_emphasize_text")));
                        item.setTitle(pointInfo.getTitle());
                        item.setAmount(pointCondition.getAmount());
                        if (getPointInfoProvider() != null) {
                            item.setUnit(getPointInfoProvider().getPointUnit());
                        }
                        formAdapter.addItem(item);
                });
        redeemPointForm.setAdapter(formAdapter);
    }

    /**
     * bind information of coupon and voucher to views
     */
    private void bindCouponAndVoucherList() {

        // The gap between tickets, used for the divider set below.
        int topSpace = getResources().getDimensionPixelSize(R.dimen.common_padding_10);
        FormAdapter formAdapter = new FormAdapter();
        // Follows the activity's own coupon id order, not the map's order. An id without loaded
        // info still gets a ticket, built from a bean that holds only that id.
        Stream.of(activityData.getActivityCouponIdList())
            .map(data -> {
                    CouponActivityDetailCouponBean bean = couponBeans.get(data);
                    if (bean == null) {
                        bean = new CouponActivityDetailCouponBean(data);
                    }
                    return bean;
            })
            .forEachIndexed((index, data) -> {

                    // A missing brand falls back to an empty bean, which buildTicketView reads for
                    // the icon and label.
                    BrandInformationBean brand = brandInfoMap.get(data.getBrandId());
                    if (brand == null)
                        brand = new BrandInformationBean();

                    List<KeyValueBean> couponDataList = new ArrayList<>();
                    // The duration row joins the configured label, the configured colon and the
                    // coupon's duration text into a single key.
                    String date = String.format("%s%s%s",
                        getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponduration")),
                        getString(AppConfigProvider.getInstance().getStringId("g_colon")), data.getCouponDuration());
                    KeyValueBean durationKeyValueBean = new KeyValueBean();
                    durationKeyValueBean.setKey(date);
                    couponDataList.add(durationKeyValueBean);

                    KeyValueBean totalKeyValueBean = new KeyValueBean();
                    String total;
                    // A coupon valid at all brands shows only its total. Otherwise the line also
                    // includes the store count set by loadCouponStores.
                    if (data.isAll_brands_avaliable()) {
                        total = getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponinfoallbrands"),
                            data.getCouponTotal());
                    } else {
                        total = getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponinfo"),
                            data.getCouponAvailableStore(), data.getCouponTotal());
                    }

                    totalKeyValueBean.setKey(total);
                    couponDataList.add(totalKeyValueBean);

                    TicketView couponItem = buildTicketView(brand);

                    couponItem.setTitleText(data.getCouponName()).setKeyValueData(couponDataList);
                    couponItem.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the coupon detail page through ARouter, passing this ticket's
                            // coupon id.
                            Postcard request = ARouter.getInstance().build(getString(R.string.router_couponactivity_coupon_detail));
                            request.withInt("coupon_detail_coupon_id", data.getCouponId());
                            request.navigation(mContext);
                        }
                    });

                    // The image loads asynchronously. When the bitmap arrives, it is applied to
                    // the ticket with the left coupon mask.
                    ImageHelper.loadImageBitmap(mContext, data.getCouponImageUrl(),
                        bitmap-> couponItem.setImageBitmap(bitmap, AppConfigProvider.getInstance().getDrawableId("img_common_coupon_mask_left")));

                    formAdapter.addItem(couponItem);
            });

        // Vouchers are added after coupons in the same form and follow the activity's voucher id
        // order. They get a duration row but no total row.
        Stream.of(activityData.getActivityVoucherIdList())
            .map(data -> {
                    CouponActivityDetailVoucherBean voucherBean = voucherBeans.get(data);
                    if (voucherBean == null) {
                        voucherBean = new CouponActivityDetailVoucherBean(data);
                    }
                    return voucherBean;
            })
            .forEachIndexed((index, data) -> {

                    BrandInformationBean brand = brandInfoMap.get(data.getBrandId());
                    if (brand == null) {
                        brand = new BrandInformationBean();
                    }

                    List<KeyValueBean> voucherDataList = new ArrayList<>();
                    String date = String.format("%s%s%s",
                        getString(AppConfigProvider.getInstance().getStringId("couponactivitydetail_redeemcouponduration")),
                        getString(AppConfigProvider.getInstance().getStringId("g_colon")), data.getVoucherDuration());
                    KeyValueBean durationKeyValueBean = new KeyValueBean();
                    durationKeyValueBean.setKey(date);
                    voucherDataList.add(durationKeyValueBean);

                    TicketView voucherItem = buildTicketView(brand);

                    voucherItem.setTitleText(data.getVoucherName()).setKeyValueData(voucherDataList);
                    voucherItem.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Voucher details open through VoucherReflectHelper with the voucher
                            // id, instead of an ARouter path.
                            VoucherReflectHelper.getInstance().openVoucherDetailPage(mContext, data.getVoucherId());
                        }
                    });

                    ImageHelper.loadImageBitmap(mContext, data.getVoucherImageUrl(),
                        bitmap-> voucherItem.setImageBitmap(bitmap, AppConfigProvider.getInstance().getDrawableId("img_common_coupon_mask_left")));

                    formAdapter.addItem(voucherItem);
            });

        // Tickets are separated by a generated divider that uses the padding read above.
        couponForm.setDividerDrawable(Utility.generateDividerDrawable(mContext, 0, topSpace));
        couponForm.setShowDividers(2);
        couponForm.setAdapter(formAdapter);
    }

    /**
     * Creates an empty ticket with image size and masks taken from resources and configuration,
     * and single-line description rows. The brand's small image and title are shown only in
     * multi-brand apps; single-brand apps hide the icon and label container.
     */
    private TicketView buildTicketView(BrandInformationBean brand) {
        TicketView couponItem = new TicketView(mContext)
            .setLeftLayoutSize(getResources().getDimensionPixelSize(R.dimen.couponactivity_detail_coupon_image_width),
                getResources().getDimensionPixelSize(R.dimen.couponactivity_detail_coupon_image_height))
            .setLeftLayoutMask(AppConfigProvider.getInstance().getDrawableId("img_common_coupon_mask_left"))
            .setContentViewMask(AppConfigProvider.getInstance().getDrawableId("img_common_coupon_mask_right"));
        couponItem.getDescriptionView().getKeyValueView().setIsItemSingleLine(true);
        if (AppConfigProvider.getInstance().getAppSettings().isSingleBrand()) {
            couponItem.getDescriptionView().getIconLabelContainer().setVisibility(View.GONE);
        } else {
            couponItem.setIconImageUrl(brand.getFeature_image_small().getUrl())
                    .setLabelText(brand.getTitle());
        }
        return couponItem;
    }

    /**
     * build content view
     */
    private void buildContentList() {

        // Fixed section order: title, points, tickets, then HTML content. Sections hidden earlier
        // stay in the list with GONE visibility.
        List<ContentViewBean> contentViewList = new ArrayList<>();
        contentViewList.add(new ContentViewBean(titleContainer, 101));
        contentViewList.add(new ContentViewBean(redeemPointContainer, 102));
        contentViewList.add(new ContentViewBean(couponContainer, 101));
        contentViewList.add(new ContentViewBean(contentContainer, 102));

        contentView.setContentViewList(contentViewList);
        contentView.build();
    }

    @Override
    public void setErrorStatus(boolean isError) {
        // Besides the base error handling, the error state shows the nav bar fully and paints the
        // status bar with the navigation bar colour. Leaving the error state makes both
        // transparent again, which matches the top-of-scroll state.
        super.setErrorStatus(isError);

        if (isError) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int titleBarColor = ContextCompat.getColor(mContext,
                    AppConfigProvider.getInstance().getColorId("common_navigation_bar_background"));
                getWindow().setStatusBarColor(titleBarColor);
            }
            navBar.setAlpha(1f);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int transparentColor = ContextCompat.getColor(mContext, R.color.common_transparent);
                getWindow().setStatusBarColor(transparentColor);
            }
            navBar.setAlpha(0f);
        }
    }

    /**
     * Set when redeem found the user logged out and opened the login flow. onResume then retries
     * the redeem once when the page comes back.
     */
    private boolean pendingRedeem = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Reports this screen's name each time the page resumes.
        setGACurrentScreen(getString(R.string.screen_couponactivitydetail));

        // The retry runs a new login check. The flag is cleared right after the check starts, and
        // a second non-login result does nothing here, so no further retry happens.
        if(pendingRedeem) {
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStateLogin() {
                    redeemHelper.redeemCouponActivity(activityData);
                }

                @Override
                public void onStateNonLogin() {
                    //do nothing
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onStart() {
                    showProgressDialog();
                }
            });
            pendingRedeem = false;
        }
    }

    /**
     * set on Redeem button clicked from use to redeem coupon activity
     */
    protected void onRedeemClicked() {
        // Clicks are ignored until the activity has loaded, because redemption needs activityData.
        if (activityData != null) {
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStateLogin() {
                    redeemHelper.redeemCouponActivity(activityData);
                }

                @Override
                public void onStateNonLogin() {
                    // The flag is set before the login flow starts so that onResume can continue
                    // the redeem after the user returns.
                    pendingRedeem = true;
                    LoginChecker.loginCheck(mContext, "");
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onStart() {
                    showProgressDialog();
                }
            });
        }
    }

    /**
     * The nav bar's back button uses the standard back handling of the activity.
     */
    protected void goBack() {
        onBackPressed();
    }
}
