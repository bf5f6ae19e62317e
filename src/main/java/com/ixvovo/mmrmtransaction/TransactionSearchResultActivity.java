/*
 * Shows paged transaction search results. Search params arrive as JSON in the intent and become
 * the request body. requestPage records the request type and offset, then calls the history API.
 * The success callback either advances nextOffset or marks the end, fetches brand info for the
 * page's distinct brand ids into a cache, and then appendHistory turns the page into adapter rows
 * with a month header inserted wherever the month changes. Pull-to-refresh restarts at offset 0
 * with type 11, endless scrolling requests type 12 when nothing is pending, and pendingRequests
 * keeps the progress dialog up until every outstanding request has finished.
 */
package com.ixvovo.mmrmtransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryResponse;
import com.ixvovo.mmrmtransactionapi.model.local.TransactionHistoryData;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.transaction.api.TransactionApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionSearchResultActivity extends BaseActivity {
    private RecyclerView historyList;
    private SwipeRefreshLayout refreshLayout;
    private TransactionHistoryAdapter historyAdapter;
    private EndlessScrollListener scrollListener;
    // requestType: 11 refresh, 12 load more, 13 no more pages
    private int requestType, nextOffset;
    /**
     * Mirrors every row handed to the adapter, headers included; appendHistory compares a new
     * page's first row against its last row.
     */
    private List<TransactionHistoryData> historyItems = new ArrayList<>();
    /**
     * Accumulates brand info across pages; toHistoryData reads titles and icons from it.
     */
    private Map<Integer, BrandInformationBean> brandInfoCache = new HashMap<>();
    private TransactionHistoryBody requestBody;
    /**
     * Holds one callback class name per outstanding request; onRequestFinished acts only once it
     * is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private RequestCallback historyCallback = new RequestCallback<TransactionHistoryResponse>() {
        @Override
        public void onRequestSuccess(TransactionHistoryResponse response) {
            setErrorStatus(false);
            // A next offset that does not move past the current one means there are no more pages.
            // For example, with nextOffset 20, a response next of 20 sets type 13 and the end
            // footer, while 40 moves nextOffset to 40.
            if (response.getNext() <= nextOffset) {
                requestType = 13;
                historyAdapter.setFooterEnd(true);
            } else
                nextOffset = response.getNext();
            if (!response.isEmpty()) {
                setEmptyStatus(false);
                // Duplicate brand ids are dropped so each brand is requested once per page.
                List<Integer> brandIds = Stream.of(response.getData())
                        .map(TransactionHistoryBean::getBrand_id)
                        .distinct().toList();
                if (getBrandInfoProvider() != null) {
                    getBrandInfoProvider().getBrandInformation(brandIds, dataMap -> {
                        // The cache is filled before appendHistory because toHistoryData looks up
                        // brands in it.
                        brandInfoCache.putAll(dataMap);
                        appendHistory(response.getData());
                    });
                }
            } else {
                // The empty view appears only when nothing has been loaded and the end has been
                // reached.
                if (historyItems.isEmpty() && requestType == 13)
                    setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            // Removes one occurrence of the name, so each finished request releases one slot.
            pendingRequests.remove(requestName);
            onRequestFinished();
        }

        @Override
        public void onRequestFailure(boolean needRetry, String updateTag, String message) {
            Utility.showRequestFailureDialog(mContext, needRetry, message, null);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.transaction_activity_transacion_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readRequestBody();
        setupList();
        // The first load is a refresh (type 11), which starts from offset 0 with empty lists.
        requestPage(11);
    }

    private void initViews() {
        historyList = findViewById(R.id.tx_search_list);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
    }

    private void readRequestBody() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String paramsStr = getIntent().getExtras().getString("transaction_search_result_request_body");
            // Gson parses the params JSON; without extras requestBody stays null.
            TransactionHistoryBody.Params params = new com.google.gson.Gson().fromJson(paramsStr, TransactionHistoryBody.Params.class);
            requestBody = new TransactionHistoryBody(params, MemberHelper.getMemberAccessToken(mContext));
        }
        this.nextOffset = 0;
    }

    private void setupList() {
        // Toolbar
        setNavTitleText(AppConfigProvider.getInstance().getStringRes("txnhistorysearchresult_title"));
        // View of List
        setOnEmptyViewClickListener(l -> requestPage(nextOffset));
        setOnErrorViewClickListener(l -> requestPage(nextOffset));
        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableRes("img_member_txnhistory_empty_n"),
                getString(AppConfigProvider.getInstance().getStringRes("txnhistroy_empty")));
        // A refresh hides the end-of-list footer again and reloads from offset 0.
        refreshLayout.setOnRefreshListener(() -> {
            historyAdapter.setFooterEnd(false);
            requestPage(11);
        });
        // History
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerDecoration.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());
        historyAdapter = new TransactionHistoryAdapter(mContext);
        // Opens the record screen through ARouter, passing the id under the extra key that
        // TransactionRecordActivity reads.
        historyAdapter.setOnItemClickListener(data -> {
            Postcard request = ARouter.getInstance().build(getString(R.string.transaction_router_transaction_record));
            request.withInt("transaction_detail_transaction_id", data.getTransactionId());
            request.navigation(mContext);
        });
        // Loads the next page only when no refresh is running, the end has not been reached and no
        // request is pending, then shows the footer.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView view) {
                if (!refreshLayout.isRefreshing() && requestType != 13 && pendingRequests.isEmpty()) {
                    requestPage(12);
                    historyAdapter.setFooterState(true);
                }
            }
        };
        historyList.setAdapter(historyAdapter);
        historyList.addItemDecoration(dividerDecoration);
        historyList.setLayoutManager(layoutManager);
        historyList.addOnScrollListener(scrollListener);
    }

    /**
     * Type 11 resets the offset, the adapter, the scroll listener and historyItems; type 12 keeps
     * them and continues from nextOffset.
     */
    private void requestPage(int type) {
        this.requestType = type;
        if (type == 11) {
            nextOffset = 0;
            historyAdapter.clear();
            scrollListener.resetState();
            historyItems.clear();
        }
        // The offset is written into the shared request body, so every request reuses the body
        // with its offset updated.
        requestBody.getRequestParameter().setOffset(nextOffset);
        showProgressDialog();
        // Every request adds the same class name, so the list acts as a count of outstanding
        // requests.
        pendingRequests.add(historyCallback.getClass().getName());
        TransactionApi.getInstance().getTransactionHistory(requestBody, new ApiCallbackWrapper<>(mContext, historyCallback));
    }

    private void appendHistory(List<TransactionHistoryBean> dataList) {
        List<TransactionHistoryData> data = new ArrayList<>();
        Stream.of(dataList)
                .map(this::toHistoryData)
                .forEachIndexed((position, item) -> {
                    // Insert a month header whenever the month changes
                    if (data.isEmpty()) {
                        // A page's first row is compared with the last row already shown, or it
                        // always gets a header when nothing is shown yet. For example, with March
                        // rows shown and a page of March, April and April, the only header added
                        // goes before the first April row.
                        if (historyItems.isEmpty()) {
                            data.add(createSectionHeader(item));
                        } else {
                            Calendar itemCalendar = item.getDatetimeCalendar(mContext);
                            Calendar lastItemCalendar = historyItems.get(historyItems.size() - 1).getDatetimeCalendar(mContext);
                            if (!Utility.isSameMonth(itemCalendar, lastItemCalendar))
                                data.add(createSectionHeader(item));
                        }
                    } else {
                        // Later rows compare with the previous row of this page; the last element
                        // is always a record, because each header is followed at once by its item.
                        Calendar itemCalendar = item.getDatetimeCalendar(mContext);
                        Calendar lastItemCalendar = data.get(data.size() - 1).getDatetimeCalendar(mContext);
                        if (!Utility.isSameMonth(itemCalendar, lastItemCalendar))
                            data.add(createSectionHeader(item));
                    }
                    data.add(item);
                });
        // The adapter and historyItems receive the same rows, headers included, so they stay
        // aligned.
        historyAdapter.addAll(data);
        historyItems.addAll(data);
    }

    private void onRequestFinished() {
        // The dialog and the refresh spinner stop only after the last outstanding request
        // finishes.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            // Once the end is reached, the footer state is turned off when requests finish.
            if (requestType == 13)
                historyAdapter.setFooterState(false);
        }
    }

    public TransactionHistoryData createSectionHeader(TransactionHistoryData data) {
        // The header's date pattern comes from a configured string resource.
        SimpleDateFormat format = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringRes("txnhistory_sectiontitle")));
        TransactionHistoryData sectionHeader = new TransactionHistoryData();
        // Section header view type
        sectionHeader.setViewType(10);
        sectionHeader.setTitle(format.format(data.getDatetimeCalendar(mContext).getTime()));
        // The header keeps the datetime of the row it introduces, so it carries the same month.
        sectionHeader.setDatetime(data.getDatetime());
        return sectionHeader;
    }

    public TransactionHistoryData toHistoryData(TransactionHistoryBean data) {
        TransactionHistoryData historyData = new TransactionHistoryData();
        // Transaction record view type
        historyData.setViewType(12);
        historyData.setTransactionId(data.getTransaction_id());
        historyData.setDatetime(data.getDatetime());
        historyData.setAmount(data.getAmount());
        historyData.setTxMeta(data.getMeta());
        // Title and icon are set only when the brand is cached; otherwise they stay unset, and the
        // adapter then hides the icon because the URL is empty.
        if (brandInfoCache.get(data.getBrand_id()) != null) {
            historyData.setTitle(brandInfoCache.get(data.getBrand_id()).getTitle());
            historyData.setIconUrl(brandInfoCache.get(data.getBrand_id()).getFeature_image_small().getUrl());
        }
        return historyData;
    }
}
