/*
 * Shows one book page: newInstance stores the PageBean as JSON in the fragment's arguments, and
 * onViewCreated parses it back and fills the title, a key/value form of the meta entries, a web
 * view with the HTML content and a form of link rows. Since the page lives only in the arguments,
 * it is there again when the fragment is recreated.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.RelatedLinkItem;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import lib.common.web.helper.WebContentHelper;

/**
 * One page of a standard style book: its title, meta key/values, HTML content and the links of
 * its link blocks. The page travels as JSON in the arguments.
 */
public class CMSPageFragment extends BaseFragment {

    public static CMSPageFragment newInstance(PageBean page) {
        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated.
        args.putString("cms_page_bean", new Gson().toJson(page));
        CMSPageFragment fragment = new CMSPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cms_fragment_cms_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was made without arguments, so create it through
        // newInstance.
        PageBean page = new Gson().fromJson(requireArguments().getString("cms_page_bean"), PageBean.class);
        ((TextView) view.findViewById(R.id.title)).setText(page.getTitle());

        FormAdapter metaAdapter = new FormAdapter();
        // getMeta must not be null; an empty meta list leaves the form with an empty adapter.
        if (!page.getMeta().isEmpty()) {
            metaAdapter.addItem(new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.key_value_text_size)
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_detail_content_background_second_text))
                    .setSeparator(R.string.g_colon)
                    .addKeyValueDataList(page.getMeta())
                    .build());
        }
        ((FormView) view.findViewById(R.id.meta_form)).setAdapter(metaAdapter);

        // Null or empty content leaves the web view unloaded.
        if (!TextUtils.isEmpty(page.getContent())) {
            WebContentHelper.loadHtml(mContext, (WebView) view.findViewById(R.id.content), page.getContent());
        }

        FormAdapter linkAdapter = new FormAdapter();
        // Flattens every block's links into one list in block order; each becomes a row that opens
        // its link through LinkBlockHelper with null as the third argument.
        Stream.of(page.getLink_blocks())
                .flatMap(block -> Stream.of(block.getLinks()))
                .forEach(link -> {
                    RelatedLinkItem item = new RelatedLinkItem(mContext);
                    item.setTitleText(link.getTitle()).setSubtitleText(link.getSub_title());
                    item.getRootLayout().setOnClickListener(v -> LinkBlockHelper.linkBlock(mContext, link, null));
                    linkAdapter.addItem(item);
                });
        ((FormView) view.findViewById(R.id.link_block_form)).setAdapter(linkAdapter);
    }
}
