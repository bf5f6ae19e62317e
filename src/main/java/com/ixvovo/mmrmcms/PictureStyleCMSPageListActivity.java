/*
 * Shows every page of a CMS book in a two-column grid, with chapter titles as full-width rows, and
 * returns a chosen page id to its caller. The book arrives as JSON in the intent. populateItems
 * turns it into a flat list of chapter and page rows for the adapter and into drawer items for
 * jumping to chapters. Tapping a page row, or a chapter in the drawer, ends the activity. The
 * result holds the page id under the same key the cover activity reads in onActivityResult.
 */
package com.ixvovo.mmrmcms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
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

/**
 * Picture style page list activity shows cms page list
 */
public class PictureStyleCMSPageListActivity extends BaseActivity {
  // book data get from cms backend
  private BookBean book;
  // drawer search model, for selecting each item
  private SearchModel searchModel;

  // ui elements
  private RecyclerView recyclerView;
  /**
   * Created in setupViews, which must run before populateItems adds rows to it.
   */
  private SimpleListAdapter adapter;
  /**
   * Tapping a chapter here returns that chapter's first page instead of scrolling the grid.
   */
  private SearchDrawer searchDrawer;

  // data source
  private List<CMSListData> items = new ArrayList<>();

  // page counter
  private int pageCounter;

  /**
   * Finish this activity with a page id as the returned data
   */
  private void finishWithPage(int pageId) {
    // The extra key matches the one the cover activity reads when request code 11 returns
    // RESULT_OK.
    Intent data = new Intent();
    data.putExtra("picture_style_cms_page_cover_page_id", pageId);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Bind XML elements
   */
  private void bindViews() {
    recyclerView = findViewById(R.id.picture_style_cms_page_list);
  }

  /**
   * Read intent extras
   */
  private void readIntentExtras() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      String json = getIntent().getExtras().getString("picture_style_cms_page_list_book");
      // Gson returns null for a null JSON string, so book can stay null; populateItems then treats
      // it as an empty chapter list.
      book = new Gson().fromJson(json, BookBean.class);
    }
  }

  /**
   * Setup search drawer widget
   */
  private void setupSearchDrawer() {
    searchModel = new SearchModel();
    searchModel.setCancel_button_title(
        getResources()
            .getResourceEntryName(
                AppConfigProvider.getInstance().getStringId("picstylecmspagecoversearch_b_back")));
    searchModel
        .setTitle(getResources()
            .getResourceEntryName(
                AppConfigProvider.getInstance().getStringId("picstylecmspagecoversearch_title")));

    searchDrawer = new SearchDrawer(mContext)
        .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
          @Override
          public void onViewModeChange(int viewMode) {

          }

          @Override
          public void onCancelClick() {

          }

          @Override
          public void onItemClick(SearchItemBean searchItemBean) {
            // Matches a chapter by title, first match first, and returns its first page id.
            // Chapters with no pages do nothing.
            Stream.of(book.getChapters())
                .filter((chapter) -> TextUtils.equals(searchItemBean.getTitle(), chapter.getTitle()))
                .findFirst()
                .ifPresent((chapter) -> {
                  if (!chapter.getPages().isEmpty()) {
                    int pageId = chapter.getPages().get(0).getPage_id();
                    finishWithPage(pageId);
                  }
                });
          }

          @Override
          public void onOkClick(String text) {

          }
        });
  }

  /**
   * Setup view data
   */
  private void setupViews() {
    setNavTitleText(AppConfigProvider.getInstance().getStringId("picstylecmspagelist_title"));

    addNavLeftButtonImage(
        AppConfigProvider.getInstance().getDrawableId("btn_nav_close_std_n"),
        (v) -> onBackPressed()
    );
    addNavRightButton(
        AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_chapter_n"),
        (v) -> searchDrawer.openDrawer()
    );

    setEmptyViewContent(
        AppConfigProvider.getInstance().getDrawableId("img_edm_empty_n_n"),
        getString(
            AppConfigProvider.getInstance().getStringId("picstylecmspage_empty")
        ));
    // Two columns: a page row fills one cell, and a chapter row spans both.
    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    // chapter titles (item type 10) span the full row, pages take one column
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // The lookup reads the items field, so it uses whatever list populateItems last assigned.
        // It returns 0 only while the list is empty.
        if (!items.isEmpty()) {
          return items.get(position).getItemType() == 10 ? 2 : 1;
        } else {
          return 0;
        }
      }
    });

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
        layoutManager.getOrientation());
    dividerItemDecoration.setDrawable(
        ThemeDrawableProvider.getInstance().getDividerDrawable());

    adapter = new SimpleListAdapter(mContext);
    adapter.setFooterState(false);
    // Finishes with the tapped row's page id.
    adapter.setOnItemClickListener((data) -> {
      finishWithPage(data.getPageId());
    });

    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Setup data
   */
  private void populateItems() {
    // A missing book yields no rows and no drawer items instead of failing.
    List<ChapterBean> chapterBeans = book != null ? book.getChapters() : new ArrayList<>();
    List<SearchItemBean> itemBeans = new ArrayList<>();

    // A new list is assigned before filling, so the span lookup sees exactly the rows given to the
    // adapter.
    items = new ArrayList<>();
    Stream.of(chapterBeans)
        .forEach((chapter) -> {
          List<Integer> pageNumber = new ArrayList<>();
          // Each chapter adds a title row first and then its page rows, in backend order. These
          // are the rows the span lookup sizes.
          CMSListData chapterHolder = new CMSListData(chapter.getTitle());
          items.add(chapterHolder);

          items.addAll(
              Stream.of(chapter.getPages())
                  .map((page) -> {
                    // The counter numbers pages from 1 across all chapters. The same numbers label
                    // the page rows and form the drawer's single-page or range text; for example,
                    // chapters of 2 and 3 pages give 1 to 2 and 3 to 5.
                    ++pageCounter;
                    CMSListData pageHolder = new CMSListData(page);
                    pageHolder.setPageNumber(pageCounter);
                    pageNumber.add(pageCounter);
                    return pageHolder;
                  })
                  .toList()
          );

          SearchItemBean searchItem = new SearchItemBean();
          searchItem.setItem_id(4);
          searchItem.setTitle(chapter.getTitle());
          // A chapter with no pages gets a drawer item with no page text.
          if (!pageNumber.isEmpty()) {
            String pageString;
            if (pageNumber.size() == 1) {
              pageString = getString(
                  AppConfigProvider.getInstance()
                      .getStringId("picstylecmspagecoversearch_singlepagenumber"),
                  pageNumber.get(0));
            } else {
              pageString = getString(
                  AppConfigProvider.getInstance().getStringId("picstylecmspagecoversearch_pagerange"),
                  pageNumber.get(0),
                  pageNumber.get(pageNumber.size() - 1));
            }
            searchItem.setText(pageString);
          }
          itemBeans.add(searchItem);
        });
    searchModel.setItems(itemBeans);
    searchDrawer.setData(searchModel).build();

    adapter.addAll(items);
  }

  @Override
  protected int getContentView() {
    return R.layout.cms_activity_picture_style_cms_page_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupViews creates the adapter and setupSearchDrawer creates searchModel and searchDrawer.
    // Both must run before populateItems, which fills them.
    bindViews();
    readIntentExtras();
    setupViews();
    setupSearchDrawer();
    populateItems();
  }
}
