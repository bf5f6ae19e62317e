/*
 * Lets the user pick a nearby store and check in there through a Facebook share, then records the
 * check-in as a completed mission. onCreate wires up the store getter, toolbar, filter drawer and
 * two fragments, then asks for the location; every location outcome starts the brand request, and
 * its success starts the store search. Each running request adds a key to pendingTasks and removes
 * it when done, and onTaskFinished acts only once the list is empty, so brand and store loading
 * finish together before the list and map are filled. Stores reach storeList only if their
 * external meta has both Facebook keys, and checkInStores maps store ids to the data the share
 * needs.
 */
package com.ixvovo.hty.checkin;

import timber.log.Timber;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import androidx.collection.SparseArrayCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.storecache.SearchConfig;
import com.ixvovo.hty.formitem.CheckInStoreView;
import com.ixvovo.hty.model.local.CheckInMissionStoreData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.MissionResultCallback;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.StoreListFragment;
import com.ixvovo.mmrmstore.StoreMapFragment;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import lib.core.network.callback.RequestCallback;
import common.toolkit.util.app.PackageChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class CheckInMissionActivity extends BaseActivity {
    @BindView(R.id.store_list_toolbar)
    StoreListToolbar mStoreListToolbar;
    @BindView(R.id.store_list_fragment_container)
    FrameLayout mStoreListFragmentContainer;
    @BindView(R.id.store_info_form)
    FormView mStoreInfoForm;
    /**
     * Created in initStoreInfoGetter; the Facebook login and share callbacks are registered on it
     * and fire only after onActivityResult forwards results to it.
     */
    CallbackManager callbackManager;

    // 為商店資訊Form準備 ViewHolder
    private CheckInStoreView checkInStoreView;
    private StoreInfoGetter storeInfoGetter;
    /**
     * Null until the first store search; then either the brand-only params from buildSearchParams
     * or the params parsed from the filter drawer, reused by every later search.
     */
    private SearchStoreBody.Params searchStoreParams;
    // 商店歸戶品牌
    private List<Integer> brandIds = new ArrayList<>();
    // 正在執行的請求
    private List<String> pendingTasks = new ArrayList<>();
    // 使用者位置
    private Location userLocation;
    // 地圖
    private StoreMapFragment mapFragment;
    // 列表
    private CheckInStoreListFragment storeListFragment;
    // 篩選
    private SearchModel searchModel;
    private SearchDrawer searchDrawer;

    /**
     * Last mode applied by switchViewMode, 102 or 104; it starts at 0, so the first switch to
     * either mode is always carried out.
     */
    private int viewMode;
    /**
     * Store the check-in button acts on; set to the nearest store by updateStoreList or to the
     * store tapped on the map.
     */
    private int selectedStoreId;

    /**
     * Both flags must be true before refreshIfReady draws anything, because the map may become
     * ready before or after the data arrives.
     */
    private boolean mapReady;
    private boolean dataLoaded;

    /**
     * Request code that onTaskFinished reads once pendingTasks drains, to decide what to refresh;
     * CHECK_IN_REQUEST matches neither branch there, so finishing a login or mission report
     * redraws nothing.
     */
    private int pendingRequest;

    /**
     * Stores from the latest search that carry both Facebook meta keys; startRequest clears it and
     * each store search result appends to it.
     */
    private List<StoreListData> storeList = new ArrayList<>();

    public CheckInMissionActivity() {
        super();
        new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                userLocation = locationResult.getLastLocation();
                if(pendingTasks.isEmpty()) {
                    startRequest(SEARCH_BRAND_REQUEST);
                }
                LocationServices.getFusedLocationProviderClient(mContext).removeLocationUpdates(this);
            }
        };
    }

    /**
     * 取得使用者位置資訊
     */
    private void requestLocation() {
        // The dialog stays up until onTaskFinished dismisses it after the brand and store requests
        // drain.
        showProgressDialog();
        // Rejection, success and failure all lead to the brand request, so loading goes on without
        // a location; only success stores it, and without it updateStoreList passes nothing to the
        // list or map.
        LocationPermissionHelper locationPermissionHelper = LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                startRequest(SEARCH_BRAND_REQUEST);
            }

            @Override
            public void onRequestLocationSuccess(Location location) {
                userLocation = location;
                startRequest(SEARCH_BRAND_REQUEST);
            }

            @Override
            public void onRequestLocationFailure() {
                startRequest(SEARCH_BRAND_REQUEST);
            }
        });
        locationPermissionHelper.startCheck();
    }

    /**
     * Builds an upper-cased id from the current time to the millisecond and the last four
     * characters of the device UUID, left-padded with zeros when shorter. For a UUID of "7f" the
     * suffix becomes "007F", giving the 17 time digits followed by "_A_007F".
     */
    private String buildTransactionId() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String uuid = Utility.getUUID(mContext);
        if(uuid.length() >= 4) {
            uuid = uuid.substring(uuid.length() - 4);
        } else {
            StringBuilder zeroBuilder = new StringBuilder();
            IntStream.range(0, 4 - uuid.length()).forEach(i -> zeroBuilder.append("0"));
            zeroBuilder.append(uuid);
            uuid = zeroBuilder.toString();
        }
        String dateTimeWithLength = format.format(calendar.getTime());
        return String.format("%s_A_%s", dateTimeWithLength, uuid).toUpperCase();
    }

    /**
     * Only the brand ids are set, so the first search covers the stores of the brands returned by
     * loadBrands.
     */
    private SearchStoreBody.Params buildSearchParams() {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(brandIds);
        return params;
    }

    private void searchStores() {
        if(searchStoreParams == null) {
            searchStoreParams = buildSearchParams();
        }
        // Uses the cached params, so a retry after filtering keeps the filter.
        storeInfoGetter.searchStore(searchStoreParams, "all");
    }

    @Override protected int getContentView() {
        return R.layout.activity_check_in_mission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews: it creates searchModel, which initViews reads to decide
        // whether the filter button shows.
        initStoreInfoGetter();
        initViews();
        initSearchDrawer();
        initFragments();
        // Requested last because its outcome calls startRequest, which needs the store getter, the
        // drawer and the fragments already set up.
        requestLocation();
    }

    private void initStoreInfoGetter() {
        callbackManager = CallbackManager.Factory.create();
        SearchConfig searchConfig = new SearchConfig(mContext);
        searchModel = searchConfig.getCheckInSearchModel();
        // 初始化商店資訊取得器
        storeInfoGetter = new StoreInfoGetter(mContext);
        // 設定商店資訊取得介面接收
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {

            // onStartLoad and onFinishLoad add and remove the same key, the getter's class name,
            // so the store search counts in pendingTasks while it runs.
            @Override public void onStartLoad() {
                showProgressDialog();
                pendingTasks.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onRequestFailure(boolean isNetworkProblem, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkProblem, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> storeList) {
                setErrorStatus(false);
                // An empty result marks the page empty and adds nothing, so updateStoreList later
                // finds storeList empty and leaves the list and map as they are.
                if(!storeList.isEmpty()) {
                    setEmptyStatus(false);
                    // Stores whose external meta lacks either key are dropped here. The map step
                    // also records a store in checkInStores, keyed by store id, but only when both
                    // values are non-empty, so a store with a blank value still appears in the
                    // list yet checkInStore ignores it. checkInStores is never cleared, so entries
                    // from earlier searches stay and a later entry with the same id overwrites
                    // them.
                    CheckInMissionActivity.this.storeList.addAll(
                        Stream.of(storeList)
                            .filter(s -> Stream.of(s.getExternal_meta()).anyMatch(m -> TextUtils.equals(m.getKey(), FB_PLACE_ID)))
                            .filter(s -> Stream.of(s.getExternal_meta()).anyMatch(m -> TextUtils.equals(m.getKey(), FB_CONTENT_URL)))
                            .map(s -> {
                                // findFirst always finds an entry here because the filters above
                                // required the key, so the fallback bean is not reached.
                                String placeId = Stream.of(s.getExternal_meta()).filter(m -> TextUtils.equals(m.getKey(), FB_PLACE_ID)).findFirst().orElse(new KeyValueBean()).getValue();
                                String contentUrl = Stream.of(s.getExternal_meta()).filter(m -> TextUtils.equals(m.getKey(), FB_CONTENT_URL)).findFirst().orElse(new KeyValueBean()).getValue();
                                if(!TextUtils.isEmpty(placeId) && !TextUtils.isEmpty(contentUrl)) {
                                    CheckInMissionStoreData storeData = new CheckInMissionStoreData(s.getStore_id(), s.getBrand_id(), placeId, contentUrl);
                                    checkInStores.put(s.getStore_id(), storeData);
                                }
                                return new StoreListData(s);
                            }).toList()
                    );
                } else {
                    setEmptyStatus(true);
                }
            }

            @Override public void onFinishLoad() {
                // Removing the key before calling onTaskFinished lets the last request to finish
                // trigger the refresh.
                pendingTasks.remove(storeInfoGetter.getClass().getName());
                onTaskFinished();
            }
        });
    }

    private void initSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext)
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {

                    @Override
                    public void onViewModeChange(int viewModeType) {
                        // Keeps the toolbar's switch in step with a mode picked in the drawer;
                        // onSwitchButtonClick does the reverse for the toolbar path.
                        mStoreListToolbar.setSwitchButtonSelected(viewModeType);
                        switchViewMode(viewModeType);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onItemClick(SearchItemBean item) {

                    }

                    @Override
                    public void onOkClick(String searchResultJsonStr) {
                        // The drawer's JSON replaces the brand-only params, so later searches use
                        // the chosen filters instead of brandIds.
                        searchStoreParams = new Gson().fromJson(searchResultJsonStr, SearchStoreBody.Params.class);
                        // startRequest ignores this while any request is still pending.
                        startRequest(SEARCH_STORE_REQUEST);
                    }
                });
    }

    private void initFragments() {
        mapFragment = new StoreMapFragment();
        mapFragment.setListener(new StoreMapFragment.StoreMapListener() {
            @Override
            public void onMapReady() {
                CheckInMissionActivity.this.mapReady = true;
                refreshIfReady();
            }

            @Override
            public void onStoreSelected(int storeId) {
                if(!CheckInMissionActivity.this.storeList.isEmpty()) {
                    CheckInMissionActivity.this.selectedStoreId = storeId;
                    updateSelectedStoreInfo();
                }
            }
        });

        storeListFragment = new CheckInStoreListFragment();
        storeListFragment.setCallback(new StoreListFragment.StoreListFragmentCallback() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onItemClick(int storeId) {
                checkInStore(storeId);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments share one container and are toggled with show and hide rather than
        // replaced, so each stays alive across switches.
        transaction.add(mStoreListFragmentContainer.getId(), storeListFragment);
        transaction.add(mStoreListFragmentContainer.getId(), mapFragment);

        // The configured default mode picks which one is visible; with any value other than "map"
        // or "list" neither is hidden. The store info form stays hidden either way until
        // switchViewMode(102) runs.
        if(TextUtils.equals(AppConfigProvider.getInstance().getConfig().getStoreListDefaultViewMode(), "map")) {
            transaction.show(mapFragment);
            transaction.hide(storeListFragment);
        }
        if(TextUtils.equals(AppConfigProvider.getInstance().getConfig().getStoreListDefaultViewMode(), "list")) {
            transaction.hide(mapFragment);
            transaction.show(storeListFragment);
        }

        transaction.commit();
    }

    private void initViews() {
        setNavTitleText(R.string.checkin_title);
        // Retrying from the error view restarts the whole chain from the brand request.
        setOnErrorViewClickListener(v -> startRequest(SEARCH_BRAND_REQUEST));
        setOnEmptyViewClickListener(v -> {}, false);

        mStoreListToolbar.setBrandButtonVisibility(false);

        mStoreListToolbar.setSwitchButtonGroupType(201);
        // The filter button is offered only when the search model has items, the same condition
        // applyFilterOptions checks before building the drawer.
        mStoreListToolbar.setFilterTextButtonVisibility(!searchModel.getItems().isEmpty());
        mStoreListToolbar.setFilterTextTitle(R.string.checkin_b_filter);

        mStoreListToolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int viewModeType) {
                searchDrawer.setViewMode(viewModeType);
                switchViewMode(viewModeType);
            }
        });

        checkInStoreView = new CheckInStoreView(mContext);
        // Checks in the store last selected, by the nearest-store pick or a map tap.
        checkInStoreView.setCheckInClickListener(v -> {
            checkInStore(selectedStoreId);
        });
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(checkInStoreView);
        mStoreInfoForm.setAdapter(adapter);
        // Hidden at first; switchViewMode shows it in map mode once stores are loaded.
        mStoreInfoForm.setVisibility(View.GONE);
    }

    private void loadBrands() {
        // Without a brand provider nothing is requested and no key is added to pendingTasks.
        if(getBrandInfoProvider() != null) {
            showProgressDialog();
            // Keyed by the provider's class name; onRequestDone removes the same key after success
            // and failure alike.
            pendingTasks.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().searchBrand(new RequestCallback<SearchBrandResponse>() {
                @Override
                public void onRequestSuccess(SearchBrandResponse body) {
                    setErrorStatus(false);
                    // Appended to the list that startRequest cleared and read by buildSearchParams
                    // when no params are cached; the store search starts while this request's key
                    // is still pending.
                    brandIds.addAll(body.getData());
                    searchStores();
                }

                @Override
                public void onRequestFailure(boolean isNetworkProblem, String errorStatus, String errorMessage) {
                    Utility.showRequestFailureDialog(mContext, isNetworkProblem, errorMessage);
                    setErrorStatus(true);
                }

                @Override
                public void onRequestDone(String errorStatus) {
                    pendingTasks.remove(getBrandInfoProvider().getClass().getName());
                    onTaskFinished();
                }
            });
        }
    }

    private boolean isFacebookLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // An expired token counts as logged out, which sends checkInStore to the login branch.
        return token != null && !token.isExpired();
    }

    /**
     * Fills the city filter item with a two-level tree: a leading "all cities" entry whose only
     * child is an "all districts" entry, then one entry per city whose children are an "all
     * districts" entry followed by each district. Each city entry uses the city-name request key
     * and its districts the district-name key.
     */
    private void loadCityOptions(SearchItemBean item) {
        AreaHelper areaHelper = new AreaHelper(mContext);
        List<SearchOption> options = new ArrayList<>(Stream.of(areaHelper.getCityBeanList()).map(city -> {
            SearchOption option = new SearchOption();
            option.setOption_title(city.getName());
            option.setOption_type(2);
            option.setOption_request_key(getString(R.string.store_city_name));
            option.setOption_key(city.getName());

            List<SearchOption> subOptions = Stream.of(city.getDistricts()).map(district -> {
                SearchOption subOption = new SearchOption();
                subOption.setOption_type(2);
                subOption.setOption_request_key(getString(R.string.store_district_name));
                subOption.setOption_title(district);
                subOption.setOption_key(district);
                return subOption;
            }).toList();

            SearchOption allOption = new SearchOption();
            allOption.setOption_type(2);
            allOption.setOption_request_key(getString(R.string.store_district_name));
            allOption.setOption_title(getString(R.string.g_searchalldistricts));
            // Inserted at index 0 so "all districts" comes before the city's own districts.
            subOptions.add(0, allOption);

            option.setSub_options(subOptions);

            return option;
        }).toList());

        SearchOption allDistrictsOption = new SearchOption();
        allDistrictsOption.setOption_type(2);
        allDistrictsOption.setOption_request_key(getString(R.string.store_district_name));
        allDistrictsOption.setOption_title(getString(R.string.g_searchalldistricts));

        SearchOption allCitiesOption = new SearchOption();
        allCitiesOption.setOption_type(2);
        allDistrictsOption.setOption_request_key(getString(R.string.store_city_name));
        allCitiesOption.setOption_title(getString(R.string.g_searchallcities));
        allCitiesOption.setSub_options(new ArrayList<SearchOption>() {{
            add(allDistrictsOption);
        }});

        // Placed first so "all cities" heads the list.
        options.add(0, allCitiesOption);

        item.setOptions(options);
    }

    /**
     * Runs after the brand request completes, filling the city and view-mode items before the
     * drawer is built from the model; with no items the drawer is not built.
     */
    private void applyFilterOptions() {
        if (!searchModel.getItems().isEmpty()) {
            // 5: 縣市, 7: 檢視模式
            Stream.of(searchModel.getItems()).filter(item -> item.getItem_id() == 1
                    || item.getItem_id() == 5
                    || item.getItem_id() == 7).forEach(item -> {
                if(item.getItem_id() == 5) {
                    loadCityOptions(item);
                }
                if(item.getItem_id() == 7) {
                    setupViewModeOptions(item);
                }
            });
            // Runs after each completed brand request; startRequest clears the drawer data before
            // that request.
            searchDrawer.setData(searchModel).build();
        }
    }

    /**
     * Sets each store's image type, and its distance when a location exists, then keeps only
     * stores nearer than the limit, sorted nearest first. With release distances of 30, 250 and 80
     * the list becomes 30 and 80, the store at 30 is selected and the badge reads "2".
     */
    private void updateStoreList() {
        if(!storeList.isEmpty()) {
            Stream.of(storeList).forEach(storeData -> {
                // 設定與使用者的距離
                if(userLocation != null) {
                    storeData.setDistance(StoreListData.getDistanceNumber(userLocation, storeData.getStoreLocation()));
                }
                // 設定商店圖片樣式
                storeData.setStoreImageType(AppConfigProvider.getInstance().getConfig().getStoreListImageType());
            });

            // Without a user location no store reaches the list, the map or the badge.
            if(userLocation != null) {
                /** 先將商店依據距離來排序　*/
                List<StoreListData> dataList = Stream.of(storeList).sorted(new DistanceComparator()).filter(sortedData -> {
                        // Debug builds use a far larger limit than the release limit of 100.
                        if(BuildConfigManager.isDebug()) {
                            return sortedData.getDistance() < 1000000f;
                        } else {
                            return sortedData.getDistance() < 100;
                        }
                }).toList();

                if(!dataList.isEmpty()) {
                    // The first entry is the nearest because the list was sorted before filtering.
                    StoreListData minDistanceStore = dataList.get(0);
                    // 設定最小距離的店家
                    selectedStoreId = minDistanceStore.getStoreId();
                    updateSelectedStoreInfo();

                    // Both views get the same filtered list; the map also gets the selected id.
                    storeListFragment.onStoreListLoaded(dataList);
                    mapFragment.showStores(dataList, minDistanceStore.getStoreId());
                    mStoreListToolbar.setBadgeText(String.valueOf(dataList.size()));
                } else {
                    mStoreListToolbar.setBadgeText("0");
                    // Stores were found but none is within the limit, so the page shows its empty
                    // state.
                    setEmptyStatus(true);
                }
            }
        }
    }

    /**
     * 更新商店資訊
     */
    private void updateSelectedStoreInfo() {
        // Does nothing when no store in storeList has the selected id.
        Stream.of(storeList)
                .filter(storeData -> storeData.getStoreId() == selectedStoreId)
                .findFirst().ifPresent(selectedStore -> {
                    checkInStoreView.setTitle(selectedStore.getStoreName());
                    checkInStoreView.setAddress(selectedStore.getStoreAddress());
                    checkInStoreView.setDistance(selectedStore.getDistanceText(mContext));
                });
    }

    // 102: 地圖模式, 104: 列表模式
    private void switchViewMode(int viewModeType) {
        // Repeating the current mode does nothing, so the toolbar and the drawer can both report
        // the same change.
        if(viewMode == viewModeType) {
            return;
        }

        viewMode = viewModeType;

        // The store info form appears only in map mode and only when stores are loaded; list mode
        // always hides it. Any other code updates viewMode but changes no views.
        if(viewModeType == 102) {
            if(!storeList.isEmpty()) {
                mStoreInfoForm.setVisibility(View.VISIBLE);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(storeListFragment);
            transaction.show(mapFragment);
            transaction.commit();
        }
        if(viewModeType == 104) {
            mStoreInfoForm.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mapFragment);
            transaction.show(storeListFragment);
            transaction.commit();
        }
    }

    /**
     * Gives the view-mode filter item a list option with id 104 and a map option with id 102, the
     * same codes switchViewMode handles, each with normal and selected images named by resource
     * entry name.
     */
    private void setupViewModeOptions(SearchItemBean item) {
        ImageBean listImage = new ImageBean();
        listImage.setNormal(getResources().getResourceEntryName(R.mipmap.btn_filter_view_list_n));
        listImage.setSelected(getResources().getResourceEntryName(R.mipmap.btn_filter_view_list_h));

        SearchOption listSearchOption = new SearchOption();
        listSearchOption.setOption_id(104);
        listSearchOption.setImage(listImage);

        ImageBean mapImage = new ImageBean();
        mapImage.setNormal(getResources().getResourceEntryName(R.mipmap.btn_filter_view_map_n));
        mapImage.setSelected(getResources().getResourceEntryName(R.mipmap.btn_filter_view_map_h));

        SearchOption mapSearchOption = new SearchOption();
        mapSearchOption.setOption_id(102);
        mapSearchOption.setImage(mapImage);

        item.setOptions(new ArrayList<SearchOption>() {{
            add(listSearchOption);
            add(mapSearchOption);
        }});

        // Preselects the option matching the configured default, as initFragments does for the
        // fragments.
        if(TextUtils.equals(AppConfigProvider.getInstance().getConfig().getStoreListDefaultViewMode(), "map")) {
            item.setSelected_option(mapSearchOption);
        }
        if(TextUtils.equals(AppConfigProvider.getInstance().getConfig().getStoreListDefaultViewMode(), "list")) {
            item.setSelected_option(listSearchOption);
        }
    }

    /**
     * Called by ShareResultCallback after a successful share; reports the mission for the store's
     * brand and store with a new transaction id. Its key in pendingTasks is the mission code,
     * removed in onRequestDone whether the report succeeds or fails.
     */
    final void completeFacebookCheckIn(CheckInMissionStoreData storeData) {
        final int brandId = storeData.getBrandId();
        final int storeId = storeData.getStoreId();
        showProgressDialog();
        pendingTasks.add(FB_PLACE_MISSION_CODE);
        MissionHelper.getInstance().thirdPartyMissionComplete(mContext, buildTransactionId(), FB_PLACE_MISSION_CODE, brandId, storeId, new MissionResultCallback<MissionTransactionInformationBean>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(MissionTransactionInformationBean body) {
                // Closing the success dialog goes through LoginChecker to the reward list.
                Utility.showCommonDialog(mContext, getString(R.string.checkin_a_checkinsuccessmsg), v -> {
                    LoginChecker.loginCheck(mContext, getString(R.string.router_reward_myreward_list));
                });
            }

            @Override
            public void onFailure(boolean isNetworkProblem, String errorStatus, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkProblem, errorMessage);
            }

            @Override
            public void onRequestDone() {
                pendingTasks.remove(FB_PLACE_MISSION_CODE);
                onTaskFinished();
            }
        });
    }

    private void checkInStore(int storeId) {
        // Set first so that onTaskFinished, after the login or the mission report, runs neither
        // refresh branch.
        pendingRequest = CHECK_IN_REQUEST;
        CheckInMissionStoreData storeData = checkInStores.get(storeId);
        // Only stores recorded in checkInStores with both values non-empty can be checked in; any
        // other store is ignored without a message.
        if(storeData != null && !TextUtils.isEmpty(storeData.getPlaceId()) && !TextUtils.isEmpty(storeData.getContentUrl())) {
            if(isFacebookLoggedIn()) {
                // Sharing needs the Facebook app both installed and enabled; the token is
                // refreshed first, and FacebookShareFlow continues once the refresh answers.
                if (PackageChecker.isPackageInstalled(mContext, FB_PACKAGE)
                && PackageChecker.isPackageEnabled(mContext, FB_PACKAGE)) {
                    // 若使用者有登入fb且有安裝fb app，則執行打卡流程
                    AccessToken.refreshCurrentAccessTokenAsync(new FacebookShareFlow(this, storeData));
                } else {
                    // 若使用者沒有安裝fb app，則提示安裝
                    Utility.showCommonDialog(mContext,
                            getString(R.string.checkin_a_installfbappmsg),
                            null);
                }
            } else {
                // When not logged in, a login starts, and its result returns through
                // callbackManager via onActivityResult.
                LoginManager loginManager = LoginManager.getInstance();
                showProgressDialog();
                pendingTasks.add(loginManager.getClass().getSimpleName());
                loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Calls itself again now that a token exists, so the check-in continues
                        // through the logged-in branch; the login key is removed afterwards.
                        checkInStore(storeId);
                        pendingTasks.remove(loginManager.getClass().getSimpleName());
                        onTaskFinished();
                    }

                    @Override
                    public void onCancel() {
                        pendingTasks.remove(loginManager.getClass().getSimpleName());
                        onTaskFinished();
                        // Cancelling the login shows the same permission message as a failed token
                        // refresh.
                        Utility.showCommonDialog(mContext,
                                getString(R.string.checkin_a_fbpermissionmsg), null);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        pendingTasks.remove(loginManager.getClass().getSimpleName());
                        onTaskFinished();
                        Timber.d(error.toString());
                    }
                });
                loginManager.logInWithReadPermissions((Activity) mContext, null);
            }
        }
    }

    /**
     * Runs only when no request is pending, so a new search cannot overlap one in flight.
     * storeList is cleared for each request; the brand request also clears the brand ids and
     * drawer data, which loadBrands and applyFilterOptions fill again.
     */
    private void startRequest(int requestCode) {
        if(pendingTasks.isEmpty()) {
            pendingRequest = requestCode;
            storeList.clear();

            switch (pendingRequest) {
                case SEARCH_STORE_REQUEST:
                    searchStores();
                    break;
                case SEARCH_BRAND_REQUEST:
                    brandIds.clear();
                    searchDrawer.clearData();
                    loadBrands();
                    break;
            }
        }
    }

    /**
     * Called from onMapReady and from onTaskFinished, so whichever of the map and the data arrives
     * last triggers the first draw.
     */
    private void refreshIfReady() {
        if(dataLoaded && mapReady) {
            // 標示使用者位置
            if(userLocation != null) {
                mapFragment.setUserLocation(userLocation);
            }
            updateStoreList();
        }
    }

    /**
     * Acts only when every pending key is gone, and dataLoaded stays true afterwards. After a
     * brand request the list is drawn only if the map is ready, and then the filter drawer is
     * built; after a store search from the drawer the list is redrawn directly.
     */
    private void onTaskFinished() {
        if(pendingTasks.isEmpty()) {
            dismissProgressDialog();
            dataLoaded = true;
            if(pendingRequest == SEARCH_BRAND_REQUEST) {
                refreshIfReady();
                applyFilterOptions();
            }
            if(pendingRequest == SEARCH_STORE_REQUEST) {
                updateStoreList();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login and share dialogs answer here; their callbacks wait in callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Orders stores by ascending distance; an exception while comparing makes the pair count as
     * equal.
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

    /**
     * Values kept in pendingRequest; startRequest and onTaskFinished handle only the two search
     * codes.
     */
    private static final int CHECK_IN_REQUEST = 15;
    private static final int SEARCH_STORE_REQUEST = 14;
    private static final int SEARCH_BRAND_REQUEST = 11;
    /**
     * Mission code sent with the mission report and also used as that report's key in
     * pendingTasks.
     */
    private static final String FB_PLACE_MISSION_CODE = "FB_PLACE";
    /**
     * Keys looked up in each store's external meta; a store needs both to be listed.
     */
    private static final String FB_PLACE_ID = "fb_place_id";
    private static final String FB_CONTENT_URL = "fb_checkin_url";
    /**
     * Package checked before the share flow opens.
     */
    private static final String FB_PACKAGE = "com.facebook.katana";

    /**
     * Maps a store id to the place id and content url the share needs; filled from store search
     * results.
     */
    private SparseArrayCompat<CheckInMissionStoreData> checkInStores = new SparseArrayCompat<>();
}
