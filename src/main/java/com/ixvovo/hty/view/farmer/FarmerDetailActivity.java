/*
 * Shows one CMS book entry in two tabs, info and links. onCreate reads the book id, adds the tabs,
 * attaches the listener and requests the book. The first page across all chapters is then
 * requested, and its data builds both tab fragments. Each request adds its callback's class name
 * to pendingRequests and removes an entry when done. onRequestsFinished shows the first tab only
 * when that list is empty and no error was flagged. Selecting a tab swaps the fragment in the
 * container, using the position stored in the tab's tag.
 */
package com.ixvovo.hty.view.farmer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hty.app.R;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.ui.util.UiUtility;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.core.ui.TabLayoutHelper;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class FarmerDetailActivity extends BaseActivity {

  @BindView(R.id.category_tab)
  TabLayout mCategoryTab;
  @BindView(R.id.fragment_container)
  FrameLayout mFragmentContainer;

  private FarmerInfoFragment infoFragment;
  private FarmerLinkFragment linkFragment;

  private int bookId;
  /**
   * Names of open requests. Nothing is rendered until this list is empty.
   */
  private List<String> pendingRequests = new ArrayList<>();

  @Override
  protected int getContentView() {
    return R.layout.activity_farmer_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTabs();
    setupTabListener();
    requestBook();
  }

  /**
   * A position other than 0 or 1, or a fragment not yet built, leaves fragment null, and
   * showFragment then does nothing.
   */
  private void showTab(int position) {
    BaseFragment fragment = null;
    switch (position) {
      case 0:
        fragment = infoFragment;
        break;

      case 1:
        fragment = linkFragment;
        break;
    }

    showFragment(fragment);
  }

  private void initTabs() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Without extras, bookId stays 0 and that id is the one requested.
      bookId = bundle.getInt("farmer_cms_book_id");
    }

    TabLayout.Tab tabInfo = mCategoryTab.newTab();
    tabInfo.setText(R.string.farmerdetail_info);
    tabInfo.setTag(0);
    // The first tab is added as selected before setupTabListener attaches the listener. No
    // selection callback fires here, so the first fragment appears only through
    // onRequestsFinished.
    mCategoryTab.addTab(tabInfo, true);

    TabLayout.Tab tabLink = mCategoryTab.newTab();
    tabLink.setText(R.string.farmerdetail_link);
    tabLink.setTag(1);
    mCategoryTab.addTab(tabLink);
  }

  private void setupTabListener() {
    setNavTitleText(R.string.farmerdetail_title);
    TabLayoutHelper.applyStyle(mCategoryTab);
    mCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tabs with empty text are ignored. The tag set in initTabs gives the position.
        if (!TextUtils.isEmpty(tab.getText())) {
          Integer position = (Integer) tab.getTag();
          if (position != null) {
            showTab(position);
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private RequestCallback<CMSBookResponse> bookCallback = new RequestCallback<CMSBookResponse>() {
    @Override
    public void onRequestSuccess(CMSBookResponse response) {
      // Pages from all chapters are flattened in chapter order, and only the first page is
      // fetched. A book with no pages starts no page request, so both fragments stay null and
      // showTab(0) shows nothing.
      List<PageBean> pages = Stream.of(response.getData().getChapters())
          .flatMap(chapter -> Stream.of(chapter.getPages()))
          .toList();
      if (!pages.isEmpty()) {
        requestBookPage(pages.get(0).getPage_id());
      }
    }

    @Override
    public void onRequestDone(String javaName) {
      // Removes the entry; rendering waits while a page request is still pending.
      pendingRequests.remove(javaName);
      onRequestsFinished();
    }

    @Override
    public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
      Utility.showRequestFailureDialog(mContext, isTokenExpired, msg);
      setErrorStatus(true);
    }
  };

  private RequestCallback<CMSBookPageResponse> pageCallback = new RequestCallback<CMSBookPageResponse>() {
    @Override
    public void onRequestSuccess(CMSBookPageResponse response) {
      setErrorStatus(false);
      // Both fragments are built from the same page data, and each keeps its own JSON copy in its
      // arguments.
      infoFragment = FarmerInfoFragment.newInstance(response.getData());
      linkFragment = FarmerLinkFragment.newInstance(response.getData());
    }

    @Override
    public void onRequestDone(String javaName) {
      pendingRequests.remove(javaName);
      onRequestsFinished();
    }

    @Override
    public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
      Utility.showRequestFailureDialog(mContext, isTokenExpired, msg);
      setErrorStatus(true);
    }
  };

  private void requestBookPage(int pageId) {
    CMSBookPageBody.Params params = new CMSBookPageBody.Params();
    params.setPage_id(pageId);
    pendingRequests.add(pageCallback.getClass().getName());
    CMSAPI.getInstance().cmsBookPage(new CMSBookPageBody(params),
        new ApiCallbackWrapper<>(mContext, pageCallback));
  }

  private void requestBook() {
    // The progress dialog opened here is closed by onRequestsFinished once every request is done,
    // even after a failure.
    showProgressDialog();

    CMSBookBody.Params params = new CMSBookBody.Params();
    params.setBook_id(bookId);
    pendingRequests.add(bookCallback.getClass().getName());
    CMSAPI.getInstance().cmsBook(new CMSBookBody(params),
        new ApiCallbackWrapper<>(mContext, bookCallback));
  }

  private void showFragment(Fragment fragment) {
    // Null fragments and contexts that UiUtility reports as invalid are skipped.
    // commitAllowingStateLoss lets the replace go through even after the activity state has been
    // saved.
    if (fragment != null && !UiUtility.isContextInvalid(mContext)) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(mFragmentContainer.getId(), fragment);
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  private void onRequestsFinished() {
    if (pendingRequests.isEmpty()) {
      dismissProgressDialog();
      // After an error the dialog still closes, but no tab content is shown.
      if (!isErrorStatus()) {
        showTab(0);
      }
    }
  }
}
