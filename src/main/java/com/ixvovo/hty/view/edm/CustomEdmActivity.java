/*
 * Shows a paged list of EDM entries, each with its brand name and small brand image, fetched
 * through the two injected providers. onCreate reads an optional brand filter from the intent,
 * sets up the pager and calls reload, which starts the brand search, the EDM search or both. Each
 * success can start a brand-information lookup. Every request adds a name to pendingRequests and
 * removes one when done, so onRequestsFinished renders through showEdmList only after the last
 * request finishes with no error flagged. The empty view restarts with a list-only reload and the
 * error view with a full reload.
 */
package com.ixvovo.hty.view.edm;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hty.app.R;
import lib.core.network.callback.RequestCallback;
import com.ixvovo.hty.view.BottomTabBar;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmedm.EdmListActivity;
import com.ixvovo.mmrmedm.adapter.EdmPagerAdapter;
import com.ixvovo.mmrmedm.config.emptyimage.EmptyImageConfig;
import com.ixvovo.mmrmedm.config.emptytext.EmptyTextConfig;
import com.ixvovo.mmrmedm.model.local.EdmListData;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class CustomEdmActivity extends EdmListActivity {

  @BindView(R.id.indicator)
  CircleIndicator mIndicator;
  @BindView(R.id.edm_pager)
  ViewPager mEdmPager;

  /**
   * Assigned by CustomEdmActivity$$ARouter$$Autowired.inject. Each load method checks its provider
   * for null and skips the request if the provider is unset.
   */
  BaseCMSSearchProvider searchProvider;
  BaseBrandInfoProvider brandProvider;

  private EdmPagerAdapter pagerAdapter;

  /**
   * Brand details keyed by brand id, filled by loadBrandInfo and read by showEdmList. reload never
   * clears this map, so entries build up across reloads.
   */
  private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
  private List<EdmListData> edmList = new ArrayList<>();
  private List<Integer> brandIds = new ArrayList<>();

  /**
   * Works as a counter of open requests. The same name can appear more than once, and
   * ArrayList.remove drops only one copy each time. So two brand-provider calls need two removals
   * before the list is empty.
   */
  private List<String> pendingRequests = new ArrayList<>();

  /**
   * Holds 11 or 14, the last reload type accepted. onRequestsFinished checks it to decide whether
   * to drop the brand filter.
   */
  private int loadType;
  /**
   * Brand filter read from the intent; -1 means no filter.
   */
  private int brandId;

  private CMSSearchListItemBody.Params searchParams;

  @Override
  protected int getContentView() {
    return R.layout.activity_custom_edm_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readBrandId();
    setupViews();
    reload(11);
  }

  @Override
  protected void onDestroy() {
    pagerAdapter.clearData();
    super.onDestroy();
  }

  private void loadEdmList() {
    // The params object is built once and reused by every later search. Brand ids set on it stay
    // until they are overwritten.
    if (searchParams == null) {
      searchParams = createSearchParams();
    }
    if (brandId != -1) {
      searchParams.setBrand_ids(new ArrayList<Integer>() {
        {
          add(brandId);
        }
      });
    }
    if (searchProvider != null) {
      showProgressDialog();
      // The entry is added before the request starts, so onRequestsFinished counts this search as
      // open until its own done callback removes the entry.
      pendingRequests.add(searchCallback.getClass().getName());

      searchProvider.getCMSSearchListItemInformation(searchParams, searchCallback);
    }
  }

  private RequestCallback<CMSSearchListItemResponse> searchCallback =
      new RequestCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse response) {
          setErrorStatus(false);
          // On a non-empty response the entries are appended, and the distinct brand ids of the
          // whole list go to loadBrandInfo. For example, entries with brands 5, 5 and 9 lead to a
          // single lookup for [5, 9].
          if (!response.isEmpty()) {
            setEmptyStatus(false);
            edmList.addAll(Stream.of(response.getData())
                .map(EdmListData::new).toList());
            List<Integer> brandIds = Stream.of(edmList).map(EdmListData::getBrandId).distinct().toList();
            loadBrandInfo(brandIds);

          } else {
            setEmptyStatus(true);
          }
        }

        @Override
        public void onRequestDone(String javaName) {
          // This runs after success and after failure alike. It drops the request's entry and then
          // checks whether every request is done.
          pendingRequests.remove(javaName);
          onRequestsFinished();
        }

        @Override
        public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
          // Sets the error flag so onRequestsFinished skips rendering. A later success clears the
          // flag again.
          Utility.showRequestFailureDialog(mContext, isTokenExpired, msg);
          setErrorStatus(true);
        }
      };

  private void showEdmList() {
    Stream.of(edmList).forEach(edm -> {
      // An entry whose brand was not fetched gets a fresh BrandInformationBean, so its name and
      // image come from that default object.
      BrandInformationBean brandInfo = brandInfoMap.get(edm.getBrandId());
      if (brandInfo == null) {
        brandInfo = new BrandInformationBean();
      }
      edm.setBrandName(brandInfo.getTitle());
      edm.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
    });
    pagerAdapter.setData(edmList);
    mIndicator.setViewPager(mEdmPager);
  }

  // 11 loads the brands and the EDM list, 14 only the EDM list.
  private void reload(int type) {
    // A reload asked for while any request is open is ignored, so taps on the empty or error view
    // during loading do nothing.
    if (pendingRequests.isEmpty()) {
      loadType = type;
      edmList.clear();
      pagerAdapter.clearData();
      switch (loadType) {
        // Type 11 starts the brand search and then the EDM search. Type 14 starts only the EDM
        // search. Any other value clears the data and starts nothing.
        case 11:
          loadBrands();
          // falls through to load the list as well

        case 14:
          loadEdmList();
          break;
      }
    }
  }

  private void onRequestsFinished() {
    if (pendingRequests.isEmpty()) {
      dismissProgressDialog();
      if (!isErrorStatus()) {
        // After a full reload the intent's brand filter is dropped, so later searches no longer
        // set it on the params.
        if (loadType == 11) {
          brandId = -1;
        }
        showEdmList();
      }
    }
  }

  private void loadBrands() {
    if (brandProvider != null) {
      // This entry and the one added by loadBrandInfo share a name. The removal in onRequestDone
      // and the one in the lookup callback each drop one copy.
      pendingRequests.add(brandProvider.getClass().getName());
      brandProvider.searchBrand(new RequestCallback<SearchBrandResponse>() {
        @Override
        public void onRequestSuccess(SearchBrandResponse response) {
          setErrorStatus(false);
          // The returned ids are stored and looked up at once, which adds another pending entry
          // for the lookup.
          brandIds.addAll(response.getData());
          loadBrandInfo(response.getData());
        }

        @Override
        public void onRequestDone(String javaName) {
          pendingRequests.remove(brandProvider.getClass().getName());
          onRequestsFinished();
        }

        @Override
        public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
          Utility.showRequestFailureDialog(mContext, isTokenExpired, msg);
          setErrorStatus(true);
        }
      });
    }
  }

  private void loadBrandInfo(List<Integer> ids) {
    if (brandProvider != null) {
      pendingRequests.add(brandProvider.getClass().getName());
      // The lookup callback merges the result map into brandInfoMap, removes one provider entry
      // and checks whether all requests are done.
      brandProvider.getBrandInformation(ids, it -> {
        brandInfoMap.putAll(it);
        pendingRequests.remove(brandProvider.getClass().getName());
        onRequestsFinished();
      });
    }
  }

  private CMSSearchListItemBody.Params createSearchParams() {
    CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
    params.setType("edm");
    return params;
  }

  private void readBrandId() {
    // With no intent or no extras, the filter defaults to -1, the same value used when the key is
    // missing.
    if (getIntent() != null && getIntent().getExtras() != null) {
      brandId = getIntent().getExtras().getInt("edm_brand_id", -1);
    } else {
      brandId = -1;
    }
  }

  private void setupViews() {
    setNavTitleText(R.string.edmlist_title);
    setEmptyViewContent(
        EmptyImageConfig.getInstance().getValue(),
        getString(EmptyTextConfig.getInstance().getValue())
    );
    setOnEmptyViewClickListener(view -> reload(14));
    setOnErrorViewClickListener(view -> reload(11));

    final int PAGE_MARGIN = getResources().getDimensionPixelSize(R.dimen.common_margin_size_20);
    pagerAdapter = new EdmPagerAdapter(getSupportFragmentManager());
    mEdmPager.setAdapter(pagerAdapter);
    mEdmPager.setOffscreenPageLimit(3);
    mEdmPager.setPageMargin(PAGE_MARGIN);

    setNavBackVisibility(false);

    BottomTabBar.setupBottomTabBar(mContext, 2);
  }
}
