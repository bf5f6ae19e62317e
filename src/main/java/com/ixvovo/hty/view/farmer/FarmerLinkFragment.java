/*
 * Lists a CMS page's link blocks as a form. Each block becomes a heading label followed by one
 * clickable item per link, each with a spacing divider beneath it. The page arrives as JSON in the
 * arguments from newInstance and is parsed in onViewCreated before the form is built. Tapping an
 * item passes its link to LinkBlockHelper together with a FarmerLinkLoadListener for this
 * fragment.
 */
package com.ixvovo.hty.view.farmer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.formitem.RelatedLinkItem;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.LabelFormItem;

import com.annimon.stream.Stream;

public class FarmerLinkFragment extends BaseFragment {

  @BindView(R.id.related_link_form)
  FormView mFormView;

  private PageBean page;

  @Override
  protected int getContentView() {
    return R.layout.fragment_farmer_link;
  }

  public static FarmerLinkFragment newInstance(PageBean page) {
    Bundle args = new Bundle();
    // Same storage scheme as FarmerInfoFragment: the page is kept as a JSON string under the same
    // key.
    args.putString("farmer_page_bean", new Gson().toJson(page));
    FarmerLinkFragment fragment = new FarmerLinkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    readArguments();
    bindLinks();
  }

  private void readArguments() {
    if (getArguments() != null) {
      String pageJson = getArguments().getString("farmer_page_bean");
      if (!TextUtils.isEmpty(pageJson)) {
        page = new Gson().fromJson(pageJson, PageBean.class);
      }
    }
  }

  private void bindLinks() {
    // This one margin value serves as both the label's top and bottom padding and as each
    // divider's height.
    int marginVertical = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
    int paddingSpace = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);

    FormAdapter formAdapter = new FormAdapter();
    // Items are added in block order, so the adapter holds a label followed by pairs of link item
    // and divider. A block with no links adds only its label.
    Stream.of(page.getLink_blocks()).forEach(link -> {
      LabelFormItem label = new LabelFormItem(mContext);
      label.setLabelGravity(0);
      label.setTopLineVisible(false);
      label.setBottomLineVisible(false);
      label.setText(link.getTitle());
      label.setTextSizeRes(R.dimen.m);
      label.setTextColor(ContextCompat.getColor(mContext, R.color.background_text_second));
      label.setPadding(paddingSpace, marginVertical, paddingSpace, marginVertical);
      formAdapter.addItem(label);

      Stream.of(link.getLinks()).forEach(arg -> {
        ImageContentView item = new RelatedLinkItem(mContext)
            .setTitleText(arg.getTitle())
            .setSubtitleText(arg.getSub_title())
            .setImageUrl(arg.getFeature_image().getUrl());
        // Inside the lambda, this still refers to the fragment, so the listener is built around
        // the fragment itself.
        item.setItemClickListener(view -> LinkBlockHelper.linkBlock(mContext, arg, new FarmerLinkLoadListener(this)));
        formAdapter.addItem(item);

        DividerFormItem divider = new DividerFormItem(mContext);
        divider.setHeight(marginVertical);
        formAdapter.addItem(divider);
      });
    });
    mFormView.setAdapter(formAdapter);
  }
}
