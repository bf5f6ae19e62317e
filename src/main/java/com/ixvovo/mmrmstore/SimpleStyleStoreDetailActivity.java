/*
 * Shows one store's detail screen in a simple style: a title, a contact block, an HTML content
 * block and a bottom button bar. onCreate reads the store id from the intent and wires a
 * StoreInfoGetter. The getter's callbacks fill storeInfo and then ask the brand info provider for
 * that store's brand. onCreate then sends the first request. Each outstanding request is recorded
 * by a class name in pendingLoads, and checkAllLoaded binds the views and dismisses the progress
 * dialog only once that list is empty. Button taps do nothing until storeInfo has been set.
 */
package com.ixvovo.mmrmstore;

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
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.button.StoreButtonHandler;
import com.ixvovo.mmrmstore.button.SupportedStoreButtons;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import com.annimon.stream.Stream;
import com.common.event.tracker.EventTracker;
import lib.common.web.helper.WebContentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple Style Store Detail
 */
public class SimpleStyleStoreDetailActivity extends BaseActivity {

    /**
     * Hosts the contact and content sections only after setupContentViewList registers them; until
     * then it has no section views from this class.
     */
    private ContentView contentView;
    private FormView formView;
    /**
     * The contact and content sections are inflated in initViews rather than found in the activity
     * layout, and reach contentView only after loading ends.
     */
    private RelativeLayout contactInfoView;
    private TextView telView;
    private TextView addressView;
    private TextView emailView;
    private FrameLayout contentContainer;
    private WebView contentWebView;

    /**
     * Must be set by initStoreInfoGetter before initViews runs, because initViews calls
     * setupBottomButtons, which reads it.
     */
    private ButtonHelper buttonHelper;
    private StoreInfoGetter storeInfoGetter;
    /**
     * Null until a response holds a store whose id equals storeId; the button listener and
     * checkAllLoaded both test for null before using it.
     */
    private StoreInformationBean storeInfo;

    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 for a missing key.
     */
    private int storeId;

    /**
     * Holds one class-name entry per started request. remove(Object) drops a single matching
     * entry, so two starts need two finishes before binding can happen.
     */
    private List<String> pendingLoads = new ArrayList<>();
    /**
     * Brand details keyed by brand id, filled with putAll, so a repeated load overwrites entries
     * with the same id.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    /**
     * 1.Get store information.
     */
    private void loadStoreInfo() {
        // Asks for exactly one store, the one from the intent; this method is also the error
        // view's retry action.
        List<Integer> idList = new ArrayList<>();
        idList.add(storeId);
        EventTracker.getInstance().track(false, true);
        storeInfoGetter.getStoreInformation(idList, "all");
    }

    /**
     * 2.Setup bottom buttons.
     */
    private void setupBottomButtons() {
        FormAdapter adapter = new FormAdapter();

        // Keeps only configured buttons whose id is in the supported list. For example, configured
        // ids a, b, c with supported a, c give a bar with a and c.
        List<ButtonBean> mainBottomButtonList = Stream.of(buttonHelper.getStoreDetail().getMain_button())
                .filter(button -> SupportedStoreButtons.getButtonIdList().contains(button.getButton_id()))
                .toList();

        BottomButtonsBar mainBottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(mainBottomButtonList)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_text")))
                .setClickListener(button -> {
                    // Taps before the store has loaded are ignored.
                    if (storeInfo == null) {
                        return;
                    }
                    BrandInformationBean brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
                    // With no map entry for the store's brand (no provider, or the result lacked
                    // it), an empty bean is passed, so the handler gets a non-null brand.
                    if (brandInfo == null) {
                        brandInfo = new BrandInformationBean();
                    }
                    StoreButtonHandler.handle(mContext, button, storeInfo, brandInfo, new SimpleStyleButtonCallback(this));
                }).build();

        adapter.addItem(mainBottomButtonsBar);

        formView.setAdapter(adapter);
    }

    /**
     * 3.Setup content view list.
     */
    private void setupContentViewList() {
        List<ContentViewBean> contentViewList = new ArrayList<>();

        // Contact block first, HTML block second in the list handed to contentView; build runs
        // only after the list is set.
        contentViewList.add(new ContentViewBean(contactInfoView, 101));
        contentViewList.add(new ContentViewBean(contentContainer, 102));

        contentView.setContentViewList(contentViewList);
        contentView.build();
    }

    /**
     * 4.Bind detailed information of store.
     */
    private void bindStoreDetail() {
        setNavTitleText(storeInfo.getTitle());

        // The contact block is hidden only when tel, address and email are all empty. If any one
        // is present, all three fields are set, so an empty one shows as blank text.
        if (TextUtils.isEmpty(storeInfo.getTel()) &&
                TextUtils.isEmpty(storeInfo.getAddress()) &&
                TextUtils.isEmpty(storeInfo.getEmail())) {
            contactInfoView.setVisibility(View.GONE);
        } else {
            telView.setText(storeInfo.getTel());
            addressView.setText(storeInfo.getAddress());
            emailView.setText(storeInfo.getEmail());
        }

        // Non-empty content is rendered as HTML in the WebView; otherwise the whole container is
        // hidden.
        if (!TextUtils.isEmpty(storeInfo.getContent())) {
            WebContentHelper.loadHtml(mContext, contentWebView, storeInfo.getContent());
        } else {
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Check all resources loaded finished or not.
     */
    private void checkAllLoaded() {
        // Called after each finished request; nothing is bound while any request is still listed.
        if (pendingLoads.isEmpty()) {
            // storeInfo stays null when no store matched or the first request failed; in that case
            // only the progress dialog is dismissed.
            if (storeInfo != null) {
                bindStoreDetail();
                setupContentViewList();
            }

            dismissProgressDialog();
        }
    }

    /**
     * To find views.
     */
    private void findViews() {
        // Must run before initViews, which uses contentView as the parent for inflated sections
        // and gives formView its adapter.
        contentView = (ContentView) findViewById(R.id.store_content_view);
        formView = (FormView) findViewById(R.id.bottom_buttons_bar);
    }

    /**
     * Initiate store info getter.
     */
    private void initStoreInfoGetter() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getInt("simple_style_store_detail_store_id");
        }

        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                // Each start shows the dialog and lists the getter by class name, so
                // checkAllLoaded waits for its finish.
                showProgressDialog();
                pendingLoads.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                EventTracker.getInstance().track(true, true);
                // Removes the entry added in onStartLoad and retries binding; this track call
                // pairs with the one in loadStoreInfo.
                pendingLoads.remove(storeInfoGetter.getClass().getName());
                checkAllLoaded();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> responseList) {
                // Uses the first store whose id equals storeId; if none matches, the screen enters
                // the error state.
                Stream.of(responseList)
                        .filter(store -> store.getStore_id() == storeId)
                        .findFirst()
                        .ifPresentOrElse(store -> {
                            setErrorStatus(false);

                            storeInfo = store;

                            StoreModuleEventHelper.getInstance().openStoreDetail(storeInfo);

                            List<Integer> idList = new ArrayList<>();
                            idList.add(store.getBrand_id());

                            // The brand request is listed before it is sent, so checkAllLoaded
                            // cannot bind while it runs. Without a provider, no brand loads and
                            // buttons fall back to an empty brand.
                            if (getBrandInfoProvider() != null) {
                                pendingLoads.add(getBrandInfoProvider().getClass().getName());
                                getBrandInfoProvider().getBrandInformation(idList, brandInfoList -> {
                                    brandInfoMap.putAll(brandInfoList);
                                    // This is the only place the brand entry leaves pendingLoads;
                                    // the recheck then binds if the getter has also finished.
                                    pendingLoads.remove(getBrandInfoProvider().getClass().getName());
                                    checkAllLoaded();
                                });
                            }
                        }, () -> setErrorStatus(true));
            }

            @Override
            public void onRequestFailure(boolean needToCheckNetwork, String failureType) {
                // Shows the failure dialog and enters the error state; the getter's pending entry
                // is removed only in onFinishLoad.
                Utility.showRequestFailureDialog(mContext, needToCheckNetwork, failureType);
                setErrorStatus(true);
            }
        });
    }

    /**
     * Initiate views.
     */
    private void initViews() {
        // Tapping the error view sends the store request again, which goes through onStartLoad and
        // pendingLoads once more.
        setOnErrorViewClickListener(v -> loadStoreInfo());

        // Inflated with contentView only as the source of layout params (attachToRoot false); it
        // is attached later through setupContentViewList.
        contactInfoView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.store_view_store_detail_contact_info, contentView, false);
        telView = contactInfoView.findViewById(R.id.store_detail_tel);
        addressView = contactInfoView.findViewById(R.id.store_detail_address);
        emailView = contactInfoView.findViewById(R.id.store_detail_email);

        telView.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));
        addressView.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));
        emailView.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));

        contentContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.store_view_store_detail_content, contentView, false);
        contentWebView = contentContainer.findViewById(R.id.store_detail_content);

        contentContainer.setBackgroundColor(AppConfigProvider.getInstance().getColor("html_background"));

        // Relies on buttonHelper and formView, which onCreate sets up before calling initViews.
        setupBottomButtons();
    }

    @Override
    protected int getContentView() {
        return R.layout.store_activity_simple_style_store_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initViews needs contentView and formView from findViews, and it needs
        // buttonHelper from initStoreInfoGetter.
        findViews();
        initStoreInfoGetter();
        initViews();

        // Main entry point.
        loadStoreInfo();
    }

}
