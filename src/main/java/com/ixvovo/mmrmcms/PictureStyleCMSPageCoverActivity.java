/*
 * Displays a CMS book's pages as covers in a swipeable pager, with a paging toolbar and a chapter
 * drawer. onCreate binds views, reads the book id and optional page id from the intent, and wires
 * the toolbar and drawer. It then requests the book. On success, populateChapters flattens every
 * chapter's pages into the adapter and builds the drawer items. After that, the pager jumps to the
 * requested page. The book, pager, toolbar and drawer are shared by the toolbar listeners, the
 * drawer listener and onActivityResult, which also moves the pager to a page picked in the list
 * screen (request code 11).
 */
package com.ixvovo.mmrmcms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmcms.adapter.PageCoverAdapter;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmcms.widget.DMPageCoverViewPager;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.annimon.stream.IntPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity showing the cover pages of a cms book
 */
public class PictureStyleCMSPageCoverActivity extends BaseActivity {
  // UI elements
  private CMSPageToolbar toolbar;
  /**
   * Assigned in bindViews; it must run before setupToolbar, which attaches listeners to it.
   */
  private DMPageCoverViewPager pager;
  /**
   * Created in setupSearchDrawer, but it receives its items only after the book arrives in
   * populateChapters.
   */
  private SearchDrawer drawer;

  // book data from the backend server
  private BookBean book;
  // search drawer models for populating items
  private SearchModel searchModel;
  // book id to be loaded
  private int bookId;
  // page id to be shown
  private int requestedPageId;
  // first page of the book
  private int firstPageId;
  // running page number while populating the search model
  private int pageCounter;

  /**
   * Handles the book request. The progress dialog is dismissed in onRequestDone, and failures
   * switch the screen to its error state, where a tap calls loadBook again.
   */
  private RequestCallback bookCallback = new RequestCallback<CMSBookResponse>() {
    @Override
    public void onRequestSuccess(CMSBookResponse response) {
      setErrorStatus(false);
      // A book with no chapters shows the empty view instead of building the pager and drawer.
      if (!response.getData().getChapters().isEmpty()) {
        setEmptyStatus(false);
        book = response.getData();
        // populateChapters must run before applyBook, because it sets firstPageId, which applyBook
        // hands to the toolbar.
        populateChapters();
        applyBook(response.getData());
        // -1 means no page id came with the intent, so the pager stays on position 0.
        if (requestedPageId != -1) {
          int position = findPagePosition(requestedPageId);
          pager.setCurrentItem(position);
        }
      } else {
        setEmptyStatus(true);
      }
    }

    @Override
    public void onRequestDone(String requestId) {
      dismissProgressDialog();

    }

    @Override
    public void onRequestFailure(boolean isContentEmpty, String apiCode, String errorMsg) {
      Utility.showRequestFailureDialog(mContext, isContentEmpty, errorMsg);
      setErrorStatus(true);
    }
  };

  /**
   * Load book detail data from cms backend
   */
  private void loadBook() {
    // The request carries only the book id; bookId is 0 when the intent had no extras.
    CMSBookBody.Params params = new CMSBookBody.Params();
    params.setBook_id(bookId);

    CMSBookBody body = new CMSBookBody(params);

    CMSAPI.getInstance().cmsBook(body, new ApiCallbackWrapper<>(mContext, bookCallback));
  }

  /**
   * Populates the search drawer and the pager with the chapters and pages of the book
   */
  private void populateChapters() {
    List<SearchItemBean> itemBeans = new ArrayList<>();
    List<PageBean> pageBeans = new ArrayList<>();

    // Walks chapters and pages in backend order, so positions in pageBeans match the flat indices
    // that findPagePosition computes.
    Stream.of(book.getChapters())
        .forEach((chapter) -> {
          List<Integer> pageNumber = new ArrayList<>();
          Stream.of(chapter.getPages()).forEach((page) -> {
            pageBeans.add(page);
            // The pre-increment gives 1-based page numbers that run on across chapters. For
            // example, chapters of 3 and 2 pages get numbers 1 to 3 and 4 to 5.
            pageNumber.add(++pageCounter);
            // Records the id of the page numbered 1; applyBook later shows it as the toolbar's
            // current page.
            if (pageCounter == 1) {
              firstPageId = page.getPage_id();
            }
          });

          SearchItemBean searchItem = new SearchItemBean();
          searchItem.setItem_id(4);
          searchItem.setTitle(chapter.getTitle());
          // A chapter with no pages still gets a drawer item, but without page text. One page uses
          // the single-number string, and more than one uses the range string with the first and
          // last numbers.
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
    drawer.setData(searchModel).build();

    PageCoverAdapter pageCoverAdapter = new PageCoverAdapter(pageBeans);
    // Tapping a cover routes to the page screen, passing the tapped page's id.
    pageCoverAdapter.setOnPageClickListener((page) -> {
      int pageId = page.getPage_id();
      Postcard request = ARouter.getInstance()
          .build(getString(R.string.cms_router_picture_style_cms_page));
      request.withInt("picture_style_cms_page_page_id",
          pageId);
      request.navigation(mContext);
    });
    // The adapter can turn pager swiping on or off, for example while a page is being handled.
    pageCoverAdapter.setOnPagingStateChangeListener((enable) -> {
      pager.setPagingEnabled(enable);
    });
    pager.setAdapter(pageCoverAdapter);
  }

  /**
   * Populate cms page toolbar
   */
  private void applyBook(BookBean book) {
    toolbar.setCMSBook(book);
    toolbar.setCurrentPage(firstPageId);
  }

  /**
   * Bind xml elements
   */
  private void bindViews() {
    ConstraintLayout navBar = findViewById(R.id.nav_bar);
    toolbar = findViewById(R.id.cms_page_toolbar);
    pager = findViewById(R.id.dm_image_pager);
  }

  /**
   * Returns the pager position of the given page id, or 0 if the page is not found
   */
  private int findPagePosition(final int pageId) {
    // Flattens all pages in chapter order and returns the index of the first page with the given
    // id. For example, with chapters of 3 and 2 pages, the second page of the second chapter is
    // index 4. An unknown id falls back to index 0.
    return Stream.of(book.getChapters())
        .flatMap((chapter) -> Stream.of(chapter.getPages()))
        .findIndexed((index, page) -> page.getPage_id() == pageId)
        .orElse(new IntPair<>(0, new PageBean())).getFirst();
  }

  /**
   * Read intent extra parameters
   */
  private void readIntentExtras() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // getInt returns 0 if the book id extra is absent. The page id defaults to -1, which the
      // book callback treats as no requested page.
      bookId = getIntent().getExtras().getInt("picture_style_cms_page_cover_book_id");
      requestedPageId = getIntent().getExtras()
          .getInt("picture_style_cms_page_cover_page_id", -1);
    } else {
      // Without extras, requestedPageId is still set to -1, so the callback skips the jump to a
      // requested page.
      requestedPageId = -1;
    }
  }

  /**
   * Setup search bar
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

    drawer = new SearchDrawer(mContext)
        .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
          @Override
          public void onViewModeChange(int viewMode) {

          }

          @Override
          public void onCancelClick() {

          }

          @Override
          public void onItemClick(SearchItemBean searchItemBean) {
            // Finds a chapter by comparing its title with the drawer item's title; with duplicate
            // titles the first chapter wins. The pager and toolbar then move to that chapter's
            // first page. Chapters without pages are ignored.
            Stream.of(book.getChapters())
                .filter((chapter) -> TextUtils.equals(searchItemBean.getTitle(), chapter.getTitle()))
                .findFirst()
                .ifPresent((chapter) -> {
                  if (!chapter.getPages().isEmpty()) {
                    int pageId = chapter.getPages().get(0).getPage_id();
                    toolbar.setCurrentPage(pageId);
                    int position = findPagePosition(pageId);
                    pager.setCurrentItem(position);
                  }
                });
          }

          @Override
          public void onOkClick(String text) {

          }
        });
  }

  /**
   * setup cms page toolbar
   */
  private void setupToolbar() {
    setNavTitleText(AppConfigProvider.getInstance().getStringId("picstylecmspagecover_title"));
    setEmptyViewContent(
        AppConfigProvider.getInstance().getDrawableId("img_edm_empty_n_n"),
        getString(
            AppConfigProvider.getInstance().getStringId("picstylecmspage_empty")
        ));

    toolbar.setBackgroundColor(AppConfigProvider.getInstance().getColor("individual_cms_edm_content_btn_background"));
    // Each nav button is added only if its configured drawable exists as a resource.
    if (Utility.checkResourceImageExist(mContext, AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_index_n"))) {
      addNavRightButton(
          AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_index_n"),
          (v) -> {
            Postcard request = ARouter.getInstance().build(getString(R.string.cms_router_picture_style_cms_page_list));
            // The whole book goes to the list screen as JSON. The list screen returns a chosen
            // page id under request code 11, which onActivityResult handles.
            request.withString("picture_style_cms_page_list_book", new Gson().toJson(book));
            request.navigation((Activity) mContext, 11);
          });
    }
    if (Utility.checkResourceImageExist(mContext, AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_chapter_n"))) {
      addNavRightButton(
          AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_chapter_n"),
          (v) -> {
            if (drawer != null) {
              drawer.openDrawer();
            }
          });
    }
    // The empty and error views both retry by requesting the book again.
    setOnEmptyViewClickListener((v) -> {
      loadBook();
    });
    setOnErrorViewClickListener((v) -> {
      loadBook();
    });

    toolbar.setPreviousPageButtonImage(AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_prev_n"));
    toolbar.setNextPageButtonImage(AppConfigProvider.getInstance().getDrawableId("btn_cms_picstyle_next_n"));
    toolbar.setCenterTextTextSize(R.dimen.font_size_3);
    toolbar.setCenterTextTextColor(
        ContextCompat.getColor(
            mContext,
            AppConfigProvider.getInstance().getColorId("individual_cms_edm_content_btn_text")));

    toolbar.setPageControlListener(new CMSPageToolbar.PageControlListener() {
      @Override
      public void onPageChanged(int viewMode, int position) {
        // Toolbar paging moves the pager directly to the given position.
        pager.setCurrentItem(position);
      }

      @Override
      public void onLinkBlockClick(LinkBlockBean linkBlockBean) {
        // LinkBlockHelper opens the link block and reports load start and finish, which show and
        // hide the progress dialog.
        LinkBlockHelper.linkBlock(mContext, linkBlockBean, new LinkBlockHelper.LinkBlockLoadListener() {
          @Override
          public void onStartLoad() {
            showProgressDialog();
          }

          @Override
          public void onFinishLoad() {
            dismissProgressDialog();
          }
        });
      }
    });

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the toolbar's page number in step with swipes; position is the flat adapter index.
        toolbar.setCurrentPageNumber(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  protected int getContentView() {
    return R.layout.cms_activity_picture_style_cms_page_cover;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // bindViews must come first, since setupToolbar uses toolbar and pager. setupSearchDrawer must
    // come before loadBook, because the book callback fills searchModel and drawer.
    bindViews();
    readIntentExtras();
    setupToolbar();
    setupSearchDrawer();
    loadBook();
  }

  @Override
  protected void onResume() {
    super.onResume();
    setGACurrentScreen(getString(R.string.screen_picstylecmspagecovers));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only results from the page list screen (request code 11) that return RESULT_OK with data
    // move the pager.
    if (requestCode == 11 && resultCode == RESULT_OK && intent != null) {
      // A missing extra yields 0, and findPagePosition maps an unmatched id to position 0.
      int pageId = intent.getIntExtra("picture_style_cms_page_cover_page_id", 0);
      int position = findPagePosition(pageId);

      pager.setCurrentItem(position);
    }
  }
}
