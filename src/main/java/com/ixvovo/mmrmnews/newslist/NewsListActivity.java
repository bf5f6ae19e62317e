/*
 * Loads the news categories, then the news of the selected category, from the CMS API, and lists
 * them with their brand details. Control runs from onCreate to loadCategories, which rebuilds the
 * tab bar and calls loadNews; selecting a tab stores that tab's id in categoryIds and calls
 * loadNews again. loadNews converts each item to NewsListData, asks the brand info provider, when
 * there is one, for the distinct brand ids, fills in the brands and passes the list to show.
 * categoryIds is the only state carried from the tab listener to the request.
 */
package com.ixvovo.mmrmnews.newslist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.material.tabs.TabLayout;
import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.core.ui.TabLayoutHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnews.helper.NewsModuleEventHelper;
import com.ixvovo.mmrmnews.model.local.NewsListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The news list: a bar of news categories ("all" first, unless the config hides the bar) over the
 * news of the chosen category, as cards or rows by the config, with each item's brand. A tap opens
 * the item's link block in the configured news style.
 */
public class NewsListActivity extends BaseActivity {

    /**
     * Rebuilt from scratch on every category load; each tab's tag holds its category id, and the
     * all tab holds 0.
     */
    private TabLayout categoryTab;
    private NewsListAdapter adapter;
    /**
     * The filter sent with every news request: an empty list for the all tab and for the first
     * load, otherwise just the selected id.
     */
    private List<Integer> categoryIds = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.news_activity_news_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.newslist_title);
        categoryTab = findViewById(R.id.category_tab);
        RecyclerView list = findViewById(R.id.news_list);

        adapter = new NewsListAdapter(this);
        // Brand names and images are shown only when the app serves more than one brand.
        adapter.setBrandVisible(!AppConfigProvider.getInstance().getAppConfig().isSingleBrand());
        // Any default view mode other than exactly "list", null included, gives cards.
        adapter.setViewType("list".equals(AppConfigProvider.getInstance().getStyleConfig().getNewsListDefaultViewMode())
                ? ViewModeEnum.LIST : ViewModeEnum.CARD);
        // Records the click event before opening the link block; the load callbacks show the
        // progress dialog for as long as the link block is loading.
        adapter.setClickListener(data -> {
            NewsModuleEventHelper.getInstance().newsClickNews(data);
            LinkBlockHelper.linkBlock(mContext, data.getLinkBlock(), AppConfigProvider.getInstance().getStyleConfig().getNewsStyle(),
                    new LinkBlockHelper.LinkBlockLoadListener() {
                        @Override
                        public void onStartLoad() {
                            showProgressDialog();
                        }

                        @Override
                        public void onFinishLoad() {
                            dismissProgressDialog();
                        }
                    });
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        TabLayoutHelper.applyStyle(categoryTab);
        // The bar is only hidden: categories still load, their tabs are still built, and news
        // starts with the empty all filter.
        categoryTab.setVisibility(AppConfigProvider.getInstance().getStyleConfig().isNewsListCategoryBarHidden() ? View.GONE : View.VISIBLE);
        // Retrying from the error view starts over with categories, because a failure in either
        // request sets the error state; retrying from the empty view reloads only the news, with
        // the current filter.
        setOnErrorViewClickListener(v -> loadCategories());
        setOnEmptyViewClickListener(v -> loadNews());
        loadCategories();
    }

    private void loadCategories() {
        CMSListCategoryInformationBody.Params params = new CMSListCategoryInformationBody.Params();
        params.setType("news");
        // Paired with the dismiss in onRequestDone.
        showProgressDialog();
        CMSAPI.getInstance().cmsListCategoryInformation(new CMSListCategoryInformationBody(params),
                new ApiCallbackWrapper<>(mContext, new RequestCallback<CMSListCategoryInformationResponse>() {
                    @Override
                    public void onRequestSuccess(CMSListCategoryInformationResponse response) {
                        setErrorStatus(false);
                        // Takes the category list of the first response group whose type is news;
                        // when there is no such group, the bar ends up with only the all tab.
                        List<IdTitleBean> categories = Stream.of(response.getData())
                                .filter(bean -> "news".equals(bean.getType()))
                                .findFirst().map(CMSListCategoryInformationResponse.ListCategoryInformation::getCms_list_category)
                                .orElse(new ArrayList<>());
                        // The listener is detached before the tabs are removed and added, so none
                        // of those changes reaches it; the news is loaded once, explicitly, at the
                        // end.
                        categoryTab.clearOnTabSelectedListeners();
                        categoryTab.removeAllTabs();
                        // Tag 0 marks the all tab, and the listener turns it into an empty id
                        // list.
                        categoryTab.addTab(categoryTab.newTab().setText(R.string.newslist_all).setTag(0));
                        for (IdTitleBean category : categories) {
                            categoryTab.addTab(categoryTab.newTab().setText(category.getTitle()).setTag(category.getId()));
                        }
                        categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Every tag is set to an Integer above, so the cast holds.
                                int id = (Integer) tab.getTag();
                                // Example: the tab tagged 7 gives [7]; the all tab gives an empty
                                // list, the same filter the screen uses before any tab is chosen.
                                categoryIds = id == 0 ? new ArrayList<>() : Collections.singletonList(id);
                                loadNews();
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                        // Loads news once the bar is rebuilt, using categoryIds as it stands.
                        loadNews();
                    }

                    @Override
                    public void onRequestDone(String tag) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        // Shows the failure dialog, then the error view, whose click reloads the
                        // categories.
                        Utility.showRequestFailureDialog(mContext, networkError, message);
                        setErrorStatus(true);
                    }
                }));
    }

    private void loadNews() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("news");
        params.setCms_list_category_ids(categoryIds);
        showProgressDialog();
        CMSAPI.getInstance().searchCMSListItem(new CMSSearchListItemBody(params),
                new ApiCallbackWrapper<>(mContext, new RequestCallback<CMSSearchListItemResponse>() {
                    @Override
                    public void onRequestSuccess(CMSSearchListItemResponse response) {
                        // Every item is converted first so that brand ids can be read from the
                        // converted list.
                        List<NewsListData> news = Stream.of(response.getData()).map(NewsListData::new).toList();
                        // An empty result shows the empty view, whose click runs loadNews again.
                        setEmptyStatus(news.isEmpty());
                        // Example: items with brands 3, null, 3 and 5 give [3, 5], so each brand
                        // is asked for only once.
                        List<Integer> brandIds = Stream.of(news).map(NewsListData::getBrandId).withoutNulls().distinct().toList();
                        // With no brand to look up, or no provider, the items are shown without
                        // brand details.
                        if (brandIds.isEmpty() || getBrandInfoProvider() == null) {
                            show(news);
                            return;
                        }
                        // The reply arrives through the callback, and show waits for it; items
                        // whose brand is missing from the returned map keep null brand fields.
                        getBrandInfoProvider().getBrandInformation(brandIds, brands -> {
                            Stream.of(news).filter(item -> brands.get(item.getBrandId()) != null)
                                    .forEach(item -> item.setBrand(brands.get(item.getBrandId())));
                            show(news);
                        });
                    }

                    @Override
                    public void onRequestDone(String tag) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        // Handled the same way as a failed category load, so retrying from the
                        // error view starts again with categories.
                        Utility.showRequestFailureDialog(mContext, networkError, message);
                        setErrorStatus(true);
                    }
                }));
    }

    /**
     * Replaces the whole list instead of appending to it; the footer is shown only when there is
     * at least one item.
     */
    private void show(List<NewsListData> news) {
        adapter.clear();
        adapter.addAll(news);
        adapter.setFooterState(!news.isEmpty());
    }
}
