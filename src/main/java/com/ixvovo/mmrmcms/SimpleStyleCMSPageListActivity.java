/*
 * Lists a CMS book's chapters and pages in one vertical list; tapping a page opens it in the
 * simple page screen. The book comes as JSON in the intent. setupViews sets the title and creates
 * the adapter, and populateItems flattens the chapters into title rows, each followed by its page
 * rows. A null book skips the title and leaves the list empty.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmcms.adapter.SimpleListAdapter;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.local.CMSListData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity showing a list of cms page links
 */
public class SimpleStyleCMSPageListActivity extends BaseActivity {
  // book data from cms backend
  private BookBean book;

  // UI
  protected RecyclerView recyclerView;
  /**
   * Created in setupViews, which must run before populateItems adds rows.
   */
  private SimpleListAdapter adapter;

  /**
   * Binds xml element
   */
  private void bindViews() {
    recyclerView = findViewById(R.id.simple_cms_page_list);
  }

  /**
   * Read intent data
   */
  private void readIntentExtras() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      String json = getIntent().getExtras().getString("simple_style_cms_page_list_book");
      // Empty or missing JSON leaves book null, which setupViews and populateItems both check.
      if (!TextUtils.isEmpty(json)) {
        book = new Gson().fromJson(json, BookBean.class);
      }
    }
    new FloatingButtonHelper(mContext);
  }

  /**
   * Setup view data
   */
  private void setupViews() {
    // The nav title is set only when a book was parsed.
    if (book != null) {
      setNavTitleText(book.getTitle());
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
        layoutManager.getOrientation());
    dividerItemDecoration.setDrawable(
        ThemeDrawableProvider.getInstance().getDividerDrawable());

    adapter = new SimpleListAdapter(mContext);
    adapter.setFooterState(false);
    // Routes to the simple page screen. Its readIntentExtras reads the page id under the same key.
    adapter.setOnItemClickListener((data) -> {
      int pageId = data.getPageId();
      Postcard request = ARouter.getInstance().build(getString(R.string.cms_router_simple_style_cms_page));
      request.withInt("simple_style_cms_page_page_id", pageId);
      request.navigation(mContext);
    });

    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Populate adapter data
   */
  private void populateItems() {
    // A null book adds no rows, so the list stays empty.
    if (book != null) {
      List<ChapterBean> chapterBeans = book.getChapters();
      List<CMSListData> itemBeans = new ArrayList<>();
      Stream.of(chapterBeans)
          .forEach((chapter) -> {
            // Each chapter adds a title row and then one row per page, keeping backend order.
            itemBeans.add(new CMSListData(chapter.getTitle()));
            itemBeans.addAll(
                Stream.of(chapter.getPages())
                    .map(CMSListData::new)
                    .toList()
            );
          });

      adapter.addAll(itemBeans);
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.cms_activity_simple_style_cms_page_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // bindViews must run before setupViews attaches the adapter to recyclerView. readIntentExtras
    // must run before setupViews and populateItems, which read book.
    bindViews();
    readIntentExtras();
    setupViews();
    populateItems();
  }
}
