/*
 * Lists freeway service areas using three chained requests: brands, then the stores of those
 * brands, then each store's information. Only stores whose meta data has a freeway, a from
 * location and an end location are shown. Their information is kept by store id, so tapping a row
 * can open a web page with those three values as extras. All three steps share one list of pending
 * request names, and the progress dialog closes only once that list is empty. Tapping the error
 * view restarts the chain from the brands.
 */
package com.ixvovo.hty.view.servicearea;

import timber.log.Timber;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.hty.adapter.ServiceAreaRecyclerAdapter;
import com.ixvovo.hty.model.local.ServiceAreaListData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import lib.core.network.callback.RequestCallback;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreewayServiceAreaListActivity extends BaseActivity {

  private ServiceAreaRecyclerAdapter adapter;
  /**
   * Filled only for stores that pass the meta data filter, and read by the row click listener.
   */
  private Map<Integer, StoreInformationBean> storeInfoById = new HashMap<>();

  @BindView(R.id.service_area_list) RecyclerView mServiceAreaList;

  // Class names of the providers with a request in flight; the progress dialog closes once it is empty.
  private List<String> pendingRequests = new ArrayList<>();

  @Override
  protected int getContentView() {
    return R.layout.activity_service_area_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views and the adapter are set up before the first request, because the last callback calls
    // adapter.addAll.
    initViews();
    loadBrands();
  }

  /**
   * Does nothing, and shows no dialog, when there is no brand provider. The provider's class name
   * is queued before the request is sent, so the dialog stays up until onRequestDone removes it.
   */
  private void loadBrands() {
    if (getBrandInfoProvider() != null) {
      showProgressDialog();
      pendingRequests.add(getBrandInfoProvider().getClass().getName());
      getBrandInfoProvider().searchBrand(new RequestCallback<SearchBrandResponse>() {

        @Override
        public void onRequestSuccess(SearchBrandResponse data) {
          setErrorStatus(false);
          loadStores(data.getData());
        }

        @Override
        public void onRequestDone(String className) {
          // Removes the name by asking the provider again rather than using the className
          // argument.
          pendingRequests.remove(getBrandInfoProvider().getClass().getName());
          dismissProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorPrompt, String errorMessage) {
          Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
          // The error state enables the error view, whose click runs loadBrands again.
          setErrorStatus(true);
        }
      });
    }
  }

  /**
   * Sends the brand ids, as received, to the store search, and queues the store provider's name
   * under the same rule as loadBrands.
   */
  private void loadStores(List<Integer> brandIds) {
    if (getStoreProvider() != null) {
      SearchStoreBody.Params params = new SearchStoreBody.Params();
      params.setBrand_ids(brandIds);
      pendingRequests.add(getStoreProvider().getClass().getName());
      getStoreProvider().searchStore(params, new RequestCallback<SearchStoreResponse>() {

        @Override
        public void onRequestSuccess(SearchStoreResponse data) {
          loadStoreInformation(data.getData());
        }

        @Override
        public void onRequestDone(String message) {
          // List.remove(Object) drops one matching entry. The store provider is queued twice, here
          // and in loadStoreInformation, so each of those entries is cleared by its own callback.
          pendingRequests.remove(getStoreProvider().getClass().getName());
          dismissProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorPrompt, String errorMessage) {
          Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
          setErrorStatus(true);
        }

      });
    }
  }

  /**
   * Example: with one brand name and one store name pending, the first removal leaves one entry
   * and the dialog stays open. Only the second removal empties the list and closes it.
   */
  private void dismissProgressIfIdle() {
    if (pendingRequests.isEmpty()) dismissProgressDialog();
  }

  private void loadStoreInformation(final List<Integer> storeIdList) {
    if (getStoreProvider() != null) {
      pendingRequests.add(getStoreProvider().getClass().getName());
      // Requests information for every store id with the "all" argument. The success lambda looks
      // up each id with get. Both the success and the failure lambda remove the queued name, so
      // the dialog can close whichever way the request ends.
      getStoreProvider().storeInformation(storeIdList, "all", storeInfoList -> {
        // Keep only stores that carry the freeway, from and end locations in their meta data
        List<ServiceAreaListData> serviceAreaList =
                Stream.of(storeIdList)
                        .filter(id -> {
                          // A store absent from the result is dropped. So is one where any of the
                          // three meta values is null or empty.
                          StoreInformationBean bean = storeInfoList.get(id);
                          if (bean != null) {
                            Map<String, String> metaMap = bean.getExternalMetaMap();
                            return !TextUtils.isEmpty(metaMap.get("freeway"))
                                    && !TextUtils.isEmpty(metaMap.get("from_location"))
                                    && !TextUtils.isEmpty(metaMap.get("end_location"));
                          }
                          return false;
                        })
                        .map(id -> {
                          StoreInformationBean infoBean = storeInfoList.get(id);
                          // Logs each kept store's information as JSON at debug level.
                          Timber.d(new com.google.gson.Gson().toJson(infoBean));
                          if (infoBean != null) {
                            storeInfoById.put(infoBean.getStore_id(), infoBean);
                          }
                          // Rows follow the order of storeIdList, not the order of the response.
                          return new ServiceAreaListData(infoBean);
                        })
                        .toList();
        // addAll appends to the rows already in the adapter.
        adapter.addAll(serviceAreaList);
        pendingRequests.remove(getStoreProvider().getClass().getName());
        dismissProgressIfIdle();
      }, (isNetworkError, errorPrompt, errorMessage) -> {
        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        setErrorStatus(true);
        pendingRequests.remove(getStoreProvider().getClass().getName());
        dismissProgressIfIdle();
      });
    }
  }

  private void initViews() {

    setNavTitleText(R.string.freewayservicearea_title);

    setOnErrorViewClickListener(view -> loadBrands());

    LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

    // The divider follows the list's vertical orientation and uses the app's own divider drawable.
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, manager.getOrientation());
    dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

    adapter = new ServiceAreaRecyclerAdapter(mContext);
    // A row whose id has no kept store information does nothing when tapped. Otherwise the router
    // route gets the row name as the title, plus the three meta values under the same keys that
    // FreewayServiceAreaWebActivity reads.
    adapter.setOnServiceAreaClickListener(data -> {
      StoreInformationBean bean = storeInfoById.get(data.getId());
      if (bean != null) {
        Map<String, String> metaMap = bean.getExternalMetaMap();
        Postcard router = ARouter.getInstance().build(getString(R.string.router_service_area_web));
        router.withString("web_activity_title", data.getName());
        router.withString("freeway", metaMap.get("freeway"));
        router.withString("from_location", metaMap.get("from_location"));
        router.withString("end_location", metaMap.get("end_location"));
        router.navigation();
      }
    });

    mServiceAreaList.setLayoutManager(manager);
    mServiceAreaList.addItemDecoration(dividerItemDecoration);
    mServiceAreaList.setAdapter(adapter);
  }

}
