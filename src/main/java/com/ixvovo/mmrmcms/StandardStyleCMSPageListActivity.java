/*
 * Lists a CMS book's chapters and pages, read as JSON from the launching intent, with a header row
 * for each chapter and a running page number on each page row. A search drawer shows one entry per
 * chapter with its page number or range, and choosing an entry scrolls the list to that chapter's
 * first page. Tapping a page row routes to the single-page activity with the whole book and the
 * page id. The order in onCreate matters: the adapter, search model and drawer must exist before
 * populateChapters fills them, and the floating button helper must exist before the drawer
 * listener uses it.
 */
package com.ixvovo.mmrmcms;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmcms.adapter.SimpleListAdapter;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.local.CMSListData;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class StandardStyleCMSPageListActivity extends BaseActivity {

    private BookBean book;
    /**
     * Numbers pages across the whole book and is never reset, so it relies on populateChapters
     * running once; a second run would continue from the last number.
     */
    private int pageCounter = 0;

    private SearchModel searchModel;

    private RecyclerView chapterList;
    private SimpleListAdapter adapter;
    private SearchDrawer searchDrawer;
    private FloatingButtonHelper floatingButtonHelper;

    private List<CMSListData> listData = new ArrayList<>();

    private void bindViews() {
        chapterList = (RecyclerView) findViewById(R.id.cms_chapter_list);
    }

    private void readIntentExtras() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            String json = getIntent().getExtras().getString("standard_style_cms_page_list_book");
            if (!TextUtils.isEmpty(json)) {
                book = new Gson().fromJson(json, BookBean.class);
            }
        }

        // Created here so the drawer listener in setupSearchDrawer can hide and show it.
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void setupSearchDrawer() {
        searchModel = new SearchModel();
        searchModel.setCancel_button_title(getResources().getResourceEntryName(AppConfigProvider.getInstance().getStringRes("stdstylecmspagelistsearch_b_back")));
        searchModel.setTitle(getResources().getResourceEntryName(AppConfigProvider.getInstance().getStringRes("stdstylecmspagelistsearch_title")));

        searchDrawer = new SearchDrawer(mContext)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        floatingButtonHelper.hide();
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        floatingButtonHelper.show();
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                })
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick(String text) {

                    }

                    @Override
                    public void onItemClick(SearchItemBean item) {
                        // Picks the first chapter whose title equals the item's title; a matching
                        // chapter with no pages leads to no scroll.
                        Stream.of(book.getChapters())
                                .filter(v -> TextUtils.equals(item.getTitle(), v.getTitle()))
                                .findFirst()
                                .ifPresent(v -> {
                                    if (!v.getPages().isEmpty()) {
                                        int pageId = v.getPages().get(0).getPage_id();

                                        // The index is into listData, the same list given to the
                                        // adapter, and it counts chapter header rows as well as
                                        // page rows. Example: a chapter A with 2 pages followed by
                                        // chapter B puts B's first page at index 4 (A header, two
                                        // pages, B header).
                                        Stream.of(listData)
                                                .findIndexed((i, t) -> t.getPageId() == pageId)
                                                .ifPresent(e -> {
                                                    int position = e.getFirst();
                                                    chapterList.smoothScrollToPosition(position);
                                                });
                                    }
                                });
                    }

                    @Override
                    public void onViewModeChange(int viewMode) {

                    }
                });
    }

    private void setupChapterList() {
        setNavTitleText(AppConfigProvider.getInstance().getStringRes("stdstylecmspagelist_title"));
        addNavRightButton(getString(AppConfigProvider.getInstance().getStringRes("stdstylecmspagelist_b_chapters")), v -> {
            // Guards against a click arriving before setupSearchDrawer has run; once onCreate has
            // finished, the drawer is set.
            if (null != searchDrawer) {
                searchDrawer.openDrawer();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());

        adapter = new SimpleListAdapter(mContext);
        // The footer row is turned off; the full list is added in one call in populateChapters.
        adapter.setFooterState(false);
        adapter.setOnItemClickListener(item -> {
            int pageId = item.getPageId();

            Postcard routerRequest = ARouter.getInstance().build(getString(R.string.cms_router_standard_style_cms_page));
            // These extra keys are the ones the page activity reads in readIntentExtras; the book
            // is serialized whole so that activity can rebuild the chapters and count pages.
            routerRequest.withString("standard_style_cms_page_book", new Gson().toJson(book));
            routerRequest.withInt("standard_style_cms_page_page_id", pageId);

            routerRequest.navigation(mContext);
        });

        chapterList.setAdapter(adapter);
        chapterList.addItemDecoration(dividerItemDecoration);
        chapterList.setLayoutManager(linearLayoutManager);
    }

    private void populateChapters() {
        if (null != book) {
            // This local shadows the RecyclerView field of the same name within this method.
            List<ChapterBean> chapterList = book.getChapters();

            List<SearchItemBean> searchItemBeanList = new ArrayList<>();

            // The list is replaced rather than cleared, so the lambdas below append to the new
            // list through the field.
            listData = new ArrayList<>();
            Stream.of(chapterList)
                    .forEach(v -> {
                        List<Integer> pageNumberList = new ArrayList<>();

                        CMSListData chapter = new CMSListData(v.getTitle());
                        listData.add(chapter);

                        listData.addAll(
                                Stream.of(v.getPages())
                                        .map(e -> {
                                            pageCounter++;
                                            CMSListData page = new CMSListData(e);
                                            // Example: a first chapter with 2 pages gets 1 and 2,
                                            // and a second chapter with 3 pages gets 3, 4 and 5,
                                            // so its search text uses the range 3 to 5.
                                            page.setPageNumber(pageCounter);

                                            pageNumberList.add(pageCounter);
                                            return page;
                                        })
                                        .toList()
                        );

                        SearchItemBean searchItemBean = new SearchItemBean();
                        searchItemBean.setItem_id(4);
                        searchItemBean.setTitle(v.getTitle());
                        // A chapter without pages gets no text but still appears in the drawer.
                        if (!pageNumberList.isEmpty()) {
                            String text;
                            // A single page uses the single-number string; more pages use the
                            // first and last numbers from pageNumberList, which are in ascending
                            // order.
                            if (pageNumberList.size() == 1) {
                                text = getString(
                                        AppConfigProvider.getInstance().getStringRes("stdstylecmspagelistsearch_singlepagenumber"),
                                        pageNumberList.get(0));
                            } else {
                                text = getString(
                                        AppConfigProvider.getInstance().getStringRes("stdstylecmspagelistsearch_pagerange"),
                                        pageNumberList.get(0),
                                        pageNumberList.get(pageNumberList.size() - 1));
                            }
                            searchItemBean.setText(text);
                        }

                        searchItemBeanList.add(searchItemBean);
                    });

            // searchModel and searchDrawer come from setupSearchDrawer, which must run first;
            // build is called on the drawer after its data is set.
            searchModel.setItems(searchItemBeanList);
            searchDrawer.setData(searchModel).build();

            // Rows go to the adapter only after the drawer is filled; when the book is null,
            // neither is filled.
            adapter.addAll(listData);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cms_activity_standard_style_cms_page_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupChapterList();
        // setupChapterList comes before setupSearchDrawer, and both come before populateChapters,
        // which uses the adapter, model and drawer they create.
        setupSearchDrawer();

        populateChapters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_stdstylecmspages));
    }
}
