/*
 * Loads one CMS page by id and shows it as a stack of three inflated sections: a title area with
 * key/value meta rows, an HTML body in a WebView, and groups of linked items. A separate button
 * opens the page's bottom link block. onCreate finds the views, reads the page id, inflates the
 * sections and starts the request under a progress dialog. On success each bind method fills or
 * hides its section, and bindContentViews then stacks them. A page with all four parts empty shows
 * the empty state instead, and a failed request shows a dialog and the error state.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.style.ButtonStyler;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.RelatedLinkItem;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.web.helper.WebContentHelper;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class PictureStyleCMSPageActivity extends BaseActivity {
    protected ContentView contentView;
    protected TextView bottomLinkButton;
    private RelativeLayout titleLayout;
    private FormView metaForm;
    private FrameLayout contentLayout;
    private WebView contentWebView;
    private RelativeLayout linkBlockLayout;
    private FormView linkBlockForm;
    /**
     * Null until the first response arrives; onBottomLinkClick relies on that to ignore taps made
     * before loading.
     */
    private PageBean page;
    /**
     * Stays 0 when the launching intent has no extras or lacks the key.
     */
    private int pageId;
    /**
     * Stores the page before the empty check, so even an empty page is kept. The binds run in this
     * order so each section's visibility and content are set before bindContentViews places the
     * sections.
     */
    private RequestCallback<CMSBookPageResponse> responseCallback = new RequestCallback<CMSBookPageResponse>() {
        @Override
        public void onRequestSuccess(CMSBookPageResponse response) {
            page = response.getData();

            if (isEmptyPage(response)) {
                setEmptyStatus(true);
            } else {
                bindMeta();
                bindContent();
                bindLinkBlocks();
                bindContentViews();
                bindBottomLinkBlock();
            }
        }

        @Override
        public void onRequestDone(String message) {
            // Closes the progress dialog opened in loadPage.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String event, String description) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, description);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.cms_activity_picture_style_cms_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupViews();
        loadPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_picstylecmspage));
    }

    /**
     * With no links the button is removed from the layout; otherwise it shows the block's title as
     * given.
     */
    private void bindBottomLinkBlock() {
        if (page.getBottom_link_block().getLinks().isEmpty()) {
            bottomLinkButton.setVisibility(View.GONE);
        } else {
            bottomLinkButton.setText(page.getBottom_link_block().getTitle());
        }
    }

    /**
     * An empty or null content string hides the body section; otherwise the HTML is loaded through
     * the helper.
     */
    private void bindContent() {
        if (TextUtils.isEmpty(page.getContent())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            WebContentHelper.loadHtml(mContext, contentWebView, page.getContent());
        }
    }

    /**
     * Rebuilds the stack from scratch; clearing first keeps sections from being added twice if
     * this runs again.
     */
    private void bindContentViews() {
        List<ContentViewBean> contentViewBeanList = new ArrayList<ContentViewBean>();
        contentViewBeanList.add(new ContentViewBean(titleLayout, 101));
        contentViewBeanList.add(new ContentViewBean(contentLayout, 102));
        contentViewBeanList.add(new ContentViewBean(linkBlockLayout, 101));

        contentView.clear();
        contentView.setContentViewList(contentViewBeanList);
        contentView.build();
    }

    /**
     * Builds one form. Each link block gets a title row and a short divider, then each link
     * followed by a short divider; blocks after the first get a taller divider in front. E.g. two
     * blocks of one link each give: title, divider, link, divider, tall divider, title, divider,
     * link, divider.
     */
    private void bindLinkBlocks() {
        if (page.getLink_blocks().isEmpty()) {
            linkBlockLayout.setVisibility(View.GONE);
        } else {
            int linkBlockTitlePaddingVertical = getResources().getDimensionPixelSize(R.dimen.common_padding_10);
            int linkItemPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.common_padding_14);
            int linkItemPaddingVertical = getResources().getDimensionPixelSize(R.dimen.common_padding_24);

            FormAdapter linkBlockFormAdapter = new FormAdapter();
            Stream.of(page.getLink_blocks()).forEachIndexed((index, linkBlock) -> {
                FormTextItem linkBlockTitle = new FormTextItem(mContext);
                linkBlockTitle.setPadding(
                    linkItemPaddingHorizontal,
                    0,
                    linkItemPaddingHorizontal,
                    0
                );
                linkBlockTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        AppConfigProvider.getInstance().getColorResId("common_detail_content_background_second_text")
                    )
                );
                linkBlockTitle.setTextSizeResId(R.dimen.link_block_title_text_size);
                linkBlockTitle.setText(linkBlock.getTitle());

                if (index != 0) {
                    DividerFormItem dividerBeforeItem = new DividerFormItem(mContext);
                    dividerBeforeItem.setHeight(linkItemPaddingVertical);
                    linkBlockFormAdapter.addItem(dividerBeforeItem);
                }

                linkBlockFormAdapter.addItem(linkBlockTitle);

                DividerFormItem dividerItem = new DividerFormItem(mContext);
                dividerItem.setHeight(linkBlockTitlePaddingVertical);
                linkBlockFormAdapter.addItem(dividerItem);

                Stream.of(linkBlock.getLinks())
                    .forEach(linkBean -> {
                        ImageContentView linkItem = new RelatedLinkItem(mContext)
                            .setTitleText(linkBean.getTitle())
                            .setTitleTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    AppConfigProvider.getInstance().getColorResId("common_list_main_text")
                                )
                            )
                            .setSubtitleTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    AppConfigProvider.getInstance().getColorResId("common_list_second_text")
                                )
                            )
                            .setSubtitleText(linkBean.getSub_title())
                            .setImageUrl(linkBean.getFeature_image().getUrl());
                        // Inside these lambdas this still means the activity, so the listener is
                        // built around the activity.
                        linkItem.getRootLayout().setOnClickListener(v -> {
                            LinkBlockHelper.linkBlock(mContext, linkBean, new LinkBlockListener(this));
                        });

                        linkBlockFormAdapter.addItem(linkItem);

                        DividerFormItem dividerAfterItem = new DividerFormItem(mContext);
                        dividerAfterItem.setHeight(linkBlockTitlePaddingVertical);
                        linkBlockFormAdapter.addItem(dividerAfterItem);
                    });
            });

            linkBlockForm.setAdapter(linkBlockFormAdapter);
        }
    }

    /**
     * All meta entries become a single key/value view, joined by the configured colon separator,
     * which is the only item of the meta form.
     */
    private void bindMeta() {
        if (page.getMeta().isEmpty()) {
            metaForm.setVisibility(View.GONE);
        } else {
            KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyValueTextSize(R.dimen.key_value_text_size)
                .setKeyValueTextColor(
                    ContextCompat.getColor(
                        mContext,
                        AppConfigProvider.getInstance().getColorResId("common_detail_content_background_second_text")
                    )
                )
                .setSeparator(AppConfigProvider.getInstance().getStringResId("g_colon"))
                .addKeyValueDataList(page.getMeta())
                .build();
            FormAdapter metaFormAdapter = new FormAdapter();

            metaFormAdapter.addItem(keyValueView);
            metaForm.setAdapter(metaFormAdapter);
        }
    }

    private void bindViews() {
        contentView = findViewById(R.id.content_view);
        bottomLinkButton = findViewById(R.id.picture_style_cms_page_bottom_link_block);
    }

    /**
     * True only when all four parts are empty: no meta, no HTML content, no link blocks and no
     * bottom links.
     */
    private boolean isEmptyPage(CMSBookPageResponse response) {
        PageBean page = response.getData();

        return page.getMeta().isEmpty() &&
            TextUtils.isEmpty(page.getContent()) &&
            page.getLink_blocks().isEmpty() &&
            page.getBottom_link_block().getLinks().isEmpty();
    }

    /**
     * Sends the page id read from the intent; the wrapper passes results on to responseCallback.
     */
    private void loadPage() {
        CMSBookPageBody.Params params = new CMSBookPageBody.Params();
        params.setPage_id(pageId);
        CMSBookPageBody body = new CMSBookPageBody(params);

        showProgressDialog();

        CMSAPI.getInstance().cmsBookPage(body, new ApiCallbackWrapper<>(mContext, responseCallback));
    }

    /**
     * Taps before the page has loaded do nothing. While the helper loads the link target, the
     * progress dialog is shown and then dismissed.
     */
    public void onBottomLinkClick() {
        if (page != null) {
            LinkBlockHelper.linkBlock(
                mContext,
                page.getBottom_link_block(),
                new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onFinishLoad() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                    }
                }
            );
        }
    }

    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        pageId = getIntent().getExtras().getInt("picture_style_cms_page_page_id");
    }

    private void setupViews() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("picstylecmspage_title"));
        setEmptyViewContent(
            AppConfigProvider.getInstance().getDrawableResId("img_edm_empty_n_n"),
            getString(AppConfigProvider.getInstance().getStringResId("picstylecmspage_empty"))
        );

        ButtonStyler.apply(bottomLinkButton);
        bottomLinkButton.setOnClickListener(v -> onBottomLinkClick());

        // Each section is inflated with contentView as parent for its layout params but is not
        // attached, because bindContentViews adds the sections later in its own order.
        titleLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
            R.layout.cms_view_picture_style_cms_page_title,
            contentView,
            false
        );
        metaForm = titleLayout.findViewById(R.id.picture_style_cms_page_keyvalue_form);

        contentLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(
            R.layout.cms_view_picture_style_cms_page_content,
            contentView,
            false
        );
        contentWebView = contentLayout.findViewById(R.id.cms_page_content);
        // Applies the configured HTML background colour to the whole body section.
        contentLayout.setBackgroundColor(AppConfigProvider.getInstance().getColor("html_background"));

        linkBlockLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
            R.layout.cms_view_picture_style_cms_page_link_block,
            contentView,
            false
        );
        linkBlockForm = linkBlockLayout.findViewById(R.id.link_block_form);
    }
}
