/*
 * Builds the service home screen: a transparent window over a background image, a bottom button
 * bar and a list of main entries. Both button sets come from the configured service-home button
 * model, filtered to the ids this module lists. Clicks go to ButtonActionRouter with a listener
 * that calls back into this activity. The activity shows or hides the progress dialog and can
 * fetch the FAQ entry from the CMS search provider and open its first link.
 */
package com.ixvovo.mmrmservice;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ButtonModel;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmservice.button.BottomButtonIds;
import com.ixvovo.mmrmservice.button.ButtonActionRouter;
import com.ixvovo.mmrmservice.buttonid.MainButtonIds;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;

import com.annimon.stream.Stream;
import lib.core.network.callback.RequestCallback;

import java.util.List;

public class ServiceHomeActivity extends BaseActivity {

    private BottomButtonsBar bottomButtonsBar;

    private FormView bottomButtonsForm;
    private FormView mainForm;
    private ImageView backgroundImage;

    @Override
    protected int getContentView() {
        return R.layout.service_activity_service_home;
    }

    protected void bindViews() {
        backgroundImage = findViewById(R.id.service_image);
        bottomButtonsForm = findViewById(R.id.service_bottom_buttons);
        mainForm = findViewById(R.id.service_form);
    }

    protected void setupForms() {
        // The button model is read from the app config at setup time; later config changes do not
        // rebuild these forms.
        ButtonModel buttonModel = AppConfigProvider.getInstance().getButtonHelper().getServiceHome();

        // Ids not found in BottomButtonIds or MainButtonIds are dropped, and the remaining config
        // entries keep their order.
        List<ButtonBean> bottomButtons = Stream.of(buttonModel.getBottom_button())
                .filter(bean -> BottomButtonIds.getButtonIdList().contains(bean.getButton_id()))
                .toList();
        List<ButtonBean> mainButtons = Stream.of(buttonModel.getMain_button())
                .filter(bean -> MainButtonIds.getButtonIdList().contains(bean.getButton_id()))
                .toList();

        FormAdapter bottomButtonAdapter = new FormAdapter();
        // The whole bottom bar is one form item, so its adapter holds exactly that item.
        bottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(bottomButtons)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_text")))
                .setClickListener(bean -> ButtonActionRouter.handleBottomButtonClick(mContext, bean, new BottomButtonListener(this)))
                .build();
        bottomButtonAdapter.addItem(bottomButtonsBar);

        bottomButtonsForm.setAdapter(bottomButtonAdapter);

        FormAdapter mainAdapter = new FormAdapter();

        // Each main button becomes a DetailItem followed by a divider of common_margin_size_8
        // height. So n buttons give 2n adapter items, the last one being a trailing divider.
        Stream.of(mainButtons)
                .map(bean -> new DetailItem(mContext)
                        .setTitleText(bean.getTitle(mContext))
                        .setTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_form_entry_second_text")))
                        .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_form_entry_background")))
                        .setLeftImage(bean.getImage().getNormalResId(mContext))
                        .setRightImage(AppConfigProvider.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"))
                        .setOnClickListener(view -> ButtonActionRouter.handleMainButtonClick(mContext, bean, new MainButtonListener(this))))
                .forEach(item -> {
                    mainAdapter.addItem(item);

                    DividerFormItem divider = new DividerFormItem(mContext);
                    divider.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_8));
                    mainAdapter.addItem(divider);
                });

        mainForm.setAdapter(mainAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews comes first, because setupWindow sets backgroundImage and setupForms fills the
        // two form views.
        bindViews();
        setupWindow();
        setupForms();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's name through setGACurrentScreen on every resume, including returns
        // from other screens.
        setGACurrentScreen(getString(R.string.screen_servicehome));
    }

    protected void setupWindow() {
        // The status bar colour is changed only on API 23 and above; older versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarColor = ContextCompat.getColor(mContext, R.color.common_transparent);
            getWindow().setStatusBarColor(statusBarColor);
        }

        backgroundImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_service_bg_n_n"));
        setNavTransparent();
        addNavLeftButtonImage(AppConfigProvider.getInstance().getDrawableResId("btn_nav_back_service_n"), v -> onBackPressed());
    }

    /**
     * Nothing happens if there is no CMS search provider; otherwise the progress dialog is shown
     * and onRequestDone dismisses it.
     */
    protected void requestFaq() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("faq");

        if (getCMSSearchProvider() != null) {
            showProgressDialog();
            getCMSSearchProvider().getCMSSearchListItemInformation(params, new RequestCallback<CMSSearchListItemResponse>() {
                @Override
                public void onRequestSuccess(CMSSearchListItemResponse response) {
                    // Only the first result's link block is used, and within it only the first
                    // link; an empty response or an empty link list opens nothing.
                    if (!response.isEmpty()) {
                        // The result item is cast to CMSSearchListItemBean, so the provider is
                        // expected to return that type for a faq query.
                        List<LinkBean> linkBeanList = ((CMSSearchListItemBean) response.getData().get(0)).getLink_block().getLinks();
                        if (!linkBeanList.isEmpty()) {
                            LinkBean linkBean = linkBeanList.get(0);

                            // The link block may load again and raises its own start and finish
                            // events, which reopen and close the progress dialog.
                            LinkBlockHelper.linkBlock(mContext, linkBean, AppConfigProvider.getInstance().getStyleConfig().getFAQStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
                                @Override
                                public void onFinishLoad() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onStartLoad() {
                                    showProgressDialog();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onRequestDone(String message) {
                    dismissProgressDialog();
                }

                @Override
                public void onRequestFailure(boolean isNetworkFailure, String action, String message) {

                    // Only reports the failure; dismissing the dialog is left to onRequestDone.
                    Utility.showRequestFailureDialog(mContext, isNetworkFailure, message);
                }
            });
        }
    }
}
