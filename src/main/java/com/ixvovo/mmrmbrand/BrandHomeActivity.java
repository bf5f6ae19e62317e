/*
 * Shows a brand home page. It first fetches the list of brands. Then, for the brand the user
 * picks, it fetches that brand's stores, news, coupon activities and point activities and builds
 * the page sections from them. Startup asks for the device location, and every outcome of that
 * request calls loadData(11). When the brands arrive, refreshIfReady either builds the slide menu
 * and popup menu or, in a single-brand config, selects the first brand, which calls loadData(12).
 * Each asynchronous request adds a tag to loadingTags and removes it when it ends; refreshIfReady
 * rebuilds the views only when that list is empty, and replays any load deferred in the meantime.
 * The public static showContactDialog and callBrandTel need only a context and a brand, but
 * showContactDialog casts that context to Activity.
 */
package com.ixvovo.mmrmbrand;

import timber.log.Timber;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.BottomButtonHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.CouponActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.backend.PointActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.FormDialog;
import com.ixvovo.mmrmbrand.buttonid.BrandHomeButtonIdManager;
import com.ixvovo.mmrmbrand.buttonid.BrandHomeMainButtonIdEnum;
import com.ixvovo.mmrmbrand.databinding.BrandContentBinding;
import com.ixvovo.mmrmbrand.databinding.BrandHomeBinding;
import com.ixvovo.mmrmbrand.databinding.BrandSummaryBinding;
import com.ixvovo.mmrmbrand.databinding.ContactInfoBinding;
import com.ixvovo.mmrmbrand.databinding.NearestStoreBinding;
import com.ixvovo.mmrmbrand.helper.BrandModuleEventHelper;
import com.ixvovo.mmrmbrand.widget.BrandMoreInformation;
import com.ixvovo.mmrmbrand.widget.BrandPopupMenu;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import com.annimon.stream.Stream;
import lib.common.data.cache.CacheManager;
import lib.core.network.callback.RequestCallback;
import lib.common.util.helper.CommonUtils;
import lib.common.util.helper.HtmlLoadListener;
import lib.common.util.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BrandHomeActivity extends BaseActivity {
    protected BrandHomeBinding binding;
    /**
     * Each section binding is inflated again by its setup method on every mode-12 rebuild,
     * replacing the previous one. setupContentViews reads all of them, so it must run after
     * setupBrandSummary, setupNearestStore, setupBrandContent and setupContactInfo in the same
     * rebuild.
     */
    protected BrandSummaryBinding brandSummaryBinding;
    protected NearestStoreBinding nearestStoreBinding;
    protected BrandContentBinding brandContentBinding;
    protected ContactInfoBinding contactInfoBinding;

    /**
     * Replaced by a new instance in each mode-12 rebuild before the news, coupon and point
     * sections are added. Sections from an earlier brand therefore never pile up in the form.
     */
    private FormAdapter formAdapter = new FormAdapter();
    /**
     * Final and reused: setupBottomButtons clears it before adding the single bottom bar, so
     * repeated rebuilds always show exactly one bar.
     */
    private final FormAdapter bottomButtonsAdapter = new FormAdapter();
    /**
     * Holds one entry per request in flight, using the provider or callback class name as the tag.
     * Because this is a List, the same name can appear twice (loadPointInfo relies on this), and
     * remove drops only one occurrence, so each add needs its own matching remove. An empty list
     * is the signal refreshIfReady uses to decide that all results have arrived.
     */
    private final List<String> loadingTags = new ArrayList<>();
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Stays null until the location request succeeds. While it is null, refreshIfReady skips
     * findNearestStore, and setupNearestStore may show the permission message instead of a store.
     */
    private Location lastLocation;
    /**
     * Stays null until the first mode-11 rebuild with a multi-brand config, which is why both show
     * methods check for null before using it.
     */
    private BrandPopupMenu brandPopupMenu;

    /**
     * The brand whose details are shown. selectBrand sets it before calling loadData(12), and
     * every mode-12 load method reads it to build its single-brand filter.
     */
    private int brandId;

    /**
     * The mode from the most recent loadData call. refreshIfReady uses it to pick which views to
     * build and to replay a deferred load. The popup listeners also use it: while it is still 11,
     * no brand has been selected yet.
     */
    private int requestMode;

    /**
     * Set when loadData is called while requests are still in flight. refreshIfReady clears it and
     * replays loadData once the tag list becomes empty.
     */
    private boolean reloadPending;

    /**
     * Created fresh by setupNewsForm on each mode-12 rebuild. It holds the news, coupon and point
     * sections produced through formAdapter.
     */
    private FormView newsFormView;
    /**
     * Distinct brand ids in the order the provider returned them. Index i here matches slide menu
     * position i and brandList entry i, and the slide and popup listeners rely on that alignment.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Point info keyed by point id, filled by loadPointInfo and read by getRedeemTypeName in
     * showCouponActivities. Nothing in this class clears either map, so entries from earlier
     * brands remain and are overwritten by putAll when ids repeat.
     */
    private final Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    private final Map<Integer, PointInformationResponseBean> externalPointInfoMap = new HashMap<>();
    /**
     * Brand details keyed by brand id, filled by loadBrands. loadData does not clear it, so the
     * details from mode 11 stay available to every later mode-12 rebuild and to the click
     * handlers.
     */
    private final Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * These result lists are cleared at the start of each load that actually starts, then filled
     * by the callbacks, and read when the page is rebuilt.
     */
    private final List<CMSSearchListItemBean> newsList = new ArrayList<>();
    private final List<CouponActivityInformationBean> couponActivityList = new ArrayList<>();
    private final List<PointActivityInformationBean> pointActivityList = new ArrayList<>();
    private final List<ContentViewBean> contentViews = new ArrayList<>();
    private final List<StoreListData> storeList = new ArrayList<>();
    /**
     * Built by updateBrandMap and replaced as a whole. Its entries line up with brandIds by
     * position.
     */
    private List<BrandInformationBean> brandList = new ArrayList<>();

    private ButtonHelper bottomButtonHelper;
    private FloatingButtonHelper floatingButtonHelper;

    /**
     * Shared by every news load. It appends results to newsList, and releases its tag through
     * onRequestDone rather than through the success or failure handlers.
     */
    private RequestCallback newsCallback = new RequestCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse object) {
            // A successful response clears any earlier error, so the later rebuild in
            // refreshIfReady is not skipped.
            setErrorStatus(false);
            newsList.addAll(object.getData());
        }

        @Override
        public void onRequestDone(String tag) {
            // Removes the tag it receives, then lets refreshIfReady decide whether this was the
            // last pending request.
            loadingTags.remove(tag);

            refreshIfReady();
        }

        @Override
        public void onRequestFailure(boolean shouldRetry, String tag, String errorMessage) {
            // Only flags the error here. If onRequestDone still runs afterwards, refreshIfReady
            // will see the error flag and leave the content cleared.
            setErrorStatus(true);
            Timber.d(errorMessage);
        }
    };

    @Override
    protected int getContentView() {
        // Returns 0; the layout for this screen comes from getContentViewWithViewBinding instead.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // Assigns binding here; every later setup method and callback reads it.
        binding = BrandHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helpers are set up first because setErrorStatus, which the load callbacks call, uses
        // floatingButtonHelper. requestLocation runs last because each of its outcomes starts
        // loadData(11), which needs the helpers and views to be ready.
        initHelpers();
        setupTitle();
        setupLayoutRatio();
        setupScrollListener();

        requestLocation();
    }

    @Override
    protected void onDestroy() {
        // Detaches the scroll listener added in setupScrollListener so that its lambda, which
        // touches binding, is not kept registered after the activity is gone.
        binding.getRoot().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the analytics screen name each time the activity comes to the front.
        setGACurrentScreen(getString(R.string.screen_brandhome));
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        super.setErrorStatus(errorStatus);

        // Keeps the floating button in step with the error state: it is hidden on error and shown
        // otherwise.
        if (errorStatus) {
            floatingButtonHelper.hide();
        } else {
            floatingButtonHelper.show();
        }
    }

    /**
     * Reopens the popup built in setupBrandPopupMenu. The list argument is not read here; the menu
     * keeps the list it was built with, and nothing happens before the first mode-11 rebuild.
     */
    protected void showBrandSelectMenu(List<BrandInformationBean> list) {
        if (brandPopupMenu != null) {
            brandPopupMenu.show();
        }
    }

    protected void showPopupMenu() {
        if (brandPopupMenu != null) {
            brandPopupMenu.show();
        }
    }

    /**
     * Takes the brand-home main buttons from the configured ButtonHelper and keeps only those
     * whose button id appears in BrandHomeMainButtonIdEnum's list. The configured order is
     * preserved.
     */
    protected List<ButtonBean> getMainButtons(BrandInformationBean data) {
        return Stream.of(bottomButtonHelper.getBrandHome().getMain_button())
                  .filter(item -> BrandHomeMainButtonIdEnum.getButtonIdList()
                                                      .contains(item.getButton_id()))
                  .toList();
    }

    /**
     * Produces one small-image URL per brand, in brandList order, so that slide menu position i
     * refers to brandIds entry i.
     */
    protected List<String> getSmallImageUrls(List<BrandInformationBean> list) {
        return Stream.of(list)
                  .map(item -> item.getFeature_image_small().getUrl())
                  .toList();
    }

    /**
     * Rebuilds brandList in brandIds order. An id missing from the map gets a new empty bean so
     * that positions stay aligned. For example, ids [3, 7] with only 3 in the map give [bean of 3,
     * new empty bean].
     */
    protected void updateBrandMap(Map<Integer, BrandInformationBean> map, List<Integer> brandIds) {
        brandList = Stream.of(brandIds)
                       .map(id -> {
                           BrandInformationBean bean = map.get(id);
                           if (bean != null) {
                               return bean;
                           } else {
                               return new BrandInformationBean();
                           }
                       })
                       .toList();
    }

    protected void setupBrandSlideMenu(List<String> dataList) {
        // This config flag is passed to the slide menu together with the image list and switches
        // off its infinite scrolling.
        boolean isDisable = AppConfigProvider.getInstance()
                                             .getConfig()
                                             .isBrandSlideMenuInfiniteScrollDisable();

        binding.slideMenu.setSlideMenuDataList(dataList, isDisable);
        binding.slideMenu.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("bar_background")));
        // Maps the slide position back to a brand id through brandIds. It selects that brand only
        // when it differs from the one shown, so settling on the current brand does not reload the
        // page.
        binding.slideMenu.setItemChangeListener(position -> {
            int id = brandIds.get(position);
            if (brandId != id) {
                selectBrand(id);
            }
        });
    }

    protected void setSlideMenuVisible(boolean visible) {
        binding.slideMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void initHelpers() {
        // Starts with the first cache-policy flag false; refreshIfReady switches it to true once
        // the brand list has loaded.
        CacheManager.getInstance()
                    .setCachePolicy(false, true);

        bottomButtonHelper = AppConfigProvider.getInstance().getButtonHelper();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    protected void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    // 11: load the brand list, 12: load the details of the selected brand
    protected void loadData(int requestMode) {
        // requestMode is stored even when the load is deferred, so the replay uses the latest
        // mode. For example, loadData(11) followed by loadData(12) while tags are pending replays
        // 12.
        this.requestMode = requestMode;
        // A new load starts only when no request is pending; otherwise the call records
        // requestMode and marks a reload for refreshIfReady to start. The result lists are cleared
        // only when a load actually starts, so a skipped call keeps the data that is still arriving.
        if (!loadingTags.isEmpty()) {
            reloadPending = true;
        } else {
            // brandInfoMap and the point info maps are not cleared here, so the brand details from
            // mode 11 stay available to mode 12.
            storeList.clear();
            newsList.clear();
            couponActivityList.clear();
            pointActivityList.clear();

            switch (requestMode) {
                case 11:
                    // brandIds is cleared only in mode 11. Mode 12 keeps using the list from the
                    // last brand load for slide and popup positions.
                    brandIds.clear();

                    loadBrands();
                    break;
                case 12:
                    // All four loads are issued together and each registers its own tag: news does
                    // so before its request, the others in onStartLoad. The page is built once,
                    // after the last of them finishes.
                    loadStores();
                    loadNews();
                    loadCouponActivities();
                    loadPointActivities();
                    break;
            }
        }
    }

    // Rebuilds the page once every pending request has finished
    private void refreshIfReady() {
        // A deferred reload takes priority. It clears the flag and starts the new load, then
        // returns, so the page is not built from data that loadData is about to clear.
        if (loadingTags.isEmpty() && reloadPending) {
            reloadPending = false;
            loadData(requestMode);
            return;
        }
        if (loadingTags.isEmpty()) {
            // The previous sections are removed before any rebuild. If isErrorStatus is true, the
            // page stays empty and only the progress dialog is dismissed.
            contentViews.clear();
            binding.contentLayout.clear();
            if (!isErrorStatus()) {
                switch (requestMode) {
                    case 11:
                        // After the brand list has loaded, the first cache-policy flag is switched
                        // to true for later requests.
                        CacheManager.getInstance()
                                    .setCachePolicy(true, true);
                        // With several brands, the slide menu and popup are built and the popup is
                        // shown, and the user's pick leads to loadData(12). With a single brand,
                        // the first id is selected directly. If the single-brand list is empty,
                        // nothing is selected.
                        if (!AppConfigProvider.getInstance()
                                              .getConfig()
                                              .isSingleBrand()) {
                            updateBrandMap(brandInfoMap, brandIds);
                            setupBrandSlideMenu(getSmallImageUrls(brandList));
                            setupBrandPopupMenu(brandList);
                            showPopupMenu();
                        } else if (!brandIds.isEmpty()) {
                            selectBrand(brandIds.get(0));
                        }
                        break;
                    case 12:
                        // If no details are known for brandId, none of the sections are built, and
                        // the content stays cleared.
                        BrandInformationBean brand = brandInfoMap.get(brandId);
                        if (brand != null) {
                            ImageHelper.loadImage(mContext, binding.brandImage, brand.getFeature_image().getUrl());
                            setupBrandSummary(brand);
                            if (TextUtils.equals(AppConfigProvider.getInstance()
                                                                  .getConfig()
                                                                  .getBrandHomeSummaryContentMode(), "fill")) {
                                // In "fill" summary mode, the summary section is stretched after
                                // layout so that the page fills the screen.
                                adjustContentHeight();
                            }

                            StoreListData nearestStore;
                            // The nearest store is computed only when a location is known.
                            // Otherwise an empty StoreListData supplies the distance text and the
                            // card fields.
                            if (lastLocation != null) {
                                nearestStore = findNearestStore(storeList);
                            } else {
                                nearestStore = new StoreListData();
                            }
                            setupDistance(nearestStore.getDistanceText(mContext));
                            setupNearestStore(nearestStore);

                            // The form view must exist, and formAdapter must be replaced, before
                            // the show methods add to it. News, coupon activities and point
                            // activities appear in that order.
                            setupNewsForm();
                            formAdapter = new FormAdapter();
                            showNews();
                            showCouponActivities();
                            showPointActivities();
                            // If none of the three sections added an item, the news form is hidden
                            // rather than given an empty adapter.
                            if (formAdapter.getItemCount() == 0) {
                                newsFormView.setVisibility(View.GONE);
                            } else {
                                newsFormView.setAdapter(formAdapter);
                            }

                            // The order of these calls matters: setupContentViews reads the
                            // bindings created by the calls before it and places them in the
                            // content layout.
                            setupContactInfo(brand);
                            setupBrandContent(brand);
                            setupContentViews();
                            setupBottomButtons(brand);
                        }
                        break;
                }
            }
            // The progress dialog is dismissed only here, once every pending request has ended.
            dismissProgressDialog();
        }
    }

    private void loadBrands() {
        // The tag is added before the request is sent, so that refreshIfReady cannot treat the
        // list as finished before the brands arrive.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();

            String brandProviderClassName = getBrandInfoProvider().getClass()
                                                                  .getName();
            loadingTags.add(brandProviderClassName);

            getBrandInfoProvider().searchBrandWithInformation(mContext, true, (infoBeans, list) -> {
                // An empty result leaves brandIds as cleared by loadData and leaves the error
                // status unchanged.
                if (!infoBeans.isEmpty()) {
                    setErrorStatus(false);
                    // Every bean is stored in brandInfoMap by id, but each id enters brandIds only
                    // once, in first-seen order. For example, beans for ids 5, 2, 5 give brandIds
                    // [5, 2], and map entry 5 holds the later bean.
                    brandIds = Stream.of(infoBeans)
                                  .map(information -> {
                                      brandInfoMap.put(information.getBrand_id(), information);
                                      return information.getBrand_id();
                                  })
                                  .distinct()
                                  .toList();
                }
                loadingTags.remove(brandProviderClassName);

                refreshIfReady();
            }, (shouldRetry, tag, errorMessage) -> {
                Utility.showRequestFailureDialog(mContext, shouldRetry, errorMessage);
                setErrorStatus(true);
                loadingTags.remove(brandProviderClassName);

                refreshIfReady();
            });
        }
    }

    protected void selectBrand(int brandId) {
        // The id must be set before loadData(12) because every mode-12 load method reads brandId.
        // If requests are pending, the id is stored now and the deferred replay loads it.
        setBrandId(brandId);
        loadData(12);
    }

    private void loadStores() {
        // Stores are filtered to the current brand only.
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(Collections.singletonList(this.brandId));

        getStoreProvider().getStoreInformation(params, new StoreInfoGetterCallback() {
            @Override
            public void onRequestSuccess(List<StoreInformationBean> storeList) {
                setErrorStatus(false);
                if (!storeList.isEmpty()) {
                    BrandHomeActivity.this.storeList.addAll(Stream.of(storeList)
                                                               .map(StoreListData::new)
                                                               .toList());
                }
            }

            @Override
            public void onFinishLoad() {
                // Removes the tag that onStartLoad added, then checks whether the page can be
                // built.
                dismissProgressDialog();
                loadingTags.remove(getStoreProvider().getClass()
                                                     .getName());

                refreshIfReady();
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                loadingTags.add(getStoreProvider().getClass()
                                                  .getName());
            }

            @Override
            public void onRequestFailure(boolean shouldRetry, String errorMessage) {
                // The failure handler only reports the failure and flags the error; the tag is
                // released in onFinishLoad.
                Utility.showRequestFailureDialog(mContext, shouldRetry, errorMessage);
                setErrorStatus(true);
            }
        });
    }

    private void loadNews() {
        // When news is hidden, no tag is added and no request is sent, and showNews skips the
        // section as well.
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeNewsHidden()) {
            showProgressDialog();
            // The tag is the callback's class name, and the provider hands a tag back to
            // onRequestDone for removal.
            loadingTags.add(newsCallback.getClass()
                                        .getName());

            CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
            params.setType("news");
            params.setBrand_ids(Collections.singletonList(this.brandId));
            getCMSSearchProvider().getCMSSearchListItemInformation(params, newsCallback);
        }
    }

    private void loadCouponActivities() {
        // Coupon activities are requested only when they are not hidden by config and a provider
        // exists; otherwise couponActivityList stays empty.
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeCouponActivityHidden() && getCouponActivityInfoProvider() != null) {
            getCouponActivityInfoProvider().getCouponActivityInformation(Collections.singletonList(this.brandId),
                                                                         new CouponActivityInfoDataCallback() {
                                                                             @Override
                                                                             public void onRequestFailure(
                                                                                     boolean shouldRetry,
                                                                                     String errorMessage) {
                                                                                 Utility.showRequestFailureDialog(
                                                                                         mContext,
                                                                                         shouldRetry,
                                                                                         errorMessage);
                                                                                 setErrorStatus(true);
                                                                             }

                                                                             @Override
                                                                             public void onRequestSuccess(
                                                                                     List<CouponActivityInformationBean> appCouponActivityList) {
                                                                                 // An empty response skips loadPointInfo and leaves
                                                                                 // the error status as it was.
                                                                                 if (!appCouponActivityList.isEmpty()) {
                                                                                     setErrorStatus(false);
                                                                                     // Because the point-info tags are added inside this
                                                                                     // handler, refreshIfReady cannot see an empty tag
                                                                                     // list between the coupon request and the point
                                                                                     // lookups, provided this runs before onFinishLoad.
                                                                                     loadPointInfo(appCouponActivityList);
                                                                                 }
                                                                             }

                                                                             @Override
                                                                             public void onFinishLoad() {
                                                                                 // Releases the tag from onStartLoad; any point-info
                                                                                 // tags added in onRequestSuccess keep the page
                                                                                 // waiting.
                                                                                 loadingTags.remove(getCouponActivityInfoProvider().getClass()
                                                                                                                                   .getName());
                                                                                 refreshIfReady();
                                                                             }

                                                                             @Override
                                                                             public void onStartLoad() {
                                                                                 showProgressDialog();
                                                                                 loadingTags.add(getCouponActivityInfoProvider().getClass()
                                                                                                                                .getName());
                                                                             }
                                                                         });
        }
    }

    private void loadPointInfo(List<CouponActivityInformationBean> couponActivityList) {
        // Keeps the activities so that showCouponActivities can render them once the point names
        // are known.
        this.couponActivityList.addAll(couponActivityList);

        // Sets remove duplicate point ids across all activities. For example, conditions with ids
        // [1, 2] and [2, 3] give the set {1, 2, 3}.
        Set<Integer> pointIdSet = new HashSet<>();
        Set<Integer> externalPointIdSet = new HashSet<>();
        Stream.of(couponActivityList)
           .map(CouponActivityInformationBean::getPoint_condition)
           .forEach(pointConditionBeans -> pointIdSet.addAll(Stream.of(pointConditionBeans)
                                                          .map(PointConditionBean::getPoint_id)
                                                          .toList()));
        Stream.of(couponActivityList)
           .map(CouponActivityInformationBean::getExternal_point_condition)
           .forEach(pointConditionBeans -> externalPointIdSet.addAll(Stream.of(pointConditionBeans)
                                                                  .map(PointConditionBean::getPoint_id)
                                                                  .toList()));

        // The internal point lookup is always issued, even for an empty set, and its callback
        // removes this tag.
        loadingTags.add(getPointInfoProvider().getClass()
                                              .getName());
        getPointInfoProvider().getPointInformation(pointIdSet, infoMap -> {
            pointInfoMap.putAll(infoMap);

            loadingTags.remove(getPointInfoProvider().getClass()
                                                     .getName());
            refreshIfReady();
        });
        // The external lookup runs only for non-empty ids. It adds the same tag name a second
        // time, so the list holds two copies and each callback removes one. The page waits for
        // both lookups.
        if (!externalPointIdSet.isEmpty()) {
            loadingTags.add(getPointInfoProvider().getClass()
                                                  .getName());
            getPointInfoProvider().getExternalPointInformation(externalPointIdSet, infoMap -> {
                externalPointInfoMap.putAll(infoMap);

                loadingTags.remove(getPointInfoProvider().getClass()
                                                         .getName());
                refreshIfReady();
            });
        }
    }

    private void loadPointActivities() {
        // Point activities are requested only when they are not hidden by config and a provider
        // exists.
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomePointActivityHidden() && getPointActivityInfoProvider() != null) {
            getPointActivityInfoProvider().getPointActivityInformation(Collections.singletonList(this.brandId),
                                                                       new PointActivityInfoDataCallback() {
                                                                           @Override
                                                                           public void onRequestSuccess(
                                                                                   List<PointActivityInformationBean> appPointActivityList) {
                                                                               // Appends results and clears any earlier error, so
                                                                               // that the rebuild is not skipped.
                                                                               setErrorStatus(false);
                                                                               pointActivityList.addAll(
                                                                                       appPointActivityList);
                                                                           }

                                                                           @Override
                                                                           public void onRequestFailure(
                                                                                   boolean shouldRetry,
                                                                                   String errorMessage) {
                                                                               Utility.showRequestFailureDialog(
                                                                                       mContext,
                                                                                       shouldRetry,
                                                                                       errorMessage);
                                                                               setErrorStatus(true);
                                                                           }

                                                                           @Override
                                                                           public void onFinishLoad() {
                                                                               // Releases the tag added in onStartLoad, then checks
                                                                               // whether every request has ended.
                                                                               loadingTags.remove(getPointActivityInfoProvider().getClass()
                                                                                                                                .getName());
                                                                               refreshIfReady();
                                                                           }

                                                                           @Override
                                                                           public void onStartLoad() {
                                                                               showProgressDialog();
                                                                               loadingTags.add(getPointActivityInfoProvider().getClass()
                                                                                                                             .getName());
                                                                           }
                                                                       });
        }
    }

    /**
     * Adds one news block to formAdapter only when news is enabled and the latest load returned
     * items.
     */
    private void showNews() {
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeNewsHidden()) {
            if (!newsList.isEmpty()) {
                BrandMoreInformation brandMoreInformation = new BrandMoreInformation(mContext).setTitleText(
                        getString(AppConfigProvider.getInstance()
                                                   .getStringRes("brandhome_newstitle")))
                                                                                              .setTitleTextSize(R.dimen.l)
                                                                                              .setTitleTextColor(
                                                                                                      ContextCompat.getColor(
                                                                                                              mContext,
                                                                                                              AppConfigProvider.getInstance()
                                                                                                                               .getColorRes("common_detail_content_background_main_text")))
                                                                                              .setReadMoreTextSize(
                                                                                                      R.dimen.s)
                                                                                              .setReadMoreTextColor(
                                                                                                      ContextCompat.getColor(
                                                                                                              mContext,
                                                                                                              AppConfigProvider.getInstance()
                                                                                                                               .getColorRes("common_detail_content_background_second_text")))
                                                                                              .setNewsItemBeanList(
                                                                                                      newsList)
                                                                                              .setOnItemClickListener(
                                                                                                      position -> {
                                                                                                          // A tap first logs the news click with the current
                                                                                                          // brand and the tapped item, then follows that
                                                                                                          // item's link block using the configured news style.
                                                                                                          BrandModuleEventHelper sharedInstance = BrandModuleEventHelper.getInstance();
                                                                                                          sharedInstance.brandClickNews(
                                                                                                                  brandInfoMap.get(
                                                                                                                          brandId), newsList.get(
                                                                                                                          position));

                                                                                                          LinkBlockHelper.linkBlock(
                                                                                                                  mContext,
                                                                                                                  newsList.get(
                                                                                                                          position)
                                                                                                                          .getLink_block(),
                                                                                                                  AppConfigProvider.getInstance()
                                                                                                                                   .getConfig()
                                                                                                                                   .getNewsStyle(),
                                                                                                                  null);
                                                                                                      })
                                                                                              .setOnReadMoreClickListener(
                                                                                                      () -> {
                                                                                                          // "Read more" routes to the general news list, not a
                                                                                                          // list filtered by brand.
                                                                                                          ARouter.getInstance().build(mContext.getString(
                                                                                                                             R.string.router_news_newslist)).navigation();
                                                                                                      })
                                                                                              .build();

                formAdapter.addItem(brandMoreInformation);
            }
        }
    }

    private void showCouponActivities() {
        // Redeem type names are computed for every activity before the block is built, so the item
        // views can show them.
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeCouponActivityHidden() && !couponActivityList.isEmpty()) {
            for (CouponActivityInformationBean couponActivityInformationBean : couponActivityList) {
                // Each activity's internal conditions are tagged 0 and its external conditions 1.
                // They are combined into one list so that the provider can resolve names from
                // pointInfoMap or externalPointInfoMap.
                List<RedeemPointConditionData> redeemPointConditions = new ArrayList<>();
                redeemPointConditions.addAll(Stream.of(couponActivityInformationBean.getPoint_condition())
                                                .map(pointConditionBean -> new RedeemPointConditionData(
                                                        pointConditionBean,
                                                        0))
                                                .toList());
                redeemPointConditions.addAll(Stream.of(couponActivityInformationBean.getExternal_point_condition())
                                                .map(pointConditionBean -> new RedeemPointConditionData(
                                                        pointConditionBean,
                                                        1))
                                                .toList());

                // Without a provider, no redeem type name is set on the activity.
                if (getCouponActivityInfoProvider() != null) {
                    String redeemTypeName = getCouponActivityInfoProvider().getRedeemTypeName(couponActivityInformationBean.getRedeem_type(),
                                                                                              redeemPointConditions,
                                                                                              pointInfoMap,
                                                                                              externalPointInfoMap);

                    couponActivityInformationBean.setRedeemTypeName(redeemTypeName);
                }
            }

            BrandMoreInformation brandMoreActivitiesInformation = new BrandMoreInformation(mContext).setTitleText(
                    getString(AppConfigProvider.getInstance()
                                               .getStringRes("brandhome_couponactivitytitle")))
                                                                                                    .setTitleTextSize(
                                                                                                            R.dimen.l)
                                                                                                    .setTitleTextColor(
                                                                                                            ContextCompat.getColor(
                                                                                                                    mContext,
                                                                                                                    AppConfigProvider.getInstance()
                                                                                                                                     .getColorRes("common_detail_content_background_main_text")))
                                                                                                    .setReadMoreText(
                                                                                                            AppConfigProvider.getInstance()
                                                                                                                             .getStringRes(
                                                                                                                                     "brandhome_b_moreactivity"))
                                                                                                    .setReadMoreTextSize(
                                                                                                            R.dimen.s)
                                                                                                    .setReadMoreTextColor(
                                                                                                            ContextCompat.getColor(
                                                                                                                    mContext,
                                                                                                                    AppConfigProvider.getInstance()
                                                                                                                                     .getColorRes("common_detail_content_background_second_text")))
                                                                                                    .setCouponActivityItemBeanList(
                                                                                                            couponActivityList)
                                                                                                    .setOnItemClickListener(
                                                                                                            position -> {
                                                                                                                // A tap logs the click, then opens the activity
                                                                                                                // detail route with that activity's id as the extra.
                                                                                                                BrandModuleEventHelper.getInstance()
                                                                                                                                      .brandClickCouponActivity(brandInfoMap.get(
                                                                                                                                              brandId), couponActivityList.get(
                                                                                                                                              position));

                                                                                                                Postcard request = ARouter.getInstance().build(getString(
                                                                                                                                                         R.string.router_coupon_activity_detail));
                                                                                                                request.withInt(
                                                                                                                        "coupon_activity_detail_activity_id",
                                                                                                                        couponActivityList.get(
                                                                                                                                                  position)
                                                                                                                                          .getCoupon_activity_id());
                                                                                                                request.navigation(mContext);
                                                                                                            })
                                                                                                    .setOnReadMoreClickListener(
                                                                                                            () -> ARouter.getInstance().build(mContext.getString(
                                                                                                                                     R.string.router_couponactivity_couponactivity)).navigation())
                                                                                                    .build();

            formAdapter.addItem(brandMoreActivitiesInformation);
        }
    }

    private void showPointActivities() {
        // Each point activity receives its redeem type name from its redeem type before the block
        // is built.
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomePointActivityHidden() && !pointActivityList.isEmpty()) {
            for (PointActivityInformationBean pointActivityInformationBean : pointActivityList) {
                pointActivityInformationBean.setRedeemTypeName(getPointActivityInfoProvider().getRedeemTypeName(
                        pointActivityInformationBean.getRedeem_type()));
            }

            BrandMoreInformation brandMoreActivitiesInformation = new BrandMoreInformation(mContext).setTitleText(
                    getString(AppConfigProvider.getInstance()
                                               .getStringRes("brandhome_pointactivitytitle")))
                                                                                                    .setTitleTextSize(
                                                                                                            R.dimen.l)
                                                                                                    .setTitleTextColor(
                                                                                                            ContextCompat.getColor(
                                                                                                                    mContext,
                                                                                                                    AppConfigProvider.getInstance()
                                                                                                                                     .getColorRes("common_detail_content_background_main_text")))
                                                                                                    .setReadMoreText(
                                                                                                            AppConfigProvider.getInstance()
                                                                                                                             .getStringRes(
                                                                                                                                     "brandhome_b_moreactivity"))
                                                                                                    .setReadMoreTextSize(
                                                                                                            R.dimen.s)
                                                                                                    .setReadMoreTextColor(
                                                                                                            ContextCompat.getColor(
                                                                                                                    mContext,
                                                                                                                    AppConfigProvider.getInstance()
                                                                                                                                     .getColorRes("common_detail_content_background_second_text")))
                                                                                                    .setPointActivityItemBeanList(
                                                                                                            pointActivityList)
                                                                                                    .setOnItemClickListener(
                                                                                                            position -> {
                                                                                                                // A tap opens the point activity detail route with
                                                                                                                // the tapped activity's id.
                                                                                                                Postcard request = ARouter.getInstance().build(getString(
                                                                                                                                                         R.string.router_point_activity_detail));
                                                                                                                request.withInt(
                                                                                                                        "point_activity_detail_activity_id",
                                                                                                                        pointActivityList.get(
                                                                                                                                                  position)
                                                                                                                                         .getPoint_activity_id());
                                                                                                                request.navigation(mContext);
                                                                                                            })
                                                                                                    .setOnReadMoreClickListener(
                                                                                                            () -> ARouter.getInstance().build(mContext.getString(
                                                                                                                                     R.string.router_pointactivity_pointactivity)).navigation())
                                                                                                    .build();

            formAdapter.addItem(brandMoreActivitiesInformation);
        }
    }

    private void openStoreDetail(StoreInformationBean nearestStore) {
        // The click is logged before navigation, whatever detail style is configured.
        BrandModuleEventHelper sharedInstance = BrandModuleEventHelper.getInstance();
        sharedInstance.brandClickNearbyStore(brandInfoMap.get(this.brandId), nearestStore);

        // The configured detail type picks the route and the extra key. A value other than
        // "Standard" or "Simple" opens nothing after the event is logged.
        if (TextUtils.equals(AppConfigProvider.getInstance()
                                              .getConfig()
                                              .getStoreDetailType(), "Standard")) {
            Postcard request = ARouter.getInstance().build(getString(R.string.router_std_style_store_detail));
            request.withInt("std_style_store_detail_store_id", nearestStore.getStore_id());
            request.navigation(mContext);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance()
                                              .getConfig()
                                              .getStoreDetailType(), "Simple")) {
            Postcard request = ARouter.getInstance().build(getString(R.string.router_simple_style_store_detail));
            request.withInt("simple_style_store_detail_store_id", nearestStore.getStore_id());
            request.navigation(mContext);
        }
    }

    private void requestLocation() {
        // Each of the three outcomes calls loadData(11), so brands load with or without a
        // location. Only success sets lastLocation.
        LocationPermissionHelper locationPermissionHelper = LocationPermissionHelper.registerHelper(this,
                                                                                                    new LocationPermissionHelper.LocationPermissionListener() {
                                                                                                        @Override
                                                                                                        public void onRequestLocationSuccess(
                                                                                                                Location location) {
                                                                                                            Timber.d(
                                                                                                                    "location %f, %f",
                                                                                                                    location.getLatitude(),
                                                                                                                    location.getLongitude());
                                                                                                            // Set before loadData so that the later mode-12
                                                                                                            // rebuild can compute the nearest store.
                                                                                                            lastLocation = location;

                                                                                                            loadData(
                                                                                                                    11);
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onRequestLocationFailure() {
                                                                                                            loadData(
                                                                                                                    11);
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onPermissionReject() {
                                                                                                            loadData(
                                                                                                                    11);
                                                                                                        }
                                                                                                    });
        locationPermissionHelper.startCheck();
    }

    private void setupTitle() {
        setNavTitleText(getString(AppConfigProvider.getInstance()
                                                   .getStringRes("brandhome_title")));
        // Retrying after an error reloads the brand details when brands are known, and the brand
        // list otherwise. For example, an error during the first brand load leaves brandIds empty,
        // so the retry uses mode 11.
        setOnErrorViewClickListener(v -> loadData(!brandIds.isEmpty() && !brandInfoMap.isEmpty() ? 12 : 11));
    }

    private void setupBrandSummary(BrandInformationBean brand) {
        // Inflated with contentLayout as parent for layout parameters but not attached;
        // setupContentViews adds it to the layout.
        brandSummaryBinding = BrandSummaryBinding.inflate(getLayoutInflater(), binding.contentLayout, false);

        brandSummaryBinding.brandTitle.setTextColor(AppConfigProvider.getInstance()
                                                                     .getColor("common_detail_content_foreground_main_text"));
        brandSummaryBinding.brandSummary.setTextColor(AppConfigProvider.getInstance()
                                                                       .getColor("common_detail_content_foreground_second_text"));

        brandSummaryBinding.brandTitle.setText(brand.getTitle());
        brandSummaryBinding.brandSummary.setText(brand.getSummary());
    }

    private void setupLayoutRatio() {
        // A non-empty ratio in the images config wins. Otherwise the ratio is "375:325" with
        // several brands and "375:400" with a single brand, used as the ConstraintLayout
        // width-to-height ratio of the brand image.
        ImagesHelper imagesHelper = AppConfigProvider.getInstance()
                                                     .getImagesHelper();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.brandImage.getLayoutParams();
        boolean isSingleBrand = AppConfigProvider.getInstance()
                                                 .getConfig()
                                                 .isSingleBrand();
        String sizeRatio = !TextUtils.isEmpty(imagesHelper.getBrandHome()
                                                          .getSize_ratio()
                                                          .getDimenRatio()) ?
                imagesHelper.getBrandHome()
                            .getSize_ratio()
                            .getDimenRatio() : !isSingleBrand ? "375:325" : "375:400";

        layoutParams.dimensionRatio = sizeRatio;

        boolean showBrandSelectButton = !isSingleBrand;
        // The "select brand" nav button and the slide menu exist only in multi-brand mode; in
        // single-brand mode the slide menu is hidden.
        if (showBrandSelectButton) {
            addNavRightButton(getString(AppConfigProvider.getInstance()
                                                         .getStringRes("brandhome_b_selectbrand")), view -> showBrandSelectMenu(
                    brandList));
        }

        setSlideMenuVisible(isSingleBrand ? false : true);

        binding.brandImage.setLayoutParams(layoutParams);
    }

    private void setupDistance(String distance) {
        // The distance text is styled and shown only when the nearest-store section is enabled,
        // but the center image animation is set up either way.
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeNearestStoreHidden()) {
            binding.indicatorBar.setRightTextBackground(R.drawable.btn_brand_distance_n_n);
            binding.indicatorBar.setRightTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance()
                                                                                                     .getColorRes("individual_brand_distance_text")));
            binding.indicatorBar.setRightTextSize(R.dimen.xs);
            binding.indicatorBar.setRightText(distance);
        }

        // Two frames of 500 ms each, alternating between the two "more" images.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(ContextCompat.getDrawable(mContext, AppConfigProvider.getInstance()
                                                                                        .getDrawableRes("img_brand_more_n_n")), 500);
        animationDrawable.addFrame(ContextCompat.getDrawable(mContext, AppConfigProvider.getInstance()
                                                                                        .getDrawableRes("img_brand_more_n_h")), 500);
        binding.indicatorBar.setCenterImageAnimation(animationDrawable);
        // The animation is started through post, so it begins from the message queue after the
        // current setup has finished.
        binding.indicatorBar.post(animationDrawable::start);
    }

    private void setupBrandContent(BrandInformationBean brand) {
        // The background color is applied before deciding visibility, so it holds whether or not
        // HTML is loaded.
        brandContentBinding = BrandContentBinding.inflate(getLayoutInflater(), binding.contentLayout, false);

        brandContentBinding.contentView.setBackgroundColor(AppConfigProvider.getInstance()
                                                                            .getColor("html_background"));
        if (!AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeBrandContentHidden() && !TextUtils.isEmpty(brand.getContent())) {
            // Loads the brand's HTML content; both load listener hooks do nothing.
            CommonUtils.loadHtml(mContext, brandContentBinding.contentView, brand.getContent(), new HtmlLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            brandContentBinding.getRoot()
                               .setVisibility(View.GONE);
        }
    }

    private void setupContentViews() {
        // Sections are wrapped in display order: summary, nearest store, brand content, news form,
        // contact. Each carries the type code passed with it. Hidden sections are still added, but
        // as GONE views.
        ContentViewBean summaryViewBean = new ContentViewBean(brandSummaryBinding.getRoot(), 102);
        contentViews.add(summaryViewBean);

        ContentViewBean storeViewNearBean = new ContentViewBean(nearestStoreBinding.getRoot(), 101);
        contentViews.add(storeViewNearBean);
        if (AppConfigProvider.getInstance()
                             .getConfig()
                             .getBrandHomeNearestStoreHidden()) {
            storeViewNearBean.getView()
                             .setVisibility(View.GONE);
        }

        ContentViewBean brandContentViewBean = new ContentViewBean(brandContentBinding.getRoot(), 102);
        contentViews.add(brandContentViewBean);

        ContentViewBean newsViewBean = new ContentViewBean(newsFormView, 101);
        contentViews.add(newsViewBean);
        // The news form is hidden when all three of its sources are disabled, or when the current
        // formAdapter holds no items.
        if ((AppConfigProvider.getInstance()
                              .getConfig()
                              .getBrandHomeNewsHidden() &&
                AppConfigProvider.getInstance()
                                 .getConfig()
                                 .getBrandHomeCouponActivityHidden() &&
                AppConfigProvider.getInstance()
                                 .getConfig()
                                 .getBrandHomePointActivityHidden()) || formAdapter.getItemCount() == 0) {
            newsViewBean.getView()
                        .setVisibility(View.GONE);
        }

        ContentViewBean contactViewBean = new ContentViewBean(contactInfoBinding.getRoot(), 102);
        contentViews.add(contactViewBean);
        if (AppConfigProvider.getInstance()
                             .getConfig()
                             .getBrandHomeContactHidden()) {
            contactViewBean.getView()
                           .setVisibility(View.GONE);
        }

        // The list is handed over and built in one pass; refreshIfReady cleared the layout and the
        // list beforehand.
        binding.contentLayout.setContentViewList(contentViews);
        binding.contentLayout.build();
    }

    private void setupNearestStore(StoreListData nearestStore) {
        nearestStoreBinding = NearestStoreBinding.inflate(getLayoutInflater(), binding.contentLayout, false);

        nearestStoreBinding.storeTitle.setTextColor(AppConfigProvider.getInstance()
                                                                     .getColor("common_detail_content_background_second_text"));
        nearestStoreBinding.storeTitle.setText(AppConfigProvider.getInstance()
                                                                .getStringRes("brandhome_neareststoretitle"));
        nearestStoreBinding.storeAddress.setTextColor(AppConfigProvider.getInstance()
                                                                       .getColor("common_detail_content_background_second_text"));
        nearestStoreBinding.storeTel.setTextColor(AppConfigProvider.getInstance()
                                                                   .getColor("common_detail_content_background_second_text"));

        nearestStoreBinding.arrowIcon.setImageResource(AppConfigProvider.getInstance()
                                                                        .getDrawableRes("btn_listcore_indicatorright_std_n"));

        // The permission message appears when fine location is denied and either coarse location
        // is denied or no location is known. For example, fine denied, coarse granted and a known
        // location shows the store, while a granted fine permission always shows the store card.
        if (ContextCompat.checkSelfPermission(mContext,
                                              Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            (ContextCompat.checkSelfPermission(mContext,
                                               Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
             lastLocation == null)) {
            nearestStoreBinding.storeAddress.setText(getString(AppConfigProvider.getInstance()
                                                                                .getStringRes("brandhome_locationpermissionmsg")));

            nearestStoreBinding.getRoot()
                               .setOnClickListener(v -> {
                                   Intent intent = new Intent();
                                   intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                   Uri uri = Uri.fromParts("package", getPackageName(), null);
                                   intent.setData(uri);
                                   startActivity(intent);
                               });
        } else {
            // Shows the nearest store's address and phone; a tap opens its detail page through
            // openStoreDetail.
            nearestStoreBinding.storeAddress.setText(nearestStore.getStoreAddress());
            nearestStoreBinding.storeTel.setText(nearestStore.getStoreTel());

            nearestStoreBinding.getRoot()
                               .setOnClickListener(v -> openStoreDetail(nearestStore.getStoreInformationBean()));
        }
    }

    private void setupBrandPopupMenu(List<BrandInformationBean> brandList) {
        // Each popup pick is turned into its slide position by finding the first matching index in
        // brandIds.
        brandPopupMenu = new BrandPopupMenu(mContext).setBrandInformationList(brandList)
                                                     .setOnPopMenuClickListener(idx -> {
                                                         final int brandId = brandList.get(idx)
                                                                                      .getBrand_id();
                                                         int position = com.annimon.stream.IntStream.range(0, brandIds.size())
                                                                                 .filter(i -> brandIds.get(i) == brandId)
                                                                                 .findFirst()
                                                                                 .getAsInt();
                                                         if (requestMode == 11) {
                                                             // The slide menu can report positions beyond the
                                                             // list length, so the position is wrapped. For
                                                             // example, with three brands, adapter position 7
                                                             // gives 7 % 3 = 1, the second brand.
                                                             int currentBrandId = brandList.get(
                                                                                                   binding.slideMenu.getCurrentAdapterPosition() % brandList.size())
                                                                                           .getBrand_id();
                                                             // While no brand is loaded yet (mode 11), picking a
                                                             // brand that differs from the current slide brand
                                                             // scrolls the slide menu to it. Picking the same
                                                             // brand calls selectBrand directly. After a brand
                                                             // has loaded, a pick only scrolls the slide menu.
                                                             if (brandId != currentBrandId) {
                                                                 binding.slideMenu.setScrollToPosition(position);
                                                             } else {
                                                                 if (!brandIds.isEmpty()) {
                                                                     selectBrand(brandId);
                                                                 }
                                                             }
                                                         } else {
                                                             binding.slideMenu.setScrollToPosition(position);
                                                         }
                                                     })
                                                     .setOnCloseButtonClickListener(v -> {
                                                         if (requestMode == 11) {
                                                             if (!brandIds.isEmpty()) {
                                                                 selectBrand(brandIds.get(0));
                                                             }
                                                         }
                                                     })
                                                     .build();

        brandPopupMenu.getDialog()
                      .setOnCancelListener(dialog -> {
                          if (requestMode == 11) {
                              if (!brandIds.isEmpty()) {
                                  brandPopupMenu.getDialog()
                                                .dismiss();
                                  selectBrand(brandIds.get(0));
                              }
                          }

                          dialog.dismiss();
                      });

    }

    private void setupNewsForm() {
        // Builds a vertical form view that fills its parent, with 10 dp of top and bottom padding;
        // formAdapter is set on it later in refreshIfReady.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         ViewGroup.LayoutParams.MATCH_PARENT);

        newsFormView = new FormView(mContext);
        newsFormView.setOrientation(LinearLayout.VERTICAL);
        newsFormView.setPadding(0, CommonUtils.dpToPx(mContext, 10), 0, CommonUtils.dpToPx(mContext, 10));
        newsFormView.setLayoutParams(layoutParams);
    }

    private void setupContactInfo(BrandInformationBean brand) {
        // Colors, title and arrow are set before deciding visibility. The section is hidden only
        // when the phone, email and address are all empty.
        contactInfoBinding = ContactInfoBinding.inflate(getLayoutInflater(), binding.contentLayout, false);

        contactInfoBinding.contactTitle.setTextColor(AppConfigProvider.getInstance()
                                                                      .getColor("common_detail_content_foreground_main_text"));
        contactInfoBinding.contactTitle.setText(AppConfigProvider.getInstance()
                                                                 .getStringRes("brandhome_contactinfotitle"));

        contactInfoBinding.contactTel.setTextColor(AppConfigProvider.getInstance()
                                                                    .getColor("common_detail_content_foreground_second_text"));
        contactInfoBinding.contactEmail.setTextColor(AppConfigProvider.getInstance()
                                                                      .getColor("common_detail_content_foreground_second_text"));
        contactInfoBinding.contactAddress.setTextColor(AppConfigProvider.getInstance()
                                                                        .getColor("common_detail_content_foreground_second_text"));

        contactInfoBinding.arrowIcon.setImageResource(AppConfigProvider.getInstance()
                                                                       .getDrawableRes("btn_listcore_indicatorright_std_n"));

        if (TextUtils.isEmpty(brand.getTel()) && TextUtils.isEmpty(brand.getEmail()) && TextUtils.isEmpty(brand.getAddress())) {
            contactInfoBinding.getRoot()
                              .setVisibility(View.GONE);
        } else {
            contactInfoBinding.contactTel.setText(brand.getTel());
            contactInfoBinding.contactEmail.setText(brand.getEmail());
            contactInfoBinding.contactAddress.setText(brand.getAddress());

            contactInfoBinding.getRoot()
                              .setOnClickListener(v -> {
                                  // The tap passes this brand to the static showContactDialog,
                                  // which chooses between direct actions and an options dialog.
                                  showContactDialog(mContext, brand);
                              });
        }
    }

    /**
     * When exactly one contact route is usable, it is opened directly; otherwise a dialog offers
     * every available route. The shortcut checks run in order, so a brand with no email and an
     * invalid location always reaches the call prompt first.
     */
    public static void showContactDialog(Context context, BrandInformationBean brand) {
        // 沒email、座標，有TEL，撥打電話
        if (TextUtils.isEmpty(brand.getEmail()) && brand.getLocation()
                                                        .isInvalidLocation()) {
            callBrandTel(context, brand);
            return;
        }
        // 沒TEL、座標，有email，開啟郵件
        if (TextUtils.isEmpty(brand.getTel()) && brand.getLocation()
                                                      .isInvalidLocation()) {
            BrandModuleEventHelper.getInstance()
                                  .brandClickContactUsEmail(brand, brand.getEmail());
            CommonUtils.sendEmail(context, brand.getEmail());
            return;
        }
        // 沒email、TEL，有座標，開啟地圖
        if (TextUtils.isEmpty(brand.getEmail()) && TextUtils.isEmpty(brand.getTel())) {
            CommonUtils.openNavigation(context, brand.getLocation()
                                                     .getLatitude(),
                                       brand.getLocation()
                                            .getLongitude());
            return;
        }

        // The "contact us" event is logged only when the options dialog is about to be shown, not
        // on the shortcut paths.
        BrandModuleEventHelper.getInstance()
                              .brandClickContactUs(brand);

        FormDialog formDialog = new FormDialog(context);
        formDialog.getBinding().cancelButton.setText(context.getString(AppConfigProvider.getInstance()
                                                                                        .getStringRes("g_cancel")));
        formDialog.getBinding()
                .cancelButton
                .setOnClickListener(v -> formDialog.dismiss());

        formDialog.getBinding().titleText.setText(context.getString(AppConfigProvider.getInstance()
                                                                                     .getStringRes("brandhome_a_contacttitle")));
        // The dialog is not cancelable, so it closes only through the cancel button or an option
        // tap.
        formDialog.setCancelable(false);

        FormAdapter formAdapter = new FormAdapter();

        // Each available option is preceded by a 1 dp light-gray divider, and the options appear
        // in the order call, email, navigation. For example, a brand with phone and email but an
        // invalid location gets two options.
        if (!TextUtils.isEmpty(brand.getTel())) {
            FormTextItem callTextItem = buildDialogItem(context);
            callTextItem.setText(AppConfigProvider.getInstance()
                                                  .getStringRes("brandhome_a_call"));

            callTextItem.getTextView()
                        .setOnClickListener(view -> {
                            // The dialog is dismissed before the call confirmation opens, so the
                            // two dialogs are not stacked.
                            formDialog.dismiss();
                            callBrandTel(context, brand);
                        });

            DividerFormItem dividerFormItem = new DividerFormItem(context);
            dividerFormItem.setHeight(CommonUtils.dpToPx(context, 1));
            dividerFormItem.setColor(ContextCompat.getColor(context, AppConfigProvider.getInstance()
                                                                                      .getColorRes("fixed_light_gray")));

            formAdapter.addItem(dividerFormItem);
            formAdapter.addItem(callTextItem);
        }

        if (!TextUtils.isEmpty(brand.getEmail())) {
            FormTextItem emailTextItem = buildDialogItem(context);
            emailTextItem.setText(AppConfigProvider.getInstance()
                                                   .getStringRes("brandhome_a_email"));

            emailTextItem.getTextView()
                         .setOnClickListener(view -> {
                             // The email path logs the same email event as the shortcut path
                             // before opening the mail app.
                             formDialog.dismiss();
                             BrandModuleEventHelper.getInstance()
                                                   .brandClickContactUsEmail(brand, brand.getEmail());
                             CommonUtils.sendEmail(context, brand.getEmail());
                         });

            DividerFormItem dividerFormItem = new DividerFormItem(context);
            dividerFormItem.setHeight(CommonUtils.dpToPx(context, 1));
            dividerFormItem.setColor(ContextCompat.getColor(context, AppConfigProvider.getInstance()
                                                                                      .getColorRes("fixed_light_gray")));

            formAdapter.addItem(dividerFormItem);
            formAdapter.addItem(emailTextItem);
        }

        if (!brand.getLocation()
                  .isInvalidLocation()) {
            FormTextItem navTextItem = buildDialogItem(context);
            navTextItem.setText(AppConfigProvider.getInstance()
                                                 .getStringRes("brandhome_a_nav"));

            navTextItem.getTextView()
                       .setOnClickListener(view -> {
                           formDialog.dismiss();
                           CommonUtils.openNavigation(context, brand.getLocation()
                                                                    .getLatitude(), brand.getLocation()
                                                                                         .getLongitude());
                       });

            DividerFormItem dividerFormItem = new DividerFormItem(context);
            dividerFormItem.setHeight(CommonUtils.dpToPx(context, 1));
            dividerFormItem.setColor(ContextCompat.getColor(context, AppConfigProvider.getInstance()
                                                                                      .getColorRes("fixed_light_gray")));

            formAdapter.addItem(dividerFormItem);
            formAdapter.addItem(navTextItem);
        }

        formDialog.getBinding().formView.setAdapter(formAdapter);

        // The cast requires an Activity context, and the dialog is skipped when that activity is
        // finishing.
        if (!((Activity) context).isFinishing()) {
            formDialog.show();
        }
    }

    /**
     * Builds one centered text option with 12-unit vertical padding and the shared option text
     * color and size used by every dialog row.
     */
    private static FormTextItem buildDialogItem(Context context) {
        int padding = context.getResources()
                             .getDimensionPixelSize(R.dimen.common_padding_12);

        FormTextItem item = new FormTextItem(context);
        item.setPadding(0, padding, 0, padding);

        item.setTextColor(ContextCompat.getColor(context, R.color.form_dialog_option_text_color));
        item.setTextSize(R.dimen.m);
        item.getTextView()
            .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        return item;
    }

    /**
     * Logs the call event, then asks for confirmation in a two-button dialog whose message
     * includes the number; the phone call starts only from its OK button.
     */
    public static void callBrandTel(Context context, BrandInformationBean brand) {
        BrandModuleEventHelper.getInstance()
                              .brandClickContactUsTel(brand, brand.getTel());
        Utility.showTwoButtonCommonDialog(context,
                                          context.getString(AppConfigProvider.getInstance()
                                                                             .getStringRes("brandhome_a_callmsg"),
                                                            brand.getTel()),
                                          context.getString(AppConfigProvider.getInstance()
                                                                             .getStringRes("g_ok")),
                                          v -> CommonUtils.callPhone(context,
                                                                     brand.getTel()));
    }

    private void setupBottomButtons(BrandInformationBean brand) {
        // Clearing first keeps a single bar in the adapter across rebuilds.
        bottomButtonsAdapter.clearItems();
        BottomButtonsBar bottomButtonsBar = new BottomButtonsBar.Builder(mContext).setDataList(getMainButtons(brand))
                                                                                  .setBackgroundColor(
                                                                                          ContextCompat.getColor(
                                                                                                  mContext,
                                                                                                  AppConfigProvider.getInstance()
                                                                                                                   .getColorRes("common_btn_background_tabbar_background")))
                                                                                  .setItemTitleTextColor(
                                                                                          ContextCompat.getColor(
                                                                                                  mContext,
                                                                                                  AppConfigProvider.getInstance()
                                                                                                                   .getColorRes("common_btn_background_tabbar_text")))
                                                                                  .setClickListener(item -> {
                                                                                      // Clicks are dispatched by button id with the
                                                                                      // current brand's details. Progress requests from
                                                                                      // the handler are routed to this activity's dialog.
                                                                                      BrandHomeButtonIdManager.bottomButtonsItemClick(
                                                                                              mContext,
                                                                                              item,
                                                                                              brandInfoMap.get(
                                                                                                      brandId),
                                                                                              new BottomButtonHelper.BottomButtonClickListener() {
                                                                                                  @Override
                                                                                                  public void onReload() {

                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onShowProgressDialog() {
                                                                                                      showProgressDialog();
                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onDismissProgressDialog() {
                                                                                                      dismissProgressDialog();
                                                                                                  }
                                                                                              });
                                                                                  })
                                                                                  .build();

        bottomButtonsAdapter.addItem(bottomButtonsBar);
        binding.bottomButtons.setAdapter(bottomButtonsAdapter);
        bottomButtonsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the store with the smallest distance from lastLocation, or a new empty StoreListData
     * if the list is empty. Because the comparison is strict, the first of several equal distances
     * wins: distances 5, 2, 2 pick the second store.
     */
    private StoreListData findNearestStore(List<StoreListData> stores) {
        StoreListData shortestDistanceStore = new StoreListData();
        float shortestDistance = Float.MAX_VALUE;
        for (StoreListData store : stores) {
            float distance = StoreListData.getDistanceNumber(lastLocation,
                                                             store.getStoreLocation());
            // Every store gets its distance stored, not only the nearest one.
            store.setDistance(distance);
            if (distance < shortestDistance) {
                shortestDistance = distance;
                shortestDistanceStore = store;
            }
        }
        return shortestDistanceStore;
    }

    private void setupScrollListener() {
        binding.scrollView.setSmoothScrollingEnabled(true);
        // The indicator bar is visible and animating only when the scroll view is at the top; any
        // other scroll position hides it and stops the animation.
        scrollListener = () -> {
            if (binding.scrollView.getScrollY() == 0) {
                binding.indicatorBar.startCenterImageAnimation();
                binding.indicatorBar.setVisibility(View.VISIBLE);
            } else {
                binding.indicatorBar.stopCenterImageAnimation();
                binding.indicatorBar.setVisibility(View.GONE);
            }
        };
        binding.scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(scrollListener);
    }

    private void adjustContentHeight() {
        // Runs once after the next layout pass, when the view heights are known.
        brandSummaryBinding.getRoot()
                           .getViewTreeObserver()
                           .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                               @Override
                               public void onGlobalLayout() {
                                   // The listener removes itself on its first call, so later
                                   // layouts do not resize the section again.
                                   brandSummaryBinding.getRoot()
                                                      .getViewTreeObserver()
                                                      .removeOnGlobalLayoutListener(this);
                                   int currentHeight = brandSummaryBinding.getRoot()
                                                                          .getHeight();
                                   // The remaining height is the screen minus the status bar, nav
                                   // bar, brand image and bottom buttons, and also minus the slide
                                   // menu in multi-brand mode. For example, 2000 − 60 − 150 − 800
                                   // − 150 = 840, and with a 120 px slide menu 720.
                                   int screenHeight = ScreenUtils.getScreenHeight((Activity) mContext) -
                                                      Utility.getStatusBarHeight(mContext) -
                                                      binding.navBar.getRoot()
                                                                    .getHeight() -
                                                      binding.brandImage.getHeight() -
                                                      binding.bottomButtons.getHeight();
                                   if (!AppConfigProvider.getInstance()
                                                         .getConfig()
                                                         .isSingleBrand()) {
                                       screenHeight -= binding.slideMenu.getHeight();
                                   }
                                   // The summary only grows: with 720 px left, a 500 px summary is
                                   // set to 720, while a 900 px summary is left as it is.
                                   if (screenHeight >= currentHeight) {
                                       brandSummaryBinding.getRoot()
                                                          .getLayoutParams().height = screenHeight;
                                   }
                               }
                           });
    }
}
