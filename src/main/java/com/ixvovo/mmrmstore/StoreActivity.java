/*
 * Shows stores on a map and in a list, with a filter drawer that narrows the store search. At
 * startup the activity asks for location, and however that ends it calls reloadStores. That loads
 * brands through the brand info provider, then searches stores through StoreInfoGetter, and brand
 * ids not yet known trigger a further brand lookup. Each pending request adds a tag to loadingTags
 * and removes it when done, and onLoadFinished acts only once the list is empty. It then fills in
 * brand data, distance and order in refreshStoreList and hands the result to both fragments and
 * the info card. The map refresh waits until both the data has loaded and the map fragment reports
 * ready, in either order.
 */
package com.ixvovo.mmrmstore;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchStore;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.formitem.StoreInfoItem;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses can override the three protected hooks below to change brand fetching and to
 * post-process brand and store data; all other members are private.
 */
public class StoreActivity extends BaseActivity {

    private FormView infoForm;
    private SearchDrawer searchDrawer;
    private FrameLayout fragmentContainer;
    private StoreListToolbar toolbar;
    private StoreMapFragment mapFragment;
    private StoreListFragment listFragment;

    private SearchStore searchStore;
    private SearchStoreBody.Params searchParams;
    private StoreInfoGetter storeInfoGetter;
    private StoreInfoItem storeInfoItem;
    private FloatingButtonHelper floatingButtonHelper;
    /**
     * Brand details keyed by brand id, filled by both brand loads. refreshStoreList and
     * buildBrandOptions read it: a missing entry falls back to an empty BrandInformationBean in
     * the first and is skipped in the second.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Stores of the current result. Each reload clears it, each successful store search appends to
     * it, and refreshStoreList sorts and shows it.
     */
    private List<StoreListData> storeList = new ArrayList<>();
    /**
     * Brand ids from the full brand load. They serve as the default search filter and as the count
     * that decides the all-brands label.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Class names of loaders with a request in flight. It is a List, so two entries with the same
     * name each need their own remove. Empty means idle, and both reloadStores and onLoadFinished
     * check for that.
     */
    private List<String> loadingTags = new ArrayList<>();

    /**
     * Set by the map fragment's ready callback; tryRefreshMap needs it together with loaded.
     */
    private boolean mapReady;
    private Location location;
    /**
     * Starts at 0, which matches neither mode, so the first switchViewMode call always applies.
     */
    private int viewMode;
    /**
     * Kind of the last accepted reload. onLoadFinished reads it to choose between the full refresh
     * with filter setup and a plain list refresh.
     */
    private int requestType;
    /**
     * Store shown in the info card. It is set to the first store after each refresh and to the pin
     * the user picks on the map.
     */
    private int selectedStoreId;
    /**
     * Brand from the launching intent, or -1 for none. While set, it replaces the brand filter in
     * searchStores and preselects that brand in the drawer; onLoadFinished resets it after the
     * first full load.
     */
    private int brandId;
    /**
     * Becomes true after the first finished load and is never reset.
     */
    private boolean loaded;

    /**
     * Passed straight to both brand provider calls; false unless a subclass overrides it.
     */
    protected boolean isBrandInfoFetchEnabled() {
        return false;
    }

    /**
     * loadBrandInfo ignores the return value, so an override only has effect by changing the given
     * map in place.
     */
    protected Map<Integer, BrandInformationBean> processBrandInfo(Map<Integer, BrandInformationBean> brandInfoMap) {
        return brandInfoMap;
    }

    /**
     * As with processBrandInfo, the caller drops the result, so only in-place changes to the list
     * take effect, and they happen before the list is appended to storeList. The brand map may not
     * yet hold brands first seen in this batch.
     */
    protected List<StoreListData> processStoreList(Map<Integer, BrandInformationBean> brandInfoMap, List<StoreListData> storeList) {
        return storeList;
    }

    @Override
    protected int getContentView() {
        return R.layout.store_activity_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound and the getter created before initToolbar, which reads searchStore and
        // uses toolbar. requestLocation comes last because every outcome starts reloadStores,
        // which needs searchDrawer and both fragments.
        bindViews();
        initStoreInfoGetter();
        initToolbar();
        initSearchDrawer();
        initFragments();
        requestLocation();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_stores));
    }

    private void bindViews() {
        toolbar = findViewById(R.id.store_list_toolbar);
        fragmentContainer = findViewById(R.id.store_list_fragment_container);
        infoForm = findViewById(R.id.store_info_form);
    }

    private void initStoreInfoGetter() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing extras and a missing key both leave -1, meaning no brand is preset.
            brandId = getIntent().getExtras().getInt("store_brand_id", -1);
        } else {
            brandId = -1;
        }
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        searchStore = AppConfigProvider.getInstance().getSearchConfig().getStore();
        storeInfoGetter = new StoreInfoGetter(mContext);
        // Results of searchStore arrive here. The start and finish callbacks bracket each request
        // with a tag so onLoadFinished can tell when all loads are done.
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onRequestSuccess(List<StoreInformationBean> list) {
                setErrorStatus(false);
                if (!list.isEmpty()) {
                    setEmptyStatus(false);
                    List<StoreListData> newList = Stream.of(list).map(StoreListData::new).toList();
                    processStoreList(brandInfoMap, newList);
                    storeList.addAll(newList);
                    // Brand ids are taken from all stores gathered so far, not just this batch. If
                    // any of them is missing from brandIds, the whole distinct list goes to
                    // loadBrandInfo. Example: brandIds [1,2] and stores with brands 1 and 3 give
                    // [1,3], and brand 3 triggers the lookup.
                    List<Integer> brands = Stream.of(storeList).map(StoreListData::getBrandId).distinct().toList();
                    if (Stream.of(brands).anyMatch(id -> !brandIds.contains(id))) {
                        loadBrandInfo(brands);
                    }
                } else {
                    // An empty result shows the empty view and adds nothing to storeList.
                    setEmptyStatus(true);
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkException, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkException, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                // The tag is the getter's class name, matching the remove in onFinishLoad.
                loadingTags.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                loadingTags.remove(storeInfoGetter.getClass().getName());
                // If a brand lookup was started from onRequestSuccess, its tag keeps loadingTags
                // non-empty, and the final refresh waits for that lookup.
                onLoadFinished();
            }
        });
    }

    private void initToolbar() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("storelist_title"));

        // Retrying from the error view repeats the full brand and store load.
        setOnErrorViewClickListener(v -> reloadStores(11));
        setOnEmptyViewClickListener(null, false);
        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableResId("img_store_empty_n_n"), getString(AppConfigProvider.getInstance().getStringResId("storelist_empty")));

        toolbar.setBackgroundColor(AppConfigProvider.getInstance().getColor("common_filter_bar_background"));

        // Filter controls appear only when the search config defines items. With no items,
        // setupFilterData builds no drawer data either.
        if (!searchStore.getItems().isEmpty()) {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setFilterTextButtonVisibility(true);
            toolbar.setFilterTextTitle(AppConfigProvider.getInstance().getStringResId("storelist_b_filter"));
            setupBrandButton();
        } else {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setFilterTextButtonVisibility(false);
        }
        toolbar.setSwitchButtonGroupType(201);

        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                StoreModuleEventHelper.getInstance().storeClickSearch();
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int buttonId) {
                searchDrawer.setViewMode(buttonId);
                switchViewMode(buttonId);
            }
        });

        storeInfoItem = new StoreInfoItem(mContext);
        // Store images are hidden only for image type none. Brand images need both a multi-brand
        // app and image type store.
        storeInfoItem.setShowStoreImage(!TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListImageType(), "none"));
        storeInfoItem.setShowBrandImage(!AppConfigProvider.getInstance().getAppConfig().isSingleBrand() && TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListImageType(), "store"));
        // The card opens whichever store is selected at click time, not at setup time.
        storeInfoItem.setItemClickListener(v -> openStoreDetail(selectedStoreId));
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(storeInfoItem);
        infoForm.setAdapter(adapter);

        // 104: list mode, 102: map mode
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListDefaultViewMode(), "list")) {
            // Any default other than list is treated as map here. initFragments, by contrast, only
            // acts on an exact list or map value.
            infoForm.setVisibility(View.GONE);
            toolbar.setSwitchButtonSelected(104);
        } else {
            infoForm.setVisibility(View.VISIBLE);
            toolbar.setSwitchButtonSelected(102);
        }
    }

    private void initSearchDrawer() {
        // Opening the drawer hides the floating button and closing it shows the button again, but
        // only in list mode, as updateFloatingButton decides.
        searchDrawer = new SearchDrawer(mContext).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                updateFloatingButton(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                updateFloatingButton(true);
            }
        }).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onItemClick(SearchItemBean bean) {
            }

            @Override
            public void onOkClick(String paramsJson) {
                // The drawer hands back its selection as JSON, which replaces any earlier search
                // parameters.
                searchParams = new Gson().fromJson(paramsJson, SearchStoreBody.Params.class);
                // The label compares counts only. Selecting as many ids as brandIds holds shows
                // all brands, and any other count shows specific brands, including an empty
                // selection.
                if (searchParams.getBrand_ids().size() == brandIds.size()) {
                    toolbar.setBrandButtonText(AppConfigProvider.getInstance().getStringResId("storelist_allbrands"));
                } else {
                    toolbar.setBrandButtonText(AppConfigProvider.getInstance().getStringResId("storelist_specificbrands"));
                }
                // No chosen brand means search all known brands; the label was already set from
                // the empty selection above.
                if (searchParams.getBrand_ids().isEmpty()) {
                    searchParams.setBrand_ids(brandIds);
                }
                // The filter event is logged only when the drawer was opened for the brand option
                // alone.
                if (searchDrawer.isOnlySearchOptionDrawer()
                        && searchDrawer.getVisibleSearchOptionDrawerItemId() == 1) {
                    StoreModuleEventHelper.getInstance().storeListDidSetFilter(searchParams);
                }
                // The reload is dropped if any load is still running, since reloadStores checks
                // loadingTags first.
                reloadStores(14);
            }

            @Override
            public void onViewModeChange(int mode) {
                // Keeps the toolbar in step with a mode picked in the drawer, mirroring
                // onSwitchButtonClick, which updates the drawer instead.
                toolbar.setSwitchButtonSelected(mode);
                switchViewMode(mode);
            }
        });
    }

    private void openStoreDetail(int storeInfoId) {
        // The route depends on the configured detail type; any value other than Standard or Simple
        // opens nothing.
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreDetailType(), "Standard")) {
            Postcard mRequest = ARouter.getInstance().build(getString(R.string.router_std_style_store_detail));
            mRequest.withInt("std_style_store_detail_store_id", storeInfoId);
            mRequest.navigation(mContext);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreDetailType(), "Simple")) {
            Postcard mRequest = ARouter.getInstance().build(getString(R.string.router_simple_style_store_detail));
            mRequest.withInt("simple_style_store_detail_store_id", storeInfoId);
            mRequest.navigation(mContext);
        }
    }

    private void requestLocation() {
        // Progress shows during the permission check. Every outcome, including a refused
        // permission, starts the full reload, with location left null when none was obtained.
        showProgressDialog();
        LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                reloadStores(11);
            }

            @Override
            public void onRequestLocationSuccess(Location location) {
                // The stored location later drives distance values, sorting and the user marker on
                // the map.
                StoreActivity.this.location = location;
                reloadStores(11);
            }

            @Override
            public void onRequestLocationFailure() {
                reloadStores(11);
            }
        }).startCheck();
    }

    private void initFragments() {
        mapFragment = new StoreMapFragment();
        mapFragment.setListener(new StoreMapFragment.StoreMapListener() {
            @Override
            public void onMapReady() {
                // Map readiness and data loading can finish in either order. Each side calls
                // tryRefreshMap, and only the later one passes its check.
                mapReady = true;
                tryRefreshMap();
            }

            @Override
            public void onStoreSelected(int storeId) {
                // Pin selections are ignored until stores exist.
                if (!storeList.isEmpty()) {
                    selectedStoreId = storeId;
                    updateStoreInfoItem();
                }
            }
        });
        listFragment = new StoreListFragment();
        listFragment.setCallback(new StoreListFragment.StoreListFragmentCallback() {
            @Override
            public void onSetShowImage() {
                // Applies the same image rules as the info card in initToolbar, at the point the
                // list fragment asks for them.
                listFragment.setShowStoreImage(!TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListImageType(), "none"));
                listFragment.setShowBrandImage(!AppConfigProvider.getInstance().getAppConfig().isSingleBrand() && TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListImageType(), "store"));
            }

            @Override
            public void onItemClick(int storeId) {
                openStoreDetail(storeId);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments share one container and are switched by show and hide, so each keeps its
        // state between modes.
        transaction.add(fragmentContainer.getId(), listFragment);
        transaction.add(fragmentContainer.getId(), mapFragment);

        // Only an exact map or list default sets visibility; any other value commits both
        // fragments without show or hide calls.
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListDefaultViewMode(), "map")) {
            transaction.show(mapFragment);
            transaction.hide(listFragment);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListDefaultViewMode(), "list")) {
            transaction.hide(mapFragment);
            transaction.show(listFragment);
        }

        transaction.commit();
    }

    private void loadBrandsWithInfo() {
        // Without a brand info provider, no brands or stores load at all.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            String key = getBrandInfoProvider().getClass().getName();
            // The key is kept in a local variable so that success and failure remove the same tag
            // that was added.
            loadingTags.add(key);
            getBrandInfoProvider().searchBrandWithInformation(mContext,
                    isBrandInfoFetchEnabled(),
                    (brandList, httpCode) -> {
                        setErrorStatus(false);
                        // Each brand is recorded both as an id and in brandInfoMap. distinct only
                        // removes repeats within this reply; reload 11 clears brandIds before this
                        // call.
                        brandIds.addAll(Stream.of(brandList).map(brandInfoOut -> {
                            brandInfoMap.put(brandInfoOut.getBrand_id(), brandInfoOut);
                            return brandInfoOut.getBrand_id();
                        }).distinct().toList());
                        // searchStores runs before this tag is removed. If the getter's start
                        // callback adds its tag during that call, onLoadFinished below finds the
                        // list non-empty and waits for the store results.
                        searchStores();
                        loadingTags.remove(key);
                        onLoadFinished();
                    }, (isNetworkException, httpCode, errorMessage) -> {
                        Utility.showRequestFailureDialog(mContext, isNetworkException, errorMessage);
                        setErrorStatus(true);
                        loadingTags.remove(key);
                        onLoadFinished();
                    });
        }
    }

    /**
     * The parameter shadows the brandIds field, and callers pass every distinct brand id seen in
     * storeList. Unlike loadBrandsWithInfo, this only adds to brandInfoMap and leaves brandIds
     * unchanged.
     */
    private void loadBrandInfo(List<Integer> brandIds) {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            loadingTags.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds,
                    isBrandInfoFetchEnabled(),
                    brandInfo -> {
                        processBrandInfo(brandInfo);
                        brandInfoMap.putAll(brandInfo);
                        // The tag is looked up again by the provider's class name, so it pairs
                        // with the add only if getBrandInfoProvider returns an object of the same
                        // class.
                        loadingTags.remove(getBrandInfoProvider().getClass().getName());
                        onLoadFinished();
                    });
        }
    }

    private SearchStoreBody.Params createSearchParams() {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        // The default filter is all known brands.
        params.setBrand_ids(brandIds);
        return params;
    }

    private void searchStores() {
        // Parameters are built only once. Later reloads reuse the last drawer selection or these
        // first-built parameters.
        if (searchParams == null) {
            searchParams = createSearchParams();
        }
        // An intent brand overrides any brand filter with a one-element list; for example, brandId
        // 7 gives [7].
        if (brandId != -1) {
            searchParams.setBrand_ids(new ArrayList<Integer>(){{add(brandId);}});
        }
        storeInfoGetter.searchStore(searchParams, "summary");
    }

    private void setupBrandButton() {
        // The brand button appears only when the config has the brand item. Single-brand apps hide
        // it, and other apps open the drawer straight at that option.
        Stream.of(searchStore.getItems()).filter(searchItemBean -> searchItemBean.getItem_id() == 1)
                .findFirst()
                .ifPresent(searchItemBean -> {
                    if (AppConfigProvider.getInstance().getAppConfig().isSingleBrand()) {
                        toolbar.setBrandButtonVisibility(false);
                    } else {
                        toolbar.setBrandButtonVisibility(true);
                        toolbar.setBrandButtonText(AppConfigProvider.getInstance().getStringResId("storelist_allbrands"));
                        toolbar.setBrandButtonClickListener(() -> {
                            searchDrawer.openOptionDrawer(1);
                        });
                    }
                });
    }

    private void switchViewMode(int mode) {
        // Selecting the current mode again does nothing.
        if (viewMode != mode) {
            viewMode = mode;
            if (viewMode == 102) {
                updateFloatingButton(false);
                // On the map, the info card stays hidden when there are no stores.
                if (!storeList.isEmpty()) {
                    infoForm.setVisibility(View.VISIBLE);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(listFragment);
                transaction.show(mapFragment);
                transaction.commit();
            }
            if (viewMode == 104) {
                updateFloatingButton(true);
                infoForm.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(mapFragment);
                transaction.show(listFragment);
                transaction.commit();
            }
        }
    }

    private void updateFloatingButton(boolean show) {
        // The button shows only when asked for and in list mode; every other case hides it.
        if (viewMode == 104 && show) {
            floatingButtonHelper.show();
        } else {
            floatingButtonHelper.hide();
        }
    }

    private void setupFilterData() {
        // Runs after full loads so brand options can use the loaded brandIds and brandInfoMap.
        // Other item ids pass to the drawer unchanged.
        if (!searchStore.getItems().isEmpty()) {
            // item ids: 1 brand, 5 area, 7 view mode
            Stream.of(searchStore.getItems())
                    .filter(searchItemBean -> {
                        return searchItemBean.getItem_id() == 1 ||
                                searchItemBean.getItem_id() == 5 ||
                                searchItemBean.getItem_id() == 7;
                    })
                    .forEach(searchItemBean -> {

                        if (searchItemBean.getItem_id() == 1) {
                            buildBrandOptions(searchItemBean);
                        }
                        if (searchItemBean.getItem_id() == 5) {
                            buildAreaOptions(searchItemBean);
                        }
                        if (searchItemBean.getItem_id() == 7) {

                            buildViewModeOptions(searchItemBean);
                        }
                    });
            // Drawer data is set and built only when items exist; reloadStores(11) clears it
            // first.
            searchDrawer.setData(searchStore)
                    .build();
        }
    }

    private void refreshStoreList() {
        // With no stores, only the badge updates, to 0, and the fragments keep their previous
        // content.
        if (!storeList.isEmpty()) {
            Stream.of(storeList)
                    .forEach(storeListData -> {
                        // A brand missing from brandInfoMap gets an empty bean so the setters
                        // below still run, taking that bean's default fields.
                        BrandInformationBean brandinfo = brandInfoMap.get(storeListData.getBrandId());
                        if (brandinfo == null) {
                            brandinfo = new BrandInformationBean();
                        }
                        storeListData.setBrandName(brandinfo.getTitle());
                        storeListData.setBrandImageUrl(brandinfo.getFeature_image_small().getUrl());
                        storeListData.setMapPinUnselect(brandinfo.getMap_pin_unselect());
                        storeListData.setMapPinSelected(brandinfo.getMap_pin_selected());
                        if (location != null) {
                            storeListData.setDistance(StoreListData.getDistanceNumber(location, storeListData.getStoreLocation()));
                        }
                        storeListData.setStoreImageType(AppConfigProvider.getInstance().getAppConfig().getStoreListImageType());
                    });
            // Sorting needs distances, which exist only with a location. Without one, the list
            // keeps the order the results arrived in.
            if (location != null) {
                Collections.sort(storeList, new DistanceComparator());
            }
            // After sorting, the first store is the nearest. It becomes the selection shown in the
            // card and is passed to the map as the selected id.
            StoreListData firstItem = storeList.get(0);
            selectedStoreId = firstItem.getStoreId();
            updateStoreInfoItem();
            listFragment.setStoreList(storeList);
            mapFragment.showStores(storeList, firstItem.getStoreId());
        }
        toolbar.setBadgeText(String.valueOf(storeList.size()));
    }

    private void updateStoreInfoItem() {
        // Finds the selected store by id. If none matches, the card keeps its previous content.
        Stream.of(storeList)
                .filter(storeListData -> storeListData.getStoreId() == selectedStoreId)
                .findFirst()
                .ifPresent(storeListData -> {
                    storeInfoItem.setStoreName(storeListData.getStoreName());
                    storeInfoItem.setStoreTel(storeListData.getStoreTel());
                    storeInfoItem.setBrandImageUrl(storeListData.getBrandImageUrl());
                    storeInfoItem.setShowBrandImage(!AppConfigProvider.getInstance().getAppConfig().isSingleBrand() && TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListImageType(), "store"));
                    storeInfoItem.setStoreAddress(storeListData.getStoreAddress());
                    storeInfoItem.setDistanceText(storeListData.getDistanceText(mContext));
                    storeInfoItem.setDisplayImageUrl(storeListData.getDisplayImageUrl());
                });
    }

    private void buildViewModeOptions(SearchItemBean bean) {
        // Images are handed to the drawer as drawable entry names, resolved from the configured
        // resource ids, rather than as the ids themselves.
        ImageBean imageList = new ImageBean();
        imageList.setNormal(getResources().getResourceEntryName(AppConfigProvider.getInstance().getDrawableResId("btn_filter_view_list_n")));
        imageList.setSelected(getResources().getResourceEntryName(AppConfigProvider.getInstance().getDrawableResId("btn_filter_view_list_h")));
        SearchOption list = new SearchOption();
        list.setOption_id(104);
        list.setImage(imageList);

        ImageBean imageMap = new ImageBean();
        imageMap.setNormal(getResources().getResourceEntryName(AppConfigProvider.getInstance().getDrawableResId("btn_filter_view_map_n")));
        imageMap.setSelected(getResources().getResourceEntryName(AppConfigProvider.getInstance().getDrawableResId("btn_filter_view_map_h")));
        SearchOption map = new SearchOption();
        map.setOption_id(102);
        map.setImage(imageMap);
        bean.setOptions(new ArrayList<SearchOption>() {{
            add(list);
            add(map);
        }});

        // Preselection follows the default mode; any other value leaves no option selected.
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListDefaultViewMode(), "map")) {
            bean.setSelected_option(map);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppConfig().getStoreListDefaultViewMode(), "list")) {
            bean.setSelected_option(list);
        }
    }

    private void buildBrandOptions(SearchItemBean bean) {
        List<SearchOption> brandOptionList = new ArrayList<>();
        List<SearchOption> selectedBrandOptionList = new ArrayList<>();
        // The lambda parameter shadows the brandId field, which is why the intent brand is read as
        // this.brandId below. Ids without brand info get no option.
        Stream.of(brandIds).forEach(brandId -> {
            BrandInformationBean brand = brandInfoMap.get(brandId);
            if (brand != null) {
                SearchOption brandSearchOption = new SearchOption();
                brandSearchOption.setOption_id(brandId);
                brandSearchOption.setOption_type(1);
                brandSearchOption.setOption_title(brand.getTitle());
                ImageBean imageBean = new ImageBean();
                imageBean.setNormal(brand.getFeature_image_small().getUrl());
                brandSearchOption.setImage(imageBean);
                brandOptionList.add(brandSearchOption);

                if (this.brandId == brandId) {
                    selectedBrandOptionList.add(brandSearchOption);
                }
            }
        });
        bean.setOptions(brandOptionList);

        // Without a matching intent brand, every option starts selected. Example: brandIds [1,2,3]
        // with intent brand 2 selects only 2, while intent brand -1 selects all three.
        if (selectedBrandOptionList.isEmpty()) {
            bean.setSelected_options(brandOptionList);
        } else {
            bean.setSelected_options(selectedBrandOptionList);
        }
    }

    private void buildAreaOptions(SearchItemBean bean) {
        AreaHelper helper = new AreaHelper(mContext);
        // Each city becomes an option keyed by its name, with its districts as sub-options.
        List<SearchOption> options = new ArrayList<>(Stream.of(helper.getCityBeanList()).map(cityBean -> {
            SearchOption option = new SearchOption();
            option.setOption_title(cityBean.getName());
            option.setOption_type(2);
            option.setOption_request_key(getString(AppConfigProvider.getInstance().getStringResId("store_city_name")));
            option.setOption_key(cityBean.getName());

            List<SearchOption> subOptionList = Stream.of(cityBean.getDistricts()).map(districts -> {
                SearchOption subOption = new SearchOption();
                subOption.setOption_type(2);
                subOption.setOption_request_key(getString(R.string.store_district_name));
                subOption.setOption_title(districts);
                subOption.setOption_key(districts);
                return subOption;
            }).toList();
            // An all-districts entry without an option key is put first in each city's district
            // list.
            SearchOption selectAll = new SearchOption();
            selectAll.setOption_type(2);
            selectAll.setOption_request_key(getString(R.string.store_district_name));
            selectAll.setOption_title(getString(AppConfigProvider.getInstance().getStringResId("g_searchalldistricts")));
            subOptionList.add(0, selectAll);

            option.setSub_options(subOptionList);

            return option;
        }).toList());

        // A leading all-cities entry holds a single all-districts sub-option, so the drawer's area
        // list always starts with that choice.
        SearchOption optionAllDistricts = new SearchOption();
        optionAllDistricts.setOption_type(2);
        optionAllDistricts.setOption_request_key(getString(R.string.store_district_name));
        optionAllDistricts.setOption_title(getString(AppConfigProvider.getInstance().getStringResId("g_searchalldistricts")));
        SearchOption optionAllCities = new SearchOption();
        optionAllCities.setOption_type(2);
        optionAllCities.setOption_request_key(getString(R.string.store_city_name));
        optionAllCities.setOption_title(getString(AppConfigProvider.getInstance().getStringResId("g_searchallcities")));
        optionAllCities.setSub_options(new ArrayList<SearchOption>() {{
            add(optionAllDistricts);
        }});
        options.add(0, optionAllCities);

        bean.setOptions(options);
    }

    // 11: reload brands and stores, 14: search stores with the current filter
    private void reloadStores(int requestType) {
        // Reload requests made while any load is still tagged are dropped, not queued.
        if (loadingTags.isEmpty()) {
            this.requestType = requestType;
            storeList.clear();
            switch (requestType) {
                case 11:
                    // A full reload clears the known brands and the drawer data, since both are
                    // rebuilt from the new brand load.
                    brandIds.clear();
                    searchDrawer.clearData();
                    loadBrandsWithInfo();
                    break;
                case 14:
                    searchStores();
                    break;
            }
        }
    }

    private void tryRefreshMap() {
        // Neither flag is enough alone. The location, if any, is set on the map before the stores
        // are shown.
        if (loaded && mapReady) {
            if (location != null) {
                mapFragment.setUserLocation(location);
            }
            refreshStoreList();
        }
    }

    private void onLoadFinished() {
        // Acts only when the last tagged load ends.
        if (loadingTags.isEmpty()) {
            dismissProgressDialog();
            loaded = true;
            // Full loads wait for the map to be ready. Filter-only loads refresh the list right
            // away, even if the map is not ready.
            if (requestType == 11) {
                tryRefreshMap();
                setupFilterData();
                // Cleared after setupFilterData has used it for preselection, so the intent brand
                // applies to the first full load only.
                brandId = -1;
            } else {
                refreshStoreList();
            }
        }
    }

    /**
     * Orders stores by ascending distance for refreshStoreList. Any exception during a comparison
     * makes that pair compare as equal.
     */
    public class DistanceComparator implements Comparator<StoreListData> {

        @Override
        public int compare(StoreListData o1, StoreListData o2) {
            try {
                return Float.compare(o1.getDistance(), o2.getDistance());
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
