/*
 * Shows a member's sales for a date range taken from the app's search configuration, and lets the
 * user open one sale or search with other criteria. onCreate sets the calendars first, because the
 * toolbar, the drawer and the first request all read searchTransaction or those calendars. Each
 * history request adds an entry to pendingRequests, and its callback fills the summary header and
 * the list. The progress dialog and the refresh spinner end only once that list is empty. Rows are
 * sorted newest first and grouped under month headers; tapping one opens the record screen, and
 * confirming the drawer opens the search-result screen.
 */
package com.ixvovo.hty.view.txn;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.adapter.CustomTransactionHistoryRecyclerAdapter;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryBody;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryResponse;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnSaleBean;
import com.ixvovo.hty.model.local.CustomTransactionListData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class CustomTransactionHistoryActivity extends BaseActivity
{
    @BindView(R.id.tx_list)
    RecyclerView mTxList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.txn_date)
    TextView mDate;
    @BindView(R.id.txn_amount)
    TextView mAmount;

    /**
     * Side drawer built from searchTransaction. Its OK button leads to the search-result screen;
     * it does not reload this list.
     */
    private SearchDrawer searchDrawer;
    private FloatingButtonHelper floatingButtonHelper;
    /**
     * Range bounds sent with every history request and printed in the summary. Start is moved to
     * 00:00:00 and end to 23:59:59 in initCalendars.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private SearchTransaction searchTransaction;
    /**
     * Names of requests still in flight. Duplicates are kept, so two overlapping refreshes add two
     * entries and each completion removes one.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private CustomTransactionHistoryRecyclerAdapter transactionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Order matters: initViews reads searchTransaction, which is set here, and the request
        // reads both calendars.
        initCalendars();
        initViews();
        initSearchDrawer();
        requestTransactionHistory();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        setGACurrentScreen(getString(R.string.screen_txnhistory));
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_custom_transaction_history;
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open search drawer first, so only a second press leaves the screen.
        if (searchDrawer.isDrawerOpen())
            searchDrawer.closeDrawer();
        else
            super.onBackPressed();
    }

    private void initCalendars()
    {
        // Created here so the drawer listener can hide and show the floating button.
        floatingButtonHelper = new FloatingButtonHelper(mContext);

        searchTransaction = AppConfigProvider.getInstance().getSearchConfig().getTransaction();
        // search item 9 holds the end of the date range
        endCalendar = Stream.of(searchTransaction.getItems())
                         .filter(item -> item.getItem_id() == 9)
                         .findFirst()
                         .orElse(new SearchItemBean()).getDate().getCalendar();
        // Moves the end to the last second of its day so that the whole end date falls inside the
        // range.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        // search item 8 holds the start of the date range
        startCalendar = Stream.of(searchTransaction.getItems())
                           .filter(item -> item.getItem_id() == 8)
                           .findFirst()
                           .orElse(new SearchItemBean()).getDate().getCalendar();
        // Moves the start to midnight so that the whole start date falls inside the range.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
    }

    private void initViews()
    {
        setNavTitleText(R.string.c_txnhistory_title);

        // The search button appears only when the config lists at least one search item.
        if (!searchTransaction.getItems().isEmpty())
        {
            addNavRightButton(R.mipmap.btn_nav_search_std_n, v -> {
                searchDrawer.openDrawer();
            });
        }
        // Empty view, error view and pull-to-refresh all rerun the same request with the same
        // calendars.
        setOnEmptyViewClickListener(v -> {
            requestTransactionHistory();
        });
        setOnErrorViewClickListener(v -> {
            requestTransactionHistory();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            requestTransactionHistory();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        transactionAdapter = new CustomTransactionHistoryRecyclerAdapter(mContext);
        // Each row's raw sale bean is sent as JSON under transaction_data, which
        // CustomTransactionRecordActivity parses back in readSaleFromIntent.
        transactionAdapter.setOnTransactionClickListener(datum -> {
            EMISTxnSaleBean txnSaleBean = datum.getOriginalData();
            Postcard request = ARouter.getInstance().build(getString(R.string.transaction_router_transaction_record));
            request.withString("transaction_data", new Gson().toJson(txnSaleBean));
            request.navigation(mContext);
        });
        mTxList.setAdapter(transactionAdapter);
        mTxList.addItemDecoration(dividerItemDecoration);
        mTxList.setLayoutManager(linearLayoutManager);
    }

    private void initSearchDrawer()
    {
        searchDrawer = new SearchDrawer(mContext)
                .setData(searchTransaction)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }

                    @Override
                    public void onDrawerSlide(View view, float slideOffset) {

                    }

                    // The floating button is hidden while the drawer is open and shown again when
                    // it closes.
                    @Override
                    public void onDrawerOpened(View view) {
                        floatingButtonHelper.hide();
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        floatingButtonHelper.show();
                    }
                })
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onItemClick(SearchItemBean item) {

                    }

                    @Override
                    public void onViewModeChange(int viewMode) {

                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick(String data) {
                        // data is the drawer's search form as JSON, parsed into the same body type
                        // the history request uses.
                        EMISTxnHistoryBody.Data originalData = new Gson().fromJson(data, EMISTxnHistoryBody.Data.class);

                        // The display dates must be taken from RS and RE before setRS and setRE
                        // overwrite them with DateUtils.dateFormat text. The display dates travel
                        // as separate extras, and the rewritten body travels as JSON.
                        final SimpleDateFormat ISO_8601 = new SimpleDateFormat(getString(R.string.c_txnhistory_datetimeformat));
                        String requestStartDate = Utility.getDisplayDateFromResponse(mContext, originalData.getRS(), ISO_8601);
                        String requestEndDate = Utility.getDisplayDateFromResponse(mContext, originalData.getRE(), ISO_8601);

                        originalData.setRS(Utility.getDisplayDateFromResponse(mContext, originalData.getRS(), DateUtils.dateFormat));
                        originalData.setRE(Utility.getDisplayDateFromResponse(mContext, originalData.getRE(), DateUtils.dateFormat));

                        Postcard request = ARouter.getInstance().build(getString(R.string.transaction_router_transaction_search_result));
                        request.withString("transaction_search_result_request_body", new Gson().toJson(originalData));
                        request.withString("transaction_search_result_request_start_date", requestStartDate);
                        request.withString("transaction_search_result_request_end_date", requestEndDate);
                        request.navigation();
                    }
                }).build();
    }

    private RequestCallback<EMISTxnHistoryResponse> transactionHistoryCallback = new RequestCallback<EMISTxnHistoryResponse>() {
        @Override
        public void onRequestSuccess(EMISTxnHistoryResponse response)
        {
            // An empty item list shows the empty view and a total of 0, but the summary still
            // prints the date range.
            if (response.getData().getItem().isEmpty())
            {
                setEmptyStatus(true);
                showSummary(0);
            }
            else
            {
                setEmptyStatus(false);
                // The total shown is the response's SL_TOTAL; it is not summed from the items.
                showSummary(response.getData().getSL_TOTAL());
                showTransactions(response.getData().getItem());
            }
        }

        @Override
        public void onRequestDone(String apiName)
        {
            // Removes one matching entry, then ends the loading UI if nothing else is pending.
            pendingRequests.remove(apiName);

            hideLoadingIfComplete();
        }

        @Override
        public void onRequestFailure(boolean canRetry, String traceId, String message)
        {
            // Shows the error view, whose click retries, and a dialog that is told whether a retry
            // is possible.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, canRetry, message);
        }
    };

    private void requestTransactionHistory()
    {
        showProgressDialog();
        // The callback's class name serves as the pending entry, so every call adds the same
        // string.
        pendingRequests.add(transactionHistoryCallback.getClass().getName());

        EMISTxnHistoryBody.Data requestData = new EMISTxnHistoryBody.Data();
        requestData.setRSCalendar(startCalendar);
        requestData.setRECalendar(endCalendar);
        EMIS_API.getInstance().txnHistory(new EMISTxnHistoryBody(requestData), new ApiCallbackWrapper<>(mContext, transactionHistoryCallback));
    }

    private void showSummary(int amount)
    {
        // Both bounds are formatted with the history date-time pattern; the amount is passed
        // through the thousand-separator formatter.
        final SimpleDateFormat ISO_8601 = new SimpleDateFormat(getString(R.string.c_txnhistory_datetimeformat));
        String startDate = ISO_8601.format(startCalendar.getTime());
        String endDate = ISO_8601.format(endCalendar.getTime());

        mDate.setText(getString(R.string.c_txnhistory_duration, startDate, endDate));
        mAmount.setText(getString(R.string.c_txnhistory_amount, Utility.getThousandFormat(amount)));
    }

    private void hideLoadingIfComplete()
    {
        // The dialog and spinner stay up while any request is still pending.
        if (pendingRequests.isEmpty())
        {
            dismissProgressDialog();

            // The spinner is only running when the refresh came from a pull, so other requests
            // skip this step.
            if (mSwipeRefreshLayout.isRefreshing())
            {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void showTransactions(List<EMISTxnSaleBean> itemsBeans)
    {
        // Example: sales on 3 May, 28 April and 2 April become the list May header, 3 May, April
        // header, 28 April, 2 April.
        List<CustomTransactionListData> list = new ArrayList<>();

        // newest first, with a section header whenever the month changes
        Stream.of(itemsBeans)
           .sorted(new TransactionTimeComparator())
           .map(this::toListData)
           .forEachIndexed((index, value) ->
           {
               // The last element is always a data row here, because each header is added just
               // before its row, so a header's own date is never compared.
               if (list.isEmpty() || !Utility.isSameMonth(value.getDateCalendar(), list.get(list.size() - 1).getDateCalendar()))
                   list.add(createSectionHeader(value));

               list.add(value);
           });

        // The adapter's contents are replaced rather than appended to.
        transactionAdapter.clear();
        transactionAdapter.addAll(list);
    }

    public CustomTransactionListData createSectionHeader(CustomTransactionListData value)
    {
        // The header text is the row's date formatted with the section-title pattern, so every row
        // of one month yields the same title.
        final SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.c_txnhistory_sectiontitle));
        return new CustomTransactionListData(sdf.format(value.getDateCalendar().getTime()));
    }

    public CustomTransactionListData toListData(EMISTxnSaleBean itemBean)
    {
        return new CustomTransactionListData(mContext, itemBean);
    }

    /**
     * Orders sales by SL_DATE and SL_TIME to the minute. If either side fails to parse, the pair
     * compares as equal.
     */
    public static class TransactionTimeComparator implements Comparator<EMISTxnSaleBean>
    {
        @Override
        public int compare(EMISTxnSaleBean l, EMISTxnSaleBean r)
        {
            try
            {
                Calendar calendar1 = DateUtils.parseDateTimeMinute(l.getSL_DATE(), l.getSL_TIME());
                Calendar calendar2 = DateUtils.parseDateTimeMinute(r.getSL_DATE(), r.getSL_TIME());

                // Arguments are reversed so that later times sort first: 10:05 against 09:30 gives
                // a negative result, placing 10:05 ahead.
                return calendar2.compareTo(calendar1);
            }
            catch (Exception e)
            {
                return 0;
            }
        }
    }

    @OnClick(R.id.txn_info)
    protected void infoClick()
    {
        showProgressDialog();
        // Looks up sales_url in the config cache. The dialog is dismissed on both load and
        // failure, and the web page opens only for a non-empty value.
        ConfigCacheHelper.getInstance().getSingleValue(mContext, "sales_url", new ConfigSingleValueCallback()
        {
            @Override
            public void onDataLoad(String value)
            {
                dismissProgressDialog();

                if (!TextUtils.isEmpty(value))
                {
                    Postcard request = ARouter.getInstance().build(getString(R.string.router_infoweb));
                    request.withString("url", value);
                    request.withString("title", getString(R.string.c_txninfo_title));
                    request.navigation(mContext);
                }
            }

            @Override
            public void onLoadFail(boolean networkError, String code, String message)
            {
                dismissProgressDialog();

                Utility.showRequestFailureDialog(mContext, networkError, message);
            }
        });
    }
}
