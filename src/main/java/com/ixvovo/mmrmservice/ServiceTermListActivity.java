/*
 * Lists the service terms. onCreate sets up the floating button, views and title, then requests
 * brief terms of type register. The shared callback picks the first returned entry whose type is
 * register and turns its terms into a form of tappable rows separated by dividers. Tapping a row
 * opens the term screen through ARouter, passing the term as JSON.
 */
package com.ixvovo.mmrmservice;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;

import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.term.api.TermAPI;

import java.util.ArrayList;
import java.util.List;

public class ServiceTermListActivity extends BaseActivity {

    private FormView termForm;

    /**
     * Built once per activity and used by loadTerms; the callbacks read mContext only when they
     * run.
     */
    private RequestCallback requestCallback = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestSuccess(BriefTermResponse response) {

            // If no entry has type register, showTerms is never called and the form gets no
            // adapter.
            Stream.of(response.getData())
                    .filter(termBean -> TextUtils.equals("register", termBean.getType()))
                    .findFirst()
                    .ifPresent(registerTerm -> showTerms(registerTerm.getTerms()));
        }

        @Override
        public void onRequestDone(String action) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String action, String message) {

            // Only shows the failure dialog; the progress dialog is dismissed in onRequestDone.
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, message);
        }
    };

    private void bindViews() {
        termForm = findViewById(R.id.service_term_form);
    }

    private void initFloatingButton() {
        // No reference is kept, so anything the helper does must happen in its constructor.
        new FloatingButtonHelper(mContext);
    }

    private void setupTitle() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("serviceterms_title"));
    }

    private void loadTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        // Double-brace initialisation: an anonymous ArrayList subclass whose initialiser adds the
        // single type register.
        params.setType(new ArrayList<String>() {
            {
                add("register");
            }
        });
        BriefTermBody body = new BriefTermBody(params);

        // The dialog shown here is closed by requestCallback.onRequestDone.
        showProgressDialog();
        TermAPI.getInstance().searchBriefTerms(body, new ApiCallbackWrapper<>(mContext, requestCallback));
    }

    private void showTerms(List<TermBean> termList) {
        // An empty term list leaves the form without an adapter.
        if (!termList.isEmpty()) {
            // Read once and reused for every divider.
            int dividerMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
            FormAdapter termAdapter = new FormAdapter();

            Stream.of(termList)
                    .forEach(termBean -> {
                        termAdapter.addItem(new DetailItem(mContext)
                                .setTitleText(termBean.getTitle())
                                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_form_entry_second_text")))
                                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_form_entry_background")))
                                .setRightImage(AppConfigProvider.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"))
                                .setOnClickListener(view -> {
                                    // The route path comes from a string resource. The term
                                    // travels as its Gson JSON form under term_term, with read
                                    // type 133 under term_read_type.
                                    Postcard request = ARouter.getInstance().build(getString(R.string.router_term));
                                    request.withString("term_term", new Gson().toJson(termBean));
                                    request.withInt("term_read_type", 133);
                                    request.navigation(mContext);
                                }));
                        DividerFormItem divider = new DividerFormItem(mContext);
                        divider.setHeight(dividerMargin);
                        termAdapter.addItem(divider);
                    });

            termForm.setAdapter(termAdapter);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.service_activity_service_term_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews runs before loadTerms so that termForm exists when the response arrives.
        initFloatingButton();
        bindViews();
        setupTitle();
        loadTerms();
    }
}
