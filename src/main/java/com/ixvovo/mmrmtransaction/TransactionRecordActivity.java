/*
 * Shows one transaction's details. onCreate finds the two forms, reads the transaction id from the
 * intent, sets the title, retry action and entries background, and lays out the static detailForm
 * sections around an empty RecordView before requesting the detail. On success, the callback
 * stores the detail and asks the brand info provider for that one brand. Only when the brand
 * arrives does buildDetailViews fill the RecordView and build entriesForm with one row per
 * transaction entry, plus a subtotal and a total. The call order in onCreate matters: initViews
 * must find entriesForm before setupToolbar styles it, and setupFormSections must create
 * recordView before buildDetailViews fills it.
 */
package com.ixvovo.mmrmtransaction;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.KeyValueItem;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.RecordView;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmtransaction.formitem.DetailEntryView;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.transaction.api.TransactionApi;
import lib.core.util.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordActivity extends BaseActivity {
    private RecordView recordView;
    private FormView detailForm, entriesForm;
    /**
     * Brand for the transaction's brand_id, set in the provider callback just before
     * buildDetailViews reads its title and small feature image.
     */
    private BrandInformationBean brandInfo;
    /**
     * Detail payload from the last successful request; buildDetailViews reads amount, type, meta,
     * note and entries from it.
     */
    private TransactionDetailBean transactionDetail;
    /**
     * Stays 0 when the intent has no extras.
     */
    private int transactionId;
    /**
     * Handles the detail request: success triggers the brand lookup, and failure shows a dialog
     * and the error view.
     */
    private RequestCallback detailCallback = new RequestCallback<TransactionDetailResponse>() {
        @Override
        public void onRequestSuccess(TransactionDetailResponse response) {
            // Clears any error view left by an earlier failed attempt, so a retry that succeeds
            // shows the content again.
            setErrorStatus(false);
            int brandId = response.getData().getBrand_id();
            List<Integer> brandIds = new ArrayList<>();
            brandIds.add(brandId);
            // Stored before the brand lookup because the lookup's callback calls buildDetailViews,
            // which reads this field.
            transactionDetail = response.getData();
            // With no brand info provider, nothing is built and the sections stay empty.
            if (getBrandInfoProvider() != null) {
                getBrandInfoProvider().getBrandInformation(brandIds, dataMap -> {
                    // A brand missing from the returned map falls back to a new
                    // BrandInformationBean instead of null.
                    brandInfo = dataMap.get(brandId) != null ? dataMap.get(brandId) : new BrandInformationBean();
                    buildDetailViews();
                });
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            // Pairs with showProgressDialog in requestTransactionDetail, so the dialog closes on
            // both success and failure.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean needRetry, String updateTag, String message) {
            Utility.showRequestFailureDialog(mContext, needRetry, message, null);
            // Shows the error view, whose click listener from setupToolbar sends the request
            // again.
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.transaction_activity_transaction_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras();
        setupToolbar();
        setupFormSections();
        requestTransactionDetail();
    }

    private void initViews() {
        detailForm = findViewById(R.id.tx_detail_form);
        entriesForm = findViewById(R.id.tx_detail_entries);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null)
            transactionId = getIntent().getExtras().getInt("transaction_detail_transaction_id");

        // The helper is constructed with this context and no reference is kept.
        new FloatingButtonHelper(mContext);
    }

    private void requestTransactionDetail() {
        TransactionDetailBody.Params params = new TransactionDetailBody.Params();
        params.setTransaction_id(transactionId);
        // The body carries the transaction id together with the signed-in member's access token.
        TransactionDetailBody detailBody = new TransactionDetailBody(params,
                MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        // Results come back through detailCallback by way of ApiCallbackWrapper.
        TransactionApi.getInstance().getTransactionDetail(detailBody, new ApiCallbackWrapper<>(mContext, detailCallback));
    }

    private void buildDetailViews() {
        // Summary
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.common_padding_24);
        FormAdapter adapter = new FormAdapter();
        // A transaction type of exactly "normal" uses the positive amount format; any other value,
        // including null, uses the negative format.
        String paidAmount = TextUtils.equals(transactionDetail.getTransaction_type(), "normal") ?
                getString(AppConfigProvider.getInstance().getStringRes("txn_positiveamount"), transactionDetail.getAmount()) : getString(AppConfigProvider.getInstance().getStringRes("txn_negativeamount"), transactionDetail.getAmount());
        // Copies the meta list so that appending the note does not change the list held by
        // transactionDetail.
        List<KeyValueBean> data = new ArrayList<>(transactionDetail.getMeta());
        if (!TextUtils.isEmpty(transactionDetail.getNote())) {
            KeyValueBean note = new KeyValueBean(mContext.getString(AppConfigProvider.getInstance().getStringRes("txn_note")),
                    transactionDetail.getNote());
            data.add(note);
        }
        // recordView was already added to detailForm's adapter in setupFormSections; here it
        // receives the brand icon, brand title, signed amount and key-value rows, and is then
        // built.
        recordView.setIcon(brandInfo.getFeature_image_small().getUrl())
                .setTitleText(brandInfo.getTitle())
                .setAmountText(paidAmount)
                .setKeyValueData(data).build();
        // Entries
        Stream.of(transactionDetail.getTransaction_entries())
                .forEach(txEntryBean -> {
                    // Each entry gets one key-value row: the key is the quantity format filled
                    // with price and quantity, and the value is the amount format filled with the
                    // entry total.
                    KeyValueBean keyValueBean = new KeyValueBean();
                    keyValueBean.setKey(getString(AppConfigProvider.getInstance().getStringRes("txnrecord_quantity"),
                            txEntryBean.getPrice(), txEntryBean.getQuantity()));
                    keyValueBean.setValue(getString(AppConfigProvider.getInstance().getStringRes("txnrecord_amount"),
                            txEntryBean.getTotal()));
                    List<KeyValueBean> keyValueData = new ArrayList<>();
                    keyValueData.add(keyValueBean);
                    DetailEntryView entryView = new DetailEntryView(mContext);
                    // The 24 dp padding is applied above and below each entry, and each entry is
                    // followed by a 1 dp separator line.
                    entryView.setPadding(0, paddingVertical, 0, paddingVertical);
                    entryView.setTitle(txEntryBean.getTitle());
                    entryView.setKeyValueData(keyValueData);
                    entryView.build();
                    adapter.addItem(entryView);
                    DividerFormItem divider = new DividerFormItem(mContext);
                    divider.setHeight(getResources().getDimensionPixelSize(R.dimen.common_padding_1));
                    divider.setColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("common_list_separate_line")));
                    adapter.addItem(divider);
                });
        // Subtotal
        List<KeyValueBean> subtotalData = new ArrayList<>();
        KeyValueBean subtotal = new KeyValueBean();
        subtotal.setKey(getString(AppConfigProvider.getInstance().getStringRes("txnrecord_subtatal")));
        // The subtotal and the total below both show transactionDetail's amount in the same amount
        // format.
        subtotal.setValue(getString(AppConfigProvider.getInstance().getStringRes("txnrecord_amount"), transactionDetail.getAmount()));
        subtotalData.add(subtotal);
        KeyValueView subtotalView = new KeyValueView(mContext).setPadding(0, paddingVertical, 0, 0)
                .setKeyValueTextSize(R.dimen.s)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("common_list_main_text")))
                .setSeparator(AppConfigProvider.getInstance().getStringRes("g_colon"))
                .setValueTextGravity(Gravity.RIGHT)
                .addKeyValueDataList(subtotalData)
                .build();
        // The total row's key, separator and value all use the text_important colour, and its
        // bottom padding closes the section.
        KeyValueItem keyValueItem = new KeyValueItem(mContext).setKeyText(AppConfigProvider.getInstance().getStringRes("txnrecord_total"))
                .setKeyTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("text_important")))
                .setSeparatorTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("text_important")))
                .setValueTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("text_important")))
                .setKeyTextSize(R.dimen.s)
                .setSeparatorText(AppConfigProvider.getInstance().getStringRes("g_colon"))
                .setSeparatorTextSize(R.dimen.s)
                .setValueText(getString(AppConfigProvider.getInstance().getStringRes("txnrecord_amount"), transactionDetail.getAmount()))
                .setValueTextSize(R.dimen.s)
                .setValueTextGravity(Gravity.RIGHT)
                .setPaddingBottom(paddingVertical);
        // The key column is five times the s text size, capped at the screen width. For example,
        // with s at 42 px the key is 210 px wide on a 1080 px screen.
        int minWidth = mContext.getResources().getDimensionPixelSize(R.dimen.s) * 5;
        if (minWidth > ScreenUtils.getScreenWidth((Activity) mContext))
            minWidth = ScreenUtils.getScreenWidth((Activity) mContext);
        // Changes the width on the key view's existing layout params, so it depends on
        // getLayoutParams returning non-null after KeyValueItem is set up.
        keyValueItem.getKey().getLayoutParams().width = minWidth;
        adapter.addItem(subtotalView);
        adapter.addItem(keyValueItem);
        // The adapter is attached only after all entry, subtotal and total items are added.
        entriesForm.setAdapter(adapter);
    }

    /**
     * Builds detailForm's static layout in this order: 20 dp space, info subtitle, 8 dp space,
     * recordView, 20 dp space, entries subtitle and 8 dp space. Only recordView gets content
     * later.
     */
    public void setupFormSections() {
        FormAdapter adapter = new FormAdapter();
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_16);
        FormTextItem infoSubtitle = new FormTextItem(mContext);
        infoSubtitle.setText(AppConfigProvider.getInstance().getStringRes("txnrecord_infotitle"));
        infoSubtitle.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("background_text_second")));
        infoSubtitle.setTextSize(R.dimen.m);
        infoSubtitle.setPadding(padding, 0, padding, 0);
        // Styled here but not built; build() runs in buildDetailViews once data exists.
        recordView = new RecordView(mContext).setTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("common_list_main_text")))
                .setTitleTextSize(R.dimen.s)
                .setAmountTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("common_list_main_text")))
                .setAmountTextSize(R.dimen.m)
                .setSeparator(AppConfigProvider.getInstance().getStringRes("g_colon"));
        FormTextItem entrySubtitle = new FormTextItem(mContext);
        entrySubtitle.setText(AppConfigProvider.getInstance().getStringRes("txnrecord_entriestitle"));
        entrySubtitle.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorRes("background_text_second")));
        entrySubtitle.setTextSize(R.dimen.m);
        entrySubtitle.setPadding(padding, 0, padding, 0);
        // Space
        DividerFormItem topSpace = new DividerFormItem(mContext);
        topSpace.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));
        adapter.addItem(topSpace);
        adapter.addItem(infoSubtitle);
        // Space
        DividerFormItem infoSpace = new DividerFormItem(mContext);
        infoSpace.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_8));
        adapter.addItem(infoSpace);
        adapter.addItem(recordView);
        // Space
        DividerFormItem space = new DividerFormItem(mContext);
        space.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));
        adapter.addItem(space);
        adapter.addItem(entrySubtitle);
        // Space
        DividerFormItem bottomSpace = new DividerFormItem(mContext);
        bottomSpace.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_8));
        adapter.addItem(bottomSpace);
        detailForm.setAdapter(adapter);
    }

    public void setupToolbar() {
        setNavTitleText(AppConfigProvider.getInstance().getStringRes("txnrecord_title"));
        // The error view retries the whole detail request with the same transactionId.
        setOnErrorViewClickListener(v -> requestTransactionDetail());
        // Runs after initViews, because entriesForm is null until then.
        entriesForm.setBackground(ThemeDrawableProvider.getInstance().getItemBackground());
    }
}
