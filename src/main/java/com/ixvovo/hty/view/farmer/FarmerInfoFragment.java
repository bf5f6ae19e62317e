/*
 * Displays one CMS page: its title, a key-value form of the page's meta entries and its HTML
 * content in a WebView. newInstance stores the page as JSON in the fragment arguments.
 * onViewCreated parses the JSON back before binding the views, so the page is rebuilt from the
 * arguments bundle whenever the view is created.
 */
package com.ixvovo.hty.view.farmer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import lib.common.web.helper.WebContentHelper;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

public class FarmerInfoFragment extends BaseFragment {

  @BindView(R.id.title)
  TextView mTitle;
  @BindView(R.id.meta_form)
  FormView mMetaForm;
  @BindView(R.id.content)
  WebView mContent;

  private PageBean page;

  @Override
  protected int getContentView() {
    return R.layout.fragment_farmer_info;
  }

  public static FarmerInfoFragment newInstance(PageBean page) {
    Bundle args = new Bundle();
    // Gson turns the page into a string, so the bundle holds only that string. readArguments reads
    // it back under the same key.
    args.putString("farmer_page_bean", new Gson().toJson(page));
    FarmerInfoFragment fragment = new FarmerInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    readArguments();
    bindContent();
  }

  private void readArguments() {
    if (getArguments() != null) {
      String pageJson = getArguments().getString("farmer_page_bean");
      // A missing or empty string leaves page unchanged.
      if (!TextUtils.isEmpty(pageJson)) {
        page = new Gson().fromJson(pageJson, PageBean.class);
      }
    }
  }

  private void bindContent() {
    mTitle.setText(page.getTitle());
    KeyValueView keyValueView = new KeyValueView(mContext)
        .setKeyValueTextSize(R.dimen.s)
        .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_detail_content_background_second_text))
        .setSeparator(R.string.g_colon)
        .addKeyValueDataList(page.getMeta())
        .build();
    FormAdapter adapter = new FormAdapter();
    adapter.addItem(keyValueView);
    mMetaForm.setAdapter(adapter);

    // The page's HTML and the target WebView are both passed to WebContentHelper for loading.
    WebContentHelper.loadHtml(mContext, mContent, page.getContent());
  }
}
