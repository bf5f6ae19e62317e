/*
 * Shows the result of a transaction-history search. It rebuilds the request from intent extras,
 * sends it through EMIS_API, and lists the returned sales grouped under month headers, with a
 * date-range and total summary above the list. onCreate reads the arguments before building the
 * views, and builds the views before the first load, because loadTransactions needs both
 * requestBody and the adapter. Each load records a tag in pendingRequestTags that the done
 * callback removes, and the progress dialog and pull-to-refresh spinner are cleared only once that
 * list is empty. Tapping a row routes to the transaction record screen with the row's sale bean as
 * JSON.
 */
package com.ixvovo.hty.view.txn;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.adapter.CustomTransactionHistoryRecyclerAdapter;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryBody;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryResponse;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnSaleBean;
import com.ixvovo.hty.model.local.CustomTransactionListData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.annimon.stream.Stream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomTransactionSearchResultActivity extends BaseActivity {

    @BindView(R.id.tx_search_list)
    RecyclerView mTxSearchList;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.txn_date)
    TextView mDate;

    @BindView(R.id.txn_amount)
    TextView mAmount;

    private CustomTransactionHistoryRecyclerAdapter adapter;
    /**
     * Built once in readIntentArgs and reused by every reload, so empty-view taps, error-view taps
     * and swipe refreshes all repeat the same search.
     */
    private EMISTxnHistoryBody requestBody;
    /**
     * startDate and endDate are used only to fill the duration text in updateSummary.
     */
    private String startDate;
    private String endDate;

    /**
     * Tags of requests still in flight; hideLoadingIfDone dismisses the loading indicators only
     * when this list is empty.
     */
    private List<String> pendingRequestTags = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_txn_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentArgs();
        setupViews();
        loadTransactions();
    }

    private void loadTransactions() {
        showProgressDialog();
        // The tag is the callback's class name, and loading stays visible until onRequestDone
        // removes a matching tag.
        pendingRequestTags.add(requestCallback.getClass().getName());
        EMIS_API.getInstance().txnHistory(requestBody, new ApiCallbackWrapper<>(mContext, requestCallback));
    }

    /**
     * An empty item list switches to the empty view with a zero total; otherwise the server's
     * SL_TOTAL and items are shown. Failure shows the dialog and error view and leaves tag removal
     * to onRequestDone.
     */
    private RequestCallback requestCallback = new RequestCallback<EMISTxnHistoryResponse>() {
        @Override
        public void onRequestSuccess(EMISTxnHistoryResponse response) {
            setErrorStatus(false);
            if (response.getData().getItem().isEmpty()) {
                setEmptyStatus(true);
                updateSummary(0);
            } else {
                setEmptyStatus(false);
                updateSummary(response.getData().getSL_TOTAL());
                showResults(response.getData().getItem());
            }
        }

        @Override
        public void onRequestDone(String reqTag) {
            pendingRequestTags.remove(reqTag);
            hideLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean shouldShowDialog, String returnCode, String returnMsg) {
            Utility.showRequestFailureDialog(mContext, shouldShowDialog, returnMsg, null);
            setErrorStatus(true);
        }
    };

    private void updateSummary(int sl_total) {
        // Fills the summary with the search's date range and the total passed through
        // Utility.getThousandFormat.
        mDate.setText(getString(R.string.c_txnhistory_duration, startDate, endDate));
        mAmount.setText(getString(R.string.c_txnhistory_amount, Utility.getThousandFormat(sl_total)));
    }

    private void hideLoadingIfDone() {
        if(pendingRequestTags.isEmpty()) {
            dismissProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    // Inserts a month section header before the first item of each month
    private void showResults(List<EMISTxnSaleBean> data) {
        // Items are grouped in the order received, and a header is added whenever an item's month
        // differs from the previous item's. Dates Jan 5, Jan 20 and Feb 3 give [Jan header, Jan 5,
        // Jan 20, Feb header, Feb 3]. A January item arriving after Feb 3 would get a second
        // January header.
        final List<CustomTransactionListData> result = new ArrayList<>();
        Stream.of(data).map(this::toListData).forEachIndexed((index, element) -> {
            if (result.isEmpty() || !Utility.isSameMonth(element.getDateCalendar(), result.get(result.size() -1).getDateCalendar())) {
                result.add(createSectionHeader(element));
            }
            result.add(element);
        });
        // Clearing first makes each reload replace the list rather than append to it.
        adapter.clear();
        adapter.addAll(result);
    }

    private void readIntentArgs() {
        // Without extras, requestBody, startDate and endDate all stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String requestBodyString = getIntent().getExtras().getString("transaction_search_result_request_body");
            startDate = getIntent().getExtras().getString("transaction_search_result_request_start_date");
            endDate = getIntent().getExtras().getString("transaction_search_result_request_end_date");

            EMISTxnHistoryBody.Data data = new Gson().fromJson(requestBodyString, EMISTxnHistoryBody.Data.class);
            // The member number in the stored JSON is overwritten with the current member's number
            // from MemberPrefs before the body is wrapped.
            data.setC_NO(MemberPrefs.getMemberNo(mContext));
            requestBody = new EMISTxnHistoryBody(data);
        }
    }

    private void setupViews() {
        setNavTitleText(R.string.txnhistorysearchresult_title);
        // The empty view, the error view and swipe refresh all rerun the same request.
        setOnEmptyViewClickListener((v) -> loadTransactions());
        setOnErrorViewClickListener((v) -> loadTransactions());
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadTransactions());
        LinearLayoutManager previewCMHolderLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                previewCMHolderLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        adapter = new CustomTransactionHistoryRecyclerAdapter(mContext);
        adapter.setOnTransactionClickListener(data -> {
            // Unwraps the tapped row to its EMISTxnSaleBean and passes it as JSON under
            // transaction_data to the route named by the string resource.
            EMISTxnSaleBean bean = data.getOriginalData();
            Postcard routerRequest = ARouter.getInstance().build(getString(R.string.transaction_router_transaction_record));
            routerRequest.withString("transaction_data", new Gson().toJson(bean));
            routerRequest.navigation(mContext);
        });
        mTxSearchList.setAdapter(adapter);
        mTxSearchList.addItemDecoration(dividerItemDecoration);
        mTxSearchList.setLayoutManager(previewCMHolderLayoutManager);
    }

    public CustomTransactionListData createSectionHeader(CustomTransactionListData data) {
        // The header title pattern comes from a string resource, and the header is built with the
        // one-argument constructor, unlike item rows, which toListData builds.
        SimpleDateFormat sectionTitleDateFormat = new SimpleDateFormat(getString(R.string.c_txnhistory_sectiontitle));
        return new CustomTransactionListData(sectionTitleDateFormat.format(data.getDateCalendar().getTime()));
    }

    public CustomTransactionListData toListData(EMISTxnSaleBean data) {
        return new CustomTransactionListData(mContext, data);
    }
}
