/*
 * Shows the app's stores as a list or a map, with category tabs, a filter drawer and an info card
 * for the selected store. Start-up runs initData, initViews, initSearchDrawer and initFragments,
 * then a location check. Every outcome of that check calls reloadStores(11), which clears state
 * and searches brands; a brand search with results then starts the category, store and
 * brand-detail requests. Each request adds its class name to pendingRequests and removes it when
 * done, and onRequestFinished acts only once that list is empty. A full reload also waits for the
 * map before filling both fragments and the drawer, while a drawer search (type 14) refreshes at
 * once; the store list, brand map and selected store id are shared by all these callbacks.
 */
package com.ixvovo.hty.view.store;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.model.local.StoreCategoryTree;
import com.ixvovo.hty.view.BottomTabBar;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.core.ui.TabLayoutHelper;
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
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.StoreListFragment;
import com.ixvovo.mmrmstore.StoreMapFragment;
import com.ixvovo.mmrmstore.emptyview.image.EmptyImageProvider;
import com.ixvovo.mmrmstore.emptyview.text.EmptyTextProvider;
import com.ixvovo.mmrmstore.formitem.StoreInfoItem;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBean;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import lib.core.store.api.StoreApi;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomStoreListActivity extends BaseActivity {

    @BindView(R.id.store_list_toolbar)
    StoreListToolbar mStoreListToolbar;

    @BindView(R.id.category_tab)
    TabLayout mCategoryTab;

    @BindView(R.id.store_info_form)
    FormView mStoreInfoForm;

    @BindView(R.id.store_list_fragment_container)
    FrameLayout mStoreListFragmentContainer;

    /**
     * Current display mode: 102 shows the map fragment and 104 the list fragment. It starts at 0,
     * so the first switchViewMode call with either value always runs its fragment transaction.
     */
    private int viewMode;

    private StoreMapFragment mapFragment;

    private StoreListFragment listFragment;

    /**
     * Brand details keyed by brand id, filled by loadBrandInfo. A store whose brand has no entry
     * is decorated from an empty BrandInformationBean in refreshStoreList.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    private StoreInfoGetter storeInfoGetter;
    private StoreInfoItem storeInfoItem;

    /**
     * Id of the store shown in the info card and opened when the card is tapped. refreshStoreList
     * sets it to the first shown store, and a map selection changes it.
     */
    private int selectedStoreId;

    /**
     * Every store returned in the current load cycle, appended on each successful store search and
     * cleared in reloadStores. Tab filtering picks from it, and sorting by distance can reorder it
     * in place when no category filter applies.
     */
    private List<StoreListData> storeList = new ArrayList<>();

    /**
     * 11 means a full reload (brands, categories, stores, brand details); 14 means a store search
     * started from the drawer. onRequestFinished reads it to decide whether to rebuild the
     * filters.
     */
    private int requestType;

    /**
     * Every brand id from the brand search. It feeds the default search params, the brand filter
     * options and the all-brands check in the drawer.
     */
    private List<Integer> brandIds = new ArrayList<>();

    private SearchDrawer searchDrawer;

    /**
     * Kept between searches: built from brandIds on first use and replaced whenever the drawer's
     * OK button is pressed.
     */
    private SearchStoreBody.Params searchParams;

    /**
     * Together with locationReady this gates onReadyToDisplay. It is set once no request is
     * pending, and neither flag is ever set back to false.
     */
    private boolean requestsDone;

    /**
     * Set when the map fragment reports onMapReady.
     */
    private boolean locationReady;

    // Class names of the requests still running
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Top-level categories taken from the children of categoryTree's root. When empty, no category
     * filtering is done and only the all-categories tab exists.
     */
    private List<StoreCategoryBean> categoryBeans = new ArrayList<>();

    private FloatingButtonHelper floatingButton;

    /**
     * Last known user location, or null when permission was refused or the lookup failed. While
     * null, distances are not set and stores keep their response order.
     */
    private Location location;

    private StoreCategoryTree categoryTree;

    /**
     * Brand from the launching intent's store_brand_id extra, -1 for none. It narrows the store
     * search and preselects that brand in the filter until onRequestFinished resets it to -1 after
     * a full reload.
     */
    private int selectedBrandId;

    /**
     * Search drawer configuration from the app settings. setupFilterOptions fills its brand, area
     * and view-mode items in place before handing it to the drawer.
     */
    private SearchStore searchStore;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_store_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initSearchDrawer();
        initFragments();
        requestLocationPermission();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's name for analytics on every resume.
        setGACurrentScreen(getString(R.string.screen_stores));
    }

    /**
     * Swaps which of the two fragments is visible. Both stay added, so hiding keeps their state. A
     * mode equal to the current one returns early.
     */
    private void switchViewMode(int viewMode) {
        if (this.viewMode == viewMode) {
            return;
        }
        this.viewMode = viewMode;
        // Map mode hides the floating button, and the selected-store card appears only when stores
        // have been loaded.
        if (viewMode == 102) {
            updateFloatingButton(false);
            if (!storeList.isEmpty()) {
                mStoreInfoForm.setVisibility(View.VISIBLE);
            }
            final FragmentTransaction mode = getSupportFragmentManager().beginTransaction();
            mode.hide(listFragment);
            mode.show(mapFragment);
            mode.commit();
        }
        // List mode shows the floating button and hides the card.
        if (viewMode == 104) {
            updateFloatingButton(true);
            mStoreInfoForm.setVisibility(View.GONE);
            final FragmentTransaction mode = getSupportFragmentManager().beginTransaction();
            mode.hide(mapFragment);
            mode.show(listFragment);
            mode.commit();
        }
    }

    /**
     * Fills the drawer's view-mode item with two image options, 104 for list and 102 for map, each
     * naming its normal and selected icons by resource entry name. The preselected option follows
     * the configured default view mode; any value other than map or list leaves none selected.
     */
    private void addViewModeOptions(SearchItemBean item) {
        ImageBean itemList = new ImageBean();
        itemList.setNormal(getResources().getResourceEntryName(R.mipmap.btn_filter_view_list_n));
        itemList.setSelected(getResources().getResourceEntryName(R.mipmap.btn_filter_view_list_h));
        SearchOption optionList = new SearchOption();
        optionList.setOption_id(104);
        optionList.setImage(itemList);
        ImageBean mapList = new ImageBean();
        mapList.setNormal(getResources().getResourceEntryName(R.mipmap.btn_filter_view_map_n));
        mapList.setSelected(getResources().getResourceEntryName(R.mipmap.btn_filter_view_map_h));
        SearchOption optionMap = new SearchOption();
        optionMap.setOption_id(102);
        optionMap.setImage(mapList);
        item.setOptions(new ArrayList<SearchOption>() {
            {
                add(optionList);
                add(optionMap);
            }
        });
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListDefaultViewMode(), "map")) {
            item.setSelected_option(optionMap);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListDefaultViewMode(), "list")) {
            item.setSelected_option(optionList);
        }
    }

    /**
     * Starts a load cycle only when no request is pending; a call made while one is running is
     * dropped, not queued. Type 11 also wipes brands, drawer data, categories and tabs so they are
     * rebuilt from the new responses. Type 14 keeps them and only searches stores again.
     */
    private void reloadStores(int requestType) {
        if (pendingRequests.isEmpty()) {
            this.requestType = requestType;
            storeList.clear();
            switch (this.requestType) {
                case 11:
                    brandIds.clear();
                    searchDrawer.clearData();
                    categoryBeans.clear();
                    mCategoryTab.removeAllTabs();
                    loadBrands();
                    break;
                case 14:
                    searchStores();
                    break;
            }
        }
    }

    /**
     * Runs the display only once the requests are finished and the map is ready, whichever happens
     * last, since both onMapReady and onRequestFinished call it. The user location is passed to
     * the map before the stores are shown.
     */
    private void onReadyToDisplay() {
        if (requestsDone && locationReady) {
            if (location != null) {
                mapFragment.setUserLocation(location);
            }
            refreshStoreList();
        }
    }

    /**
     * Called whenever a request ends. It returns until the last pending entry is gone, so only the
     * final completion in a cycle dismisses the progress dialog.
     */
    private void onRequestFinished() {
        if (!pendingRequests.isEmpty()) {
            return;
        }
        dismissProgressDialog();
        requestsDone = true;
        // A full reload goes through onReadyToDisplay, then builds the drawer filters while
        // selectedBrandId still holds the intent's brand, and only then clears it.
        if (requestType == 11) {
            onReadyToDisplay();
            setupFilterOptions();
            selectedBrandId = -1;
        } else {
            refreshStoreList();
        }
    }

    public CustomStoreListActivity() {
        // Built but never registered for location updates
        new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                location = locationResult.getLastLocation();
                if (pendingRequests.isEmpty()) {
                    reloadStores(11);
                }
                LocationServices.getFusedLocationProviderClient(mContext).removeLocationUpdates(this);
            }
        };
    }

    /**
     * Shows the progress dialog and checks location permission. Refusal, a failed lookup and
     * success all lead to a full reload; only success stores a location for distances.
     */
    private void requestLocationPermission() {
        showProgressDialog();
        LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                reloadStores(11);
            }

            @Override
            public void onRequestLocationFailure() {
                reloadStores(11);
            }

            @Override
            public void onRequestLocationSuccess(Location result) {
                location = result;
                reloadStores(11);
            }
        }).startCheck();
    }

    /**
     * Fetches details for the given brand ids and merges them into brandInfoMap. It registers
     * under the provider's class name, the same entry loadBrands uses, so pendingRequests can hold
     * that name twice; each completion removes one occurrence. With no brand provider nothing is
     * added or requested.
     */
    private void loadBrandInfo(List<Integer> brandId) {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandId, false, map -> {
                brandInfoMap.putAll(map);
                pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                onRequestFinished();
            });
        }
    }

    /**
     * The default search covers every brand from the brand search.
     */
    private SearchStoreBody.Params buildSearchParams() {
        final SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(brandIds);
        return params;
    }

    /**
     * Returns the stores for the selected category tab. With no categories it makes sure the
     * all-categories tab exists and returns every store. Otherwise it matches the tab text to a
     * category title and keeps that category's store ids found in storeList, in the category's
     * order: store_ids [5, 9, 2] with stores 2 and 5 loaded gives [store 5, store 2]. No selected
     * tab or no matching title gives an empty list.
     */
    private List<StoreListData> getFilteredStores() {
        if (categoryBeans.isEmpty()) {
            if (mCategoryTab.getTabCount() == 0) {
                setupCategoryTabs();
            }
            return storeList;
        }
        final TabLayout.Tab selectedTab = mCategoryTab.getTabAt(mCategoryTab.getSelectedTabPosition());
        if (selectedTab != null) {
            final String name = (String) selectedTab.getText();
            if (TextUtils.equals(name, getString(R.string.storelist_allcategories))) {
                return storeList;
            } else {
                final StoreCategoryBean category = Stream.of(categoryBeans)
                        .filter(item -> TextUtils.equals(item.getTitle(), name))
                        .findFirst()
                        .orElse(null);
                if (category != null) {
                    // The first filter drops ids with no loaded store, so the get() in the map
                    // step always finds one.
                    return Stream.of(category.getStore_ids())
                            .filter(item -> Stream.of(storeList)
                                    .anyMatch(store -> store.getStoreId() == item.intValue()))
                            .map(item -> Stream.of(storeList)
                                    .filter(store -> store.getStoreId() == item.intValue())
                                    .findFirst()
                                    .get())
                            .toList();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * While selectedBrandId is not -1, it replaces the params' brand ids with that single brand.
     * The request's start, result and end come back through the StoreInfoGetter callback set in
     * initData.
     */
    private void searchStores() {
        if (searchParams == null) {
            searchParams = buildSearchParams();
        }
        if (selectedBrandId != -1) {
            searchParams.setBrand_ids(new ArrayList<Integer>(){{
                add(selectedBrandId);
            }});
        }
        storeInfoGetter.searchStore(searchParams, "summary");
    }

    private void setupCategoryTabs() {
        // categoryBeans is filled before the tabs are added. Selecting the "all" tab fires
        // onTabSelected, and the refresh it starts then does not build the tabs again.
        if (categoryTree != null && categoryTree.getRoot() != null) {
            Stream.of(categoryTree.getRoot().getChildList())
                    .forEach(item -> categoryBeans.add(item.getData()));
        }
        final TabLayout.Tab allCategories = mCategoryTab.newTab();
        allCategories.setText(getString(R.string.storelist_allcategories));
        mCategoryTab.addTab(allCategories, true);
        // One tab per category, titled as the category. getFilteredStores finds the category again
        // by this title, so duplicate titles resolve to the first category.
        Stream.of(categoryBeans)
                .forEach(item -> {
                    final TabLayout.Tab tab = mCategoryTab.newTab();
                    tab.setText(item.getTitle());
                    mCategoryTab.addTab(tab);
                });
    }

    /**
     * Builds the area filter from AreaHelper's cities. Each city is a group option keyed by its
     * name, whose sub-options are an all-districts entry followed by one option per district. A
     * leading all-cities option carries only an all-districts sub-option. Group options use the
     * city request key, sub-options the district key, and all are option type 2.
     */
    private void addAreaOptions(SearchItemBean searchItemBean) {
        final AreaHelper areaHelper = new AreaHelper(mContext);
        final List<SearchOption> optionList = new ArrayList<>(Stream
                .of(areaHelper.getCityBeanList())
                .map(item -> {
                    final SearchOption groupOption = new SearchOption();
                    groupOption.setOption_title(item.getName());
                    groupOption.setOption_type(2);
                    groupOption.setOption_request_key(getString(R.string.store_city_name));
                    groupOption.setOption_key(item.getName());

                    final List<SearchOption> subOptions = Stream.of(item.getDistricts()).map(subItem -> {
                        final SearchOption option = new SearchOption();
                        option.setOption_type(2);
                        option.setOption_request_key(getString(R.string.store_district_name));
                        option.setOption_title(subItem);
                        option.setOption_key(subItem);
                        return option;
                    }).toList();

                    final SearchOption noDistrictOption = new SearchOption();
                    noDistrictOption.setOption_type(2);
                    noDistrictOption.setOption_request_key(getString(R.string.store_district_name));
                    noDistrictOption.setOption_title(getString(R.string.g_searchalldistricts));

                    subOptions.add(0, noDistrictOption);
                    groupOption.setSub_options(subOptions);

                    return groupOption;
                }).toList());

        final SearchOption noOption = new SearchOption();
        noOption.setOption_type(2);
        noOption.setOption_request_key(getString(R.string.store_district_name));
        noOption.setOption_title(getString(R.string.g_searchalldistricts));

        final SearchOption allCountiesOption = new SearchOption();
        allCountiesOption.setOption_type(2);
        allCountiesOption.setOption_request_key(getString(R.string.store_city_name));

        allCountiesOption.setOption_title(getString(R.string.g_searchallcities));
        allCountiesOption.setSub_options(new ArrayList<SearchOption>(){{
            add(noOption);
        }});
        optionList.add(0, allCountiesOption);
        searchItemBean.setOptions(optionList);
    }

    /**
     * Offers one option per brand id that has details in brandInfoMap; ids without details are
     * left out. When selectedBrandId matches one of them only that brand is preselected, otherwise
     * all listed brands are. Example: brandIds [3, 7] with details for 3 only and no selected
     * brand gives options [3], all selected.
     */
    private void addBrandOptions(SearchItemBean searchItemBean) {
        final List<SearchOption> options = new ArrayList<>();
        final List<SearchOption> selectedOptions = new ArrayList<>();
        Stream.of(brandIds).forEach(item -> {
            final BrandInformationBean brandInformation = brandInfoMap.get(item);
            if (brandInformation != null) {
                final SearchOption option = new SearchOption();
                option.setOption_id(item);
                option.setOption_type(1);
                option.setOption_title(brandInformation.getTitle());
                final ImageBean resource = new ImageBean();
                resource.setNormal(brandInformation.getFeature_image_small().getUrl());
                option.setImage(resource);
                options.add(option);
                if (selectedBrandId == item) {
                    selectedOptions.add(option);
                }
            }
        });
        searchItemBean.setOptions(options);
        if (selectedOptions.isEmpty()) {
            searchItemBean.setSelected_options(options);
        } else {
            searchItemBean.setSelected_options(selectedOptions);
        }
    }

    /**
     * Orders stores by ascending distance. If reading either distance throws, the pair counts as
     * equal, so the exception does not leave the comparator.
     */
    public class DistanceComparator implements Comparator<StoreListData> {
        @Override
        public int compare(StoreListData first, StoreListData second) {
            try {
                return Float.compare(first.getDistance(), second.getDistance());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * The floating button is shown only in list mode and when the caller asks for it; map mode and
     * an open drawer hide it.
     */
    private void updateFloatingButton(boolean visible) {
        if (viewMode == 104 && visible) {
            floatingButton.show();
        } else {
            floatingButton.hide();
        }
    }

    /**
     * Fills the drawer items this screen handles: id 1 gets brand options, 5 area options and 7
     * view-mode options, while other items pass through unchanged. With no items the drawer is not
     * built at all.
     */
    private void setupFilterOptions() {
        if (!searchStore.getItems().isEmpty()) {
            Stream.of(searchStore.getItems())
                    .filter(item -> {
                        return item.getItem_id() == 1
                                || item.getItem_id() == 5 || item.getItem_id() == 7;
                    }).forEach(item -> {
                if (item.getItem_id() == 1) {
                    addBrandOptions(item);
                }
                if (item.getItem_id() == 5) {
                    addAreaOptions(item);
                }
                if (item.getItem_id() == 7) {
                    addViewModeOptions(item);
                }
            });
            searchDrawer.setData(searchStore)
                    .build();
        }
    }

    /**
     * Shows the stores for the current tab. Each store gets its brand name, image and map pins, a
     * distance when a location exists, and the configured image type. With a location the list is
     * sorted nearest first, so the first store, which becomes the selected one, is the nearest.
     * Stores are updated in place, so storeList sees these changes too.
     */
    private void refreshStoreList() {
        List<StoreListData> list = getFilteredStores();
        if (!list.isEmpty()) {
            setEmptyStatus(false);
            Stream.of(list).forEach(item -> {
                BrandInformationBean brandInfo = brandInfoMap.get(item.getBrandId());
                if (brandInfo == null) {
                    brandInfo = new BrandInformationBean();
                }
                item.setBrandName(brandInfo.getTitle());
                item.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
                item.setMapPinUnselect(brandInfo.getMap_pin_unselect());
                item.setMapPinSelected(brandInfo.getMap_pin_selected());
                if (location != null) {
                    item.setDistance(StoreListData.getDistanceNumber(location, item.getStoreLocation()));
                }
                item.setStoreImageType(AppConfigProvider.getInstance().getAppSetting().getStoreListImageType());
            });
            if (location != null) {
                Collections.sort(list, new CustomStoreListActivity.DistanceComparator());
            }
            StoreListData selectedStore = list.get(0);
            selectedStoreId = selectedStore.getStoreId();
            updateStoreInfoForm();
            listFragment.setStoreList(list);
            mapFragment.showStores(list, selectedStore.getStoreId());
        } else {
            setEmptyStatus(true);
        }
        // The badge shows how many stores are shown, including 0.
        mStoreListToolbar.setBadgeText(String.valueOf(list.size()));
    }

    /**
     * Copies the selected store's fields into the info card, searching all loaded stores rather
     * than the filtered list. An id with no loaded store leaves the card unchanged. The brand logo
     * shows only for multi-brand apps whose list image type is store.
     */
    private void updateStoreInfoForm() {
        Stream.of(storeList)
                .filter(item -> item.getStoreId() == selectedStoreId)
                .findFirst()
                .ifPresent(item -> {
                    storeInfoItem.setStoreName(item.getStoreName());
                    storeInfoItem.setStoreTel(item.getStoreTel());
                    storeInfoItem.setBrandImageUrl(item.getBrandImageUrl());
                    storeInfoItem.setBrandVisible(!AppConfigProvider.getInstance().getAppSetting().isSingleBrand()
                            && TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListImageType(), "store"));
                    storeInfoItem.setStoreAddress(item.getStoreAddress());
                    storeInfoItem.setDistanceText(item.getDistanceText(mContext));
                    storeInfoItem.setStoreImageUrl(item.getDisplayImageUrl());
                });
    }

    /**
     * Reads the optional brand id from the intent, then wires StoreInfoGetter's callback into the
     * shared request tracking: start adds its class name to pendingRequests, and finish removes it
     * and calls onRequestFinished.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedBrandId = getIntent().getExtras().getInt("store_brand_id", -1);
        } else {
            selectedBrandId = -1;
        }
        floatingButton = new FloatingButtonHelper(mContext);
        searchStore = AppConfigProvider.getInstance().getSearchSetting().getStore();
        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onFinishLoad() {
                pendingRequests.remove(storeInfoGetter.getClass().getName());
                onRequestFinished();
            }

            @Override
            public void onRequestFailure(boolean isServerfault, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isServerfault, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> list) {
                setErrorStatus(false);
                // New stores are appended, and details are fetched for all distinct brands in
                // storeList if any of them is missing from brandIds. Example: stores with brands
                // [2, 2, 4] give [2, 4]; if brandIds lacks 4, details for 2 and 4 are requested.
                if (!list.isEmpty()) {
                    setEmptyStatus(false);
                    storeList.addAll(Stream.of(list).map(item -> new StoreListData(item)).toList());
                    final List<Integer> brandList = Stream.of(storeList)
                            .map(StoreListData::getBrandId)
                            .distinct()
                            .toList();
                    if (Stream.of(brandList).anyMatch(i -> !brandIds.contains(i))) {
                        loadBrandInfo(brandList);
                    }
                } else {
                    setEmptyStatus(true);
                }
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                pendingRequests.add(storeInfoGetter.getClass().getName());
            }
        });
    }

    /**
     * Builds the filter drawer. Opening it hides the floating button, and closing it shows the
     * button again if list mode is on.
     */
    private void initSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }

                    @Override
                    public void onDrawerSlide(View view, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View view) {
                        updateFloatingButton(false);
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        updateFloatingButton(true);
                    }
                })
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onOkClick(String params) {
                        // The drawer returns its selections as JSON, which becomes the new search
                        // params. The brand label reads all brands only when the number of
                        // selected ids equals the total, so 5 of 5 shows all brands and 2 of 5
                        // shows specific brands. An empty brand selection is then widened to every
                        // brand, and reloadStores drops the search if a request is still pending.
                        searchParams = new Gson().fromJson(params, SearchStoreBody.Params.class);
                        int tabId = R.string.storelist_specificbrands;
                        if (searchParams.getBrand_ids().size() == brandIds.size()) {
                            tabId = R.string.storelist_allbrands;
                        }
                        mStoreListToolbar.setBrandButtonText(tabId);
                        if (searchParams.getBrand_ids().isEmpty()) {
                            searchParams.setBrand_ids(brandIds);
                        }
                        reloadStores(14);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onItemClick(SearchItemBean searchItemBean) {

                    }

                    @Override
                    public void onViewModeChange(int selector) {
                        // Keeps the toolbar's switch buttons in step with the drawer's view-mode
                        // choice before switching.
                        mStoreListToolbar.setSwitchButtonSelected(selector);
                        switchViewMode(selector);
                    }
                });
    }

    /**
     * Creates both fragments and adds them to the same container. The configured default view mode
     * decides which one is shown; a value other than map or list calls neither show nor hide.
     */
    private void initFragments() {
        mapFragment = new StoreMapFragment();
        mapFragment.setListener(new StoreMapFragment.StoreMapListener() {
            @Override
            public void onMapReady() {
                // Map readiness is the second gate of onReadyToDisplay, so a load that finished
                // earlier is displayed now.
                locationReady = true;
                onReadyToDisplay();
            }

            @Override
            public void onStoreSelected(int storeId) {
                // Map selections are ignored while there are no stores.
                if (storeList.isEmpty()) {
                    return;
                }
                selectedStoreId = storeId;
                updateStoreInfoForm();
            }
        });
        listFragment = new StoreListFragment();
        listFragment.setCallback(new StoreListFragment.StoreListFragmentCallback() {
            @Override
            public void onItemClick(int storeId) {
                openStoreDetail(storeId);
            }

            @Override
            public void onReady() {
                // Images are hidden when the image type is none, and brand labels show only for
                // multi-brand apps using store images, the same rule as the info card.
                listFragment.setImageVisible(!TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListImageType(), "none"));
                listFragment.setBrandVisible(!AppConfigProvider.getInstance().getAppSetting().isSingleBrand()
                        && TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListImageType(), "store"));
            }
        });

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(mStoreListFragmentContainer.getId(), listFragment);
        transaction.add(mStoreListFragmentContainer.getId(), mapFragment);
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListDefaultViewMode(), "map")) {
            transaction.show(mapFragment);
            transaction.hide(listFragment);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListDefaultViewMode(), "list")) {
            transaction.hide(mapFragment);
            transaction.show(listFragment);
        }
        transaction.commit();
    }

    private void initViews() {
        setNavTitleText(R.string.storelist_title);
        setEmptyViewContent(EmptyImageProvider.getInstance().getResId(), getString(EmptyTextProvider.getInstance().getResId()));
        TabLayoutHelper.applyStyle(mCategoryTab);
        mCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs with empty text do not trigger a refresh.
                if (!TextUtils.isEmpty(tab.getText())) {
                    refreshStoreList();
                }
            }
        });

        // Tapping the error view retries with a full reload.
        setOnErrorViewClickListener(v -> reloadStores(11));
        setOnEmptyViewClickListener(null, false);
        setNavBackVisibility(false);
        BottomTabBar.setupBottomTabBar(mContext, 4);
        // Single-brand apps hide the brand button. Otherwise the button opens the drawer at option
        // 1, the item id that setupFilterOptions fills with brand options.
        if (AppConfigProvider.getInstance().getAppSetting().isSingleBrand()) {
            mStoreListToolbar.setBrandButtonVisibility(false);
        } else {
            mStoreListToolbar.setBrandButtonVisibility(true);
            mStoreListToolbar.setBrandButtonText(R.string.storelist_allbrands);
            mStoreListToolbar.setBrandButtonClickListener(() -> {
                searchDrawer.openOptionDrawer(1);
            });
        }

        mStoreListToolbar.setSwitchButtonGroupType(201);
        // The filter button appears only when the search settings define drawer items.
        mStoreListToolbar.setFilterTextButtonVisibility(!searchStore.getItems().isEmpty());
        mStoreListToolbar.setFilterTextTitle(R.string.storelist_b_filter);
        mStoreListToolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int viewMode) {
                // The drawer's view-mode item is updated before switching so both controls agree.
                searchDrawer.setViewMode(viewMode);
                switchViewMode(viewMode);
            }
        });
        storeInfoItem = new StoreInfoItem(mContext);
        storeInfoItem.setImageVisible(!TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListImageType(), "none"));
        storeInfoItem.setBrandVisible(!AppConfigProvider.getInstance().getAppSetting().isSingleBrand() && TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListImageType(), "store"));
        // Tapping the card opens whichever store selectedStoreId holds at that moment.
        storeInfoItem.setItemClickListener(v -> {
            openStoreDetail(selectedStoreId);
        });
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(storeInfoItem);
        mStoreInfoForm.setAdapter(adapter);
        // The initial card visibility and switch button follow the default view mode, and anything
        // but list is treated as map here. viewMode itself stays 0 until the first switch.
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreListDefaultViewMode(), "list")) {
            mStoreInfoForm.setVisibility(View.GONE);
            mStoreListToolbar.setSwitchButtonSelected(104);
        } else {
            mStoreInfoForm.setVisibility(View.VISIBLE);
            mStoreListToolbar.setSwitchButtonSelected(102);
        }
    }

    /**
     * Opens the store detail screen through ARouter, choosing the route and the id key by the
     * configured detail type. Types other than Standard or Simple open nothing.
     */
    private void openStoreDetail(int storeId) {
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreDetailType(), "Standard")) {
            final Postcard request = ARouter.getInstance().build(getString(R.string.router_std_style_store_detail));
            request.withInt("std_style_store_detail_store_id", storeId);
            request.navigation(mContext);
        }
        if (TextUtils.equals(AppConfigProvider.getInstance().getAppSetting().getStoreDetailType(), "Simple")) {
            final Postcard request = ARouter.getInstance().build(getString(R.string.router_simple_style_store_detail));
            request.withInt("simple_style_store_detail_store_id", storeId);
            request.navigation(mContext);
        }
    }

    /**
     * Searches brands and appends the result to brandIds. When any brand exists, it loads
     * categories for the first brand only, searches stores and fetches brand details. Each of
     * these adds its own pending entry, so the removal in onRequestDone finishes the cycle only
     * after they end. No brands means no store search.
     */
    private void loadBrands() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().searchBrand(new RequestCallback<SearchBrandResponse>() {
                @Override
                public void onRequestFailure(boolean isServerFault, String resultCode, String message) {
                    Utility.showRequestFailureDialog(mContext, isServerFault, message);
                    setErrorStatus(true);
                }

                @Override
                public void onRequestSuccess(SearchBrandResponse response) {
                    setErrorStatus(false);
                    brandIds.addAll(response.getData());
                    if (!brandIds.isEmpty()) {
                        loadCategories(brandIds.get(0));
                        searchStores();
                        loadBrandInfo(response.getData());
                    }
                }

                @Override
                public void onRequestDone(String requestTag) {
                    pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                    onRequestFinished();
                }
            });
        }
    }

    /**
     * Requests the category tree for one brand through StoreApi, wrapped in ApiCallbackWrapper.
     * Its pending entry is the callback's class name.
     */
    private void loadCategories(int brandId) {
        showProgressDialog();
        pendingRequests.add(categoryCallback.getClass().getName());
        StoreApi.getInstance()
                .getStoreCategory(new StoreCategoryBody(new StoreCategoryBody.Params(brandId)), new ApiCallbackWrapper<>(mContext, categoryCallback));
    }

    /**
     * Builds categoryTree from the response for setupCategoryTabs. onRequestDone removes the entry
     * by the tag it receives, so the cycle completes only when that tag equals the class name
     * added in loadCategories.
     */
    private RequestCallback<StoreCategoryResponse> categoryCallback = new RequestCallback<StoreCategoryResponse>() {
        @Override
        public void onRequestSuccess(StoreCategoryResponse data) {
            setErrorStatus(false);
            categoryTree = new StoreCategoryTree(data.getData());
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            onRequestFinished();
        }

        @Override
        public void onRequestFailure(boolean isServerFault, String resultCode, String message) {
            Utility.showRequestFailureDialog(mContext, isServerFault, message);
            CustomStoreListActivity.this.setErrorStatus(true);
        }
    };

}
