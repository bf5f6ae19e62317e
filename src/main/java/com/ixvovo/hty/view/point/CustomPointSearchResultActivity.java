/*
 * Shows the point history for a date range picked in the search drawer of the point detail screen.
 * onCreate reads the request body passed as JSON in the intent, adds the member number, sets up
 * the list and sends the history request. Pull-to-refresh and the error and empty views repeat
 * that request with the same body. The success callback draws month-grouped rows directly, while
 * updateContent only closes the progress dialog and refresh spinner once no request is pending.
 * Rows are built and sorted the same way as on the point detail screen.
 */
package com.ixvovo.hty.view.point;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.adapter.CustomPointDetailRecyclerAdapter;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.point.EMISPointDetailBean;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryBody;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryResponse;
import com.ixvovo.hty.model.local.CustomPointDetailData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.util.number.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class CustomPointSearchResultActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.point_search_list)
    RecyclerView mPointSearchList;

    /**
     * Tags of open history requests. updateContent acts only once this list is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private CustomPointDetailRecyclerAdapter adapter;
    /**
     * Built once from the intent and reused by every reload.
     */
    private EMISPointHistoryBody searchBody;

    private RequestCallback historyCallback = new RequestCallback<EMISPointHistoryResponse>() {
        @Override
        public void onRequestSuccess(EMISPointHistoryResponse response) {
            // Drawing happens here on success, not in updateContent. An empty DETAIL list shows
            // the empty view instead.
            setErrorStatus(false);
            if (response.getData().getDETAIL().isEmpty()) {
                setEmptyStatus(true);
            } else {
                setEmptyStatus(false);
                showResults(response.getData().getDETAIL());
            }
        }

        @Override
        public void onRequestDone(String id) {
            // Removes the finished tag. updateContent then clears the progress UI if no tags
            // remain.
            pendingRequests.remove(id);
            updateContent();
        }

        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, networkError, message, null);
            setErrorStatus(true);
        }
    };

    private void setupViews() {
        setNavTitleText(R.string.c_pointsearchresult_title);

        // Every retry path resends the same body, so a retry cannot change the range.
        setOnErrorViewClickListener(v -> loadHistory());
        setOnEmptyViewClickListener(v -> loadHistory());

        mSwipeRefreshLayout.setOnRefreshListener(this::loadHistory);

        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        itemDecoration.setDrawable(divider);

        adapter = new CustomPointDetailRecyclerAdapter(mContext);
        mPointSearchList.setAdapter(adapter);
        mPointSearchList.addItemDecoration(itemDecoration);
        mPointSearchList.setLayoutManager(layoutManager);
    }

    /**
     * Rows are sorted newest first by point date and time. A month header goes before the first
     * row and before any row whose transaction month differs from the row above. For example,
     * March, March, February gives header, row, row, header, row.
     */
    private void showResults(List<EMISPointDetailBean> points) {
        List<CustomPointDetailData> dates = new ArrayList<>();
        Stream.of(points)
            .sorted(new SearchResultDateComparator())
            .map(this::toDetailData)
            .forEachIndexed((index, point) -> {
                if (dates.isEmpty() ||
                    !Utility.isSameMonth(point.getDateCalendar(), dates.get(dates.size() - 1).getDateCalendar())) {
                    dates.add(createSectionHeader(point));
                }
                dates.add(point);
            });

        adapter.clear();
        adapter.addAll(dates);
    }

    private void readIntentBody() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The key must match the one the detail screen's drawer writes.
            String cache = getIntent().getExtras().getString("point_search_result_request_body");
            EMISPointHistoryBody.Data data = new Gson().fromJson(cache, EMISPointHistoryBody.Data.class);
            // The member number is added here, so the body from the drawer does not need to carry
            // it.
            data.setC_NO(MemberPrefs.getMemberNo(mContext));
            searchBody = new EMISPointHistoryBody(data);
        }
    }

    private void loadHistory() {
        showProgressDialog();
        // The tag is the callback's class name. Overlapping refreshes add it twice, and each
        // finished request removes one copy when the ids match.
        String tag = historyCallback.getClass().getName();
        pendingRequests.add(tag);
        EMIS_API.getInstance().pointHistory(searchBody, new ApiCallbackWrapper<>(mContext, historyCallback));
    }

    private void updateContent() {
        if (!pendingRequests.isEmpty()) {
            return;
        }
        this.dismissProgressDialog();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_point_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before loadHistory, which sends searchBody.
        readIntentBody();
        setupViews();
        loadHistory();
    }

    public CustomPointDetailData createSectionHeader(CustomPointDetailData point) {
        String pattern = getString(R.string.c_mypointdetail_sectiontitle);
        SimpleDateFormat sectionFormatter = new SimpleDateFormat(pattern);
        String date = sectionFormatter.format(point.getDateCalendar().getTime());
        return new CustomPointDetailData(date);
    }

    /**
     * Builds one row: a title, signed points and four label/value pairs (point date and time,
     * transaction date, store, amount). The transaction date also becomes the row's date, which
     * the month headers use.
     */
    public CustomPointDetailData toDetailData(EMISPointDetailBean model) {
        String datePattern = mContext.getString(R.string.c_point_datetimeformat);
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd");

        List<KeyValueBean> infoList = new ArrayList<>();
        //日期
        KeyValueBean infoDate = new KeyValueBean();
        infoDate.setKey(getString(R.string.c_mypointdetail_pointdate));
        infoDate.setValue(DateUtils.convertDateTime(model.getPTL_DATE(), model.getPTL_TIME(), dateFormat));
        //消費日試
        KeyValueBean infoTxnDate = new KeyValueBean();
        infoTxnDate.setKey(getString(R.string.c_mypointdetail_txndate));
        infoTxnDate.setValue(DateUtils.convertDate(model.getSL_DATE(), dateFormat2));
        //消費門市
        KeyValueBean txnStore = new KeyValueBean();
        txnStore.setKey(getString(R.string.c_mypointdetail_txnstore));
        txnStore.setValue(model.getS_NAME());
        //消費金額
        KeyValueBean infoAmount = new KeyValueBean();
        infoAmount.setKey(getString(R.string.c_mypointdetail_amount));
        infoAmount.setValue(String.valueOf(NumberUtils.toInt(model.getSL_AMT())));
        infoList.add(infoDate);
        infoList.add(infoTxnDate);
        infoList.add(txnStore);
        infoList.add(infoAmount);

        //點數
        String pointStr;
        int point = NumberUtils.toInt(model.getPNT_CHG());
        // Zero uses the positive pattern. The value keeps its sign, so -30 reaches the negative
        // pattern as "-30".
        if (point >= 0) {
            pointStr = getString(R.string.c_point_positiveamount, String.valueOf(point));
        } else {
            pointStr = getString(R.string.c_point_negativeamount, String.valueOf(point));
        }

        CustomPointDetailData detailData = new CustomPointDetailData(model.getPTL_NAME(), pointStr, infoList);
        //供月份分組使用
        detailData.setDate(model.getSL_DATE());

        return detailData;
    }

    /**
     * Newest first by point date and time. If either record fails to parse, the pair counts as
     * equal.
     */
    public static class SearchResultDateComparator implements Comparator<EMISPointDetailBean> {

        @Override
        public int compare(EMISPointDetailBean item1, EMISPointDetailBean item2) {
            try {
                Calendar date1 = DateUtils.parseDateTime(item1.getPTL_DATE(), item1.getPTL_TIME());
                Calendar date2 = DateUtils.parseDateTime(item2.getPTL_DATE(), item2.getPTL_TIME());
                return date2.compareTo(date1);
            } catch (Exception ignore) {
                return 0;
            }
        }
    }
}
