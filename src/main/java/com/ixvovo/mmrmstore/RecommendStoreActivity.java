/*
 * Store picker that loads stores, shows them in a list fragment and a map fragment, and returns
 * the picked store. onCreate adds both fragments and then starts the location check; every outcome
 * of the check calls loadStores, and only a found location enables distances and sorting.
 * loadStores fills stores, loadBrandNames adds brand titles, and showStores pushes the result to
 * the list and, once the map reports ready, to the map. selectedStoreId is shared state: row and
 * pin taps change it, and OK reads it to build the result.
 */
package com.ixvovo.mmrmstore;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommended-store picker that the profile and registration forms open for a result
 * (router_store_recommend_store): the stores of the asked brand (extra store_brand_id, else of
 * every brand), nearest first, as a list or a map. A row or pin tap picks a store (extra store_id
 * picks one at the start); OK returns brand_name, store_name, brand_id, store_id and store_code,
 * with empty names when none is picked, which clears the form's store.
 */
public class RecommendStoreActivity extends BaseActivity {

    private StoreListToolbar toolbar;
    private RecommendStoreListFragment listFragment;
    private RecommendStoreMapFragment mapFragment;
    /**
     * The one list both fragments are given; it is cleared and refilled on each load, so fragments
     * holding it see the new contents.
     */
    private final List<RecommendStoreListData> stores = new ArrayList<>();
    /**
     * Grows across loads; entries are added and never removed.
     */
    private final Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Stays null when permission is refused or no location is found, which turns off distances and
     * sorting.
     */
    private Location location;
    /**
     * Set only by the map fragment's callback; until then showStores updates only the list.
     */
    private boolean mapReady;
    /**
     * -1 means no brand extra, which asks for every brand.
     */
    private int brandId;
    /**
     * -1 means nothing is picked.
     */
    private int selectedStoreId;

    @Override
    protected int getContentView() {
        return R.layout.store_activity_recommend_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // store_brand_id defaults to -1, which loadStores turns into an empty brand list.
        brandId = getIntent().getIntExtra("store_brand_id", -1);
        selectedStoreId = getIntent().getIntExtra("store_id", -1);
        setNavTitleText(R.string.recommendstore_title);
        addNavRightButton(getString(R.string.g_ok), v -> returnSelection());
        toolbar = findViewById(R.id.store_list_toolbar);
        toolbar.setBadgeTextVisibility(false);
        toolbar.setFilterTextButtonVisibility(false);
        toolbar.setBrandButtonVisibility(false);
        toolbar.setSwitchButtonGroupType(201);
        // The screen starts in list mode, matching the map fragment being hidden below.
        toolbar.setSwitchButtonSelected(BasicListToolbar.MODE_LIST);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
            }

            @Override
            public void onSwitchButtonClick(int viewMode) {
                // The switch hides one fragment and shows the other, so neither is recreated and
                // the map keeps its state.
                boolean map = viewMode == BasicListToolbar.MODE_MAP;
                getSupportFragmentManager().beginTransaction()
                        .hide(map ? listFragment : mapFragment)
                        .show(map ? mapFragment : listFragment)
                        .commit();
            }
        });
        listFragment = new RecommendStoreListFragment();
        listFragment.setListener(this::select);
        mapFragment = new RecommendStoreMapFragment();
        mapFragment.setListener(new RecommendStoreMapFragment.RecommendMapListener() {
            @Override
            public void onMapReady() {
                mapReady = true;
                showStores();
            }

            @Override
            public void onStoreSelected(int storeId) {
                select(storeId);
            }
        });
        // commitNow attaches both fragments before the location check starts, so callbacks that
        // reach them find them added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.store_list_fragment_container, listFragment)
                .add(R.id.store_list_fragment_container, mapFragment)
                .hide(mapFragment)
                .commitNow();
        setOnErrorViewClickListener(v -> loadStores());
        // All three outcomes call loadStores, so the list loads with or without a location; on
        // success setUserLocation runs first so the map has it.
        LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                loadStores();
            }

            @Override
            public void onRequestLocationFailure() {
                loadStores();
            }

            @Override
            public void onRequestLocationSuccess(Location result) {
                location = result;
                mapFragment.setUserLocation(result);
                loadStores();
            }
        }).startCheck();
    }

    private void loadStores() {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        List<Integer> brandIds = new ArrayList<>();
        // An empty brand_ids list stands for every brand, as -1 means no brand was asked.
        if (brandId != -1) {
            brandIds.add(brandId);
        }
        params.setBrand_ids(brandIds);
        StoreInfoGetter getter = new StoreInfoGetter(mContext);
        getter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onRequestSuccess(List<StoreInformationBean> list) {
                setErrorStatus(false);
                // The empty view reflects this reply, but stores is still refilled and passed on.
                setEmptyStatus(list.isEmpty());
                stores.clear();
                for (StoreInformationBean bean : list) {
                    RecommendStoreListData data = new RecommendStoreListData(bean);
                    if (location != null) {
                        // Distance is set only with a known location; without one every row keeps
                        // its default distance.
                        data.setDistance(StoreListData.getDistanceNumber(location, bean.getLocation()));
                    }
                    stores.add(data);
                }
                if (location != null) {
                    // Ascending by distance, nearest first; with no location the server's order is
                    // kept.
                    Collections.sort(stores, (o1, o2) -> Float.compare(o1.getDistance(), o2.getDistance()));
                }
                loadBrandNames();
            }

            @Override
            public void onRequestFailure(boolean isNetworkException, String errorMessage) {
                // On failure stores keeps what an earlier load left, and nothing is shown again.
                Utility.showRequestFailureDialog(mContext, isNetworkException, errorMessage);
                setErrorStatus(true);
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
        // The second argument is passed to StoreInfoGetter as given.
        getter.searchStore(params, "summary");
    }

    /** The brand names the result carries, then the stores are shown. */
    private void loadBrandNames() {
        // Each brand id is asked for once. Example: stores of brands 3, 3 and 5 give [3, 5].
        List<Integer> brandIds = Stream.of(stores).map(StoreListData::getBrandId).distinct().toList();
        // With no provider or no stores, names are skipped, but showStores still runs so the list
        // clears or fills.
        if (getBrandInfoProvider() == null || brandIds.isEmpty()) {
            showStores();
            return;
        }
        getBrandInfoProvider().getBrandInformation(brandIds, map -> {
            brandInfoMap.putAll(map);
            for (RecommendStoreListData data : stores) {
                BrandInformationBean brand = brandInfoMap.get(data.getBrandId());
                // A store whose brand is missing from the reply keeps the brand name it had.
                if (brand != null) {
                    data.setBrandName(brand.getTitle());
                }
            }
            showStores();
        });
    }

    private void showStores() {
        for (RecommendStoreListData data : stores) {
            // Exactly the rows whose id equals selectedStoreId are checked, so -1 checks none.
            data.setChecked(data.getStoreId() == selectedStoreId);
        }
        listFragment.setStores(stores);
        // Runs from both the map's ready callback and the load, so whichever finishes last shows
        // the stores. Example: the map is ready before the load, so the call from onMapReady sees
        // no stores and the later call fills the map.
        if (mapReady && !stores.isEmpty()) {
            // The map is told to focus on the picked store, or on the first store when none is
            // picked; after sorting that is the nearest one.
            mapFragment.showStores(stores, selectedStoreId != -1 ? selectedStoreId : stores.get(0).getStoreId());
        }
    }

    /** A row or a pin picked this store: both views show it as the picked one. */
    private void select(int storeId) {
        // The id is stored even when no loaded store matches, and markChecked runs only when one
        // does.
        selectedStoreId = storeId;
        Stream.of(stores).filter(data -> data.getStoreId() == storeId).findFirst().ifPresent(listFragment::markChecked);
    }

    private void returnSelection() {
        Intent result = new Intent();
        // When no loaded store has selectedStoreId, no extras are added, yet RESULT_OK is still
        // returned.
        Stream.of(stores).filter(data -> data.getStoreId() == selectedStoreId).findFirst().ifPresent(data -> result
                .putExtra("brand_name", data.getBrandName())
                .putExtra("store_name", data.getStoreName())
                .putExtra("brand_id", data.getBrandId())
                .putExtra("store_id", data.getStoreId())
                .putExtra("store_code", data.getStoreInformationBean().getCode()));
        setResult(RESULT_OK, result);
        finish();
    }
}
