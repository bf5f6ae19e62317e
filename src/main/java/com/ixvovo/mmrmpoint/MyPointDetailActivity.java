/*
 * Shows one point type's balance, its expiring amount, its duration and a paged, month-grouped
 * transaction history, fetched with four independent requests started from onCreate. Each request
 * adds a key to pendingRequests before it starts and removes it when done, and the shared progress
 * dialog and pull-to-refresh spinner close only once that list is empty. History paging uses
 * loadState (11 reload, 12 next page, 13 all loaded) and the server-returned next offset, and
 * appendHistory turns each page into list rows with month headers. The bottom buttons, the search
 * drawer and the header colours and texts all come from AppConfigProvider, and the back key closes
 * an open dialog, then the drawer, before leaving.
 */
package com.ixvovo.mmrmpoint;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBean;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmpoint.button.ButtonActionRouter;
import com.ixvovo.mmrmpoint.button.PointButtonIds;
import com.ixvovo.mmrmpoint.model.local.MyPointDetailData;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBean;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBody;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryResponse;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import lib.core.util.number.NumberUtils;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import data.point.info.cache.PointInformationCacheManager;
import vendor.wish.pointapi.service.PointApiService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen state is built in onCreate's fixed order: views first, then the date range and config
 * that setupViews and initBottomButtons read, then the adapter and scroll listener that
 * loadPointHistory needs.
 */
public class MyPointDetailActivity extends BaseActivity {

    private AppBarLayout appBarLayout;
    private TextView pointTitle;
    private TextView pointValue;
    private RelativeLayout expiringPointContainer;
    private TextView expiringPoint;
    private TextView pointDescription;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView pointList;
    private FormView bottomButtons;
    private TextView pointUnit;

    private Dialog dialog;
    private BottomButtonsBar bottomButtonsBar;

    private EndlessScrollListener scrollListener;
    private PointHistoryAdapter adapter;

    /**
     * Both stay empty until their responses arrive; an empty pointAmount stops the header from
     * resizing the amount text, and both strings are handed to the expiring-points dialog as they
     * are.
     */
    private String expiringAmount = "";
    private String pointAmount = "";

    private SearchPoint searchPoint;
    private SearchDrawer searchDrawer;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private ButtonHelper buttonHelper;
    /**
     * pointId comes from the launching intent and filters every request; loadState and offset
     * drive history paging.
     */
    private int pointId;
    private int loadState;
    private int offset;

    private List<PointDueToExpireBean> expiringList = new ArrayList<>();
    private List<MyPointDetailData> pointDetails = new ArrayList<>();
    /**
     * Keys are class names of the request sources; List.remove(Object) drops only one matching
     * entry, so each add must be paired with exactly one remove or the progress dialog never
     * closes.
     */
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return PointLayouts.point_activity_my_point_detail;
    }

    private void bindViews() {
        appBarLayout = findViewById(PointIds.app_bar_layout);
        pointTitle = findViewById(PointIds.point_title);
        pointValue = findViewById(PointIds.point_point);
        expiringPointContainer = findViewById(PointIds.expiring_point_container);
        expiringPoint = findViewById(PointIds.expiring_point);
        pointDescription = findViewById(PointIds.point_description);
        swipeRefreshLayout = findViewById(PointIds.swipe_refresh_layout);
        pointList = findViewById(PointIds.point_list);
        bottomButtons = findViewById(PointIds.point_detail_bottom_buttons);
        pointUnit = findViewById(PointIds.point_unit);
    }

    /**
     * Reads the point id, the button config and the search config, and builds the default history
     * query window from search items 8 and 9.
     */
    private void initDateRange() {
        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing, so pointId is 0 without that extra.
            pointId = getIntent().getExtras().getInt("my_point_detail_point_id");
        }

        searchPoint = AppConfigProvider.getInstance().getSearchConfig().getPoint();
        // search item 9 holds the default query end date
        endCalendar = Stream.of(searchPoint.getItems())
                .filter(searchItemBean -> searchItemBean.getItem_id() == 9)
                .findFirst()
                .orElse(new SearchItemBean()).getDate().getCalendar();
        // Moving the end to 23:59:59 and the start (below) to 00:00:00 makes the query cover both
        // boundary days in full.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);

        // search item 8 holds the default query start date
        startCalendar = Stream.of(searchPoint.getItems())
                .filter(searchItemBean -> searchItemBean.getItem_id() == 8)
                .findFirst()
                .orElse(new SearchItemBean()).getDate().getCalendar();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);

        // The first history request always starts at offset 0.
        offset = 0;
    }

    private void initSearchDrawer() {
        // Pressing OK does not filter this screen; it opens the search result screen with the
        // point id and the query string the drawer built.
        searchDrawer = new SearchDrawer(mContext)
                .setData(searchPoint)
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onOkClick(String query) {
                        Postcard request = ARouter.getInstance().build(getString(PointStrings.point_router_point_point_search_result));
                        request.withInt("point_search_result_point_id", pointId);
                        request.withString("point_search_result_request_body", query);
                        request.navigation();
                    }

                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onViewModeChange(int viewMode) {

                    }

                    @Override
                    public void onItemClick(SearchItemBean bean) {

                    }
                }).build();
    }

    private void initBottomButtons() {
        // Only buttons whose id appears in PointButtonIds' list are shown; configured buttons with
        // other ids are dropped.
        List<ButtonBean> pointDetailButtonList = Stream.of(buttonHelper.getPointDetail().getBottom_button())
                .filter(buttonBean -> PointButtonIds.getButtonIdList().contains(buttonBean.getButton_id()))
                .toList();

        String bottomBarStyle = AppConfigProvider.getInstance().getStyleConfig().getMyPointDetailBottomBarStyle();
        FormAdapter formAdapter = new FormAdapter();
        BottomButtonsBar.Builder builder = new BottomButtonsBar.Builder(mContext)
                .setDataList(pointDetailButtonList)
                .setStyle(bottomBarStyle)
                .setClickListener(button -> ButtonActionRouter.handle(
                        mContext,
                        button,
                        this::openPointInformation,
                        new PointDetailButtonCallback(this)));
        // Only the "text" and "icon" styles get configured colours; any other style keeps the
        // builder's defaults.
        if (TextUtils.equals(bottomBarStyle, "text")) {
            builder
                    .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_bottom_main_background")))
                    .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_bottom_main_text")));
        } else if (TextUtils.equals(bottomBarStyle, "icon")) {
            builder
                    .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_background")))
                    .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_text")));
        }
        bottomButtonsBar = builder.build();
        formAdapter.addItem(bottomButtonsBar);
        bottomButtons.setAdapter(formAdapter);
    }

    private void setupViews() {
        setNavBarBackgroundColor(ContextCompat.getColor(mContext, PointColors.common_transparent));

        addNavLeftButtonImage(AppConfigProvider.getInstance().getDrawableResId("btn_nav_back_point_n"), view -> onBackPressed());
        setEmptyViewContent(
                AppConfigProvider.getInstance().getDrawableResId("img_member_pointhistory_empty_n"),
                getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_empty"))
        );

        // The search button is added only when the search config has items, since an empty drawer
        // would have nothing to offer.
        if (!searchPoint.getItems().isEmpty()) {
            addNavRightButton(AppConfigProvider.getInstance().getDrawableResId("btn_nav_search_point_n"), view -> {
                searchDrawer.openDrawer();
            });
        }

        appBarLayout.setBackgroundColor(AppConfigProvider.getInstance().getColor("individual_point_history_header_point_background"));
        pointTitle.setTextColor(AppConfigProvider.getInstance().getPointTheme().getPointTitleColor());
        pointValue.setTextColor(AppConfigProvider.getInstance().getPointTheme().getPointAmountColor());
        pointUnit.setTextColor(AppConfigProvider.getInstance().getPointTheme().getPointUnitColor());
        pointUnit.setText(AppConfigProvider.getInstance().getStringResId("point_unit"));
        pointDescription.setTextColor(AppConfigProvider.getInstance().getPointTheme().getPointDescriptionColor());
        expiringPointContainer.setBackgroundColor(AppConfigProvider.getInstance().getColor("individual_point_history_expiring_point_background"));
        expiringPointContainer.setOnClickListener(v -> {
            showExpiringDetail();
        });
        expiringPoint.setTextColor(AppConfigProvider.getInstance().getColor("individual_point_history_expiring_point_text"));
        expiringPoint.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfigProvider.getInstance().getDrawableResId("btn_point_indicatorright_n_n"), 0);

        // load state 11: reload from the first page
        setOnErrorViewClickListener(v -> {
            // An error can come from any of the four requests, so retrying repeats all of them,
            // with history reloaded from the first page.
            loadPointHistory(11);
            loadCacheInformation();
            loadMemberSummary();
            loadPointDueToExpire();
        });
        // The empty view is shown only for an empty history, so only the history is reloaded.
        setOnEmptyViewClickListener(v -> loadPointHistory(11));

        final float maxTextSize = getResources().getDimension(PointDimens.xxl);
        final float minTextSize = getResources().getDimension(PointDimens.l);
        // fade the header texts and shrink the point amount while the app bar collapses
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is zero when expanded and negative when collapsing; e.g. a scroll
            // range of 200 and verticalOffset -50 give offset 50 and alpha 0.75.
            int offset = -verticalOffset;
            float alpha = 1 - offset / (float) appBarLayout.getTotalScrollRange();
            pointTitle.setAlpha(alpha);
            pointDescription.setAlpha(alpha);
            if (!TextUtils.isEmpty(pointAmount)) {
                // Interpolates linearly from the xxl size down to the l size; with 40px and 20px
                // and the 0.25 collapse above, the size is 40 - 20 * 0.25 = 35px.
                float size = maxTextSize - (maxTextSize - minTextSize) * offset / (float) appBarLayout.getTotalScrollRange();
                pointValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing the no-more-data flag lets the footer show loading again after a reload
            // from the first page.
            adapter.setNoMoreData(false);
            loadPointHistory(11);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());

        adapter = new PointHistoryAdapter(mContext);
        adapter.setFooterState(true);
        adapter.setOnItemClickListener(data -> {
            String amount;
            // A zero amount uses the positive format; only values below zero use the negative one.
            if (NumberUtils.toInt(data.getAmount()) >= 0) {
                amount = mContext.getString(AppConfigProvider.getInstance().getStringResId("point_positiveamount"), data.getAmount());
            } else {
                amount = mContext.getString(AppConfigProvider.getInstance().getStringResId("point_negativeamount"), data.getAmount());
            }
            PointDetailDialog pointDetailDialog = new PointDetailDialog(mContext);
            pointDetailDialog.setTitle(data.getTitle());
            pointDetailDialog.setAmount(amount);
            pointDetailDialog.setMetaList(buildMetaList(data));
            pointDetailDialog.show();
            // The dialog is kept so onBackPressed can close it before it closes the screen.
            dialog = pointDetailDialog.getDialog();
        });

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView recyclerView) {
                // A pull-to-refresh is already reloading page one, so a scroll-triggered page load
                // would race with it.
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // load state 13: every page has been loaded; 12: load the next page
                if (loadState != 13 && !pendingRequests.contains(historyCallback.getClass().getName())) {
                    // The pendingRequests check above keeps a second page request from starting
                    // while one is still in flight.
                    loadPointHistory(12);
                }
            }
        };

        pointList.setAdapter(adapter);
        pointList.addItemDecoration(dividerItemDecoration);
        pointList.setLayoutManager(layoutManager);
        pointList.addOnScrollListener(scrollListener);
    }

    private void loadMemberSummary() {
        // The helper's class name serves as this request's key in pendingRequests, removed in
        // onRequestDone.
        pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                hideLoadingIfDone();
            }

            @Override
            public void onFailure(boolean isRetryable, String requestKey, String failureMessage) {
                Utility.showRequestFailureDialog(mContext, isRetryable, failureMessage);
                setErrorStatus(true);
            }

            @Override
            public void onSuccess(MemberSummaryResponse response) {
                setErrorStatus(false);
                // Of the current balances in the summary, only the one for this point id is shown;
                // if none matches, the screen is put into the error state.
                Stream.of(response.getData().getPoint_summary().getCurrent_point())
                        .filter(bean -> bean.getPoint_id() == pointId)
                        .findFirst()
                        .ifPresentOrElse(bean -> {
                            pointAmount = bean.getAmount();
                            pointValue.setText(pointAmount);
                        }, () -> setErrorStatus(true));
            }
        });
    }


    private void loadPointDueToExpire() {
        // Without a provider the request is skipped before its key is added, so it can't keep the
        // progress dialog open.
        if (getPointInfoProvider() == null) {
            return;
        }
        String requestKey = getPointInfoProvider().getClass().getName();
        showProgressDialog();
        pendingRequests.add(requestKey);
        PointDueToExpireBody.Params params = new PointDueToExpireBody.Params();
        params.setPoint_id(pointId);
        getPointInfoProvider().pointDueToExpire(params, new RequestCallback<PointDueToExpireResponse>() {
            @Override
            public void onRequestSuccess(PointDueToExpireResponse response) {
                setErrorStatus(false);
                // The list is replaced, not merged; the expiring row stays hidden unless at least
                // one entry arrives.
                expiringList = response.getData();
                if (!expiringList.isEmpty()) {
                    updateExpiringPoint();
                }
            }

            @Override
            public void onRequestDone(String requestName) {
                pendingRequests.remove(requestKey);
                hideLoadingIfDone();
            }

            @Override
            public void onRequestFailure(boolean isRetryable, String requestName, String message) {
                Utility.showRequestFailureDialog(mContext, isRetryable, message);
                setErrorStatus(true);
            }
        });
    }

    private void loadPointHistory(int state) {
        // State 11 resets offset, adapter, scroll listener and rows so the request below asks for
        // the first page.
        loadState = state;
        if (loadState == 11) {
            offset = 0;
            adapter.clear();
            scrollListener.resetState();
            pointDetails.clear();
        }

        PointHistoryBody.Params params = new PointHistoryBody.Params();
        params.setOffset(offset);
        params.setPoint_id(pointId);
        params.setQuery_start_datetime(mContext, startCalendar);
        params.setQuery_end_datetime(mContext, endCalendar);
        PointHistoryBody body = new PointHistoryBody(params, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        // The key is added before the call so a scroll in the meantime sees the request as
        // pending.
        pendingRequests.add(historyCallback.getClass().getName());
        PointApiService.getInstance().getPointHistory(body, new ApiCallbackWrapper<>(mContext, historyCallback));
    }

    private void loadCacheInformation() {
        // This request has no separate done callback, so both the success and the failure lambda
        // remove the key and check for completion themselves.
        String requestKey = PointInformationCacheManager.getInstance().getClass().getName();
        showProgressDialog();
        pendingRequests.add(requestKey);
        PointInformationCacheManager.getInstance().getCacheInformation(mContext,
                pointId,
                false,
                bean -> {
                    setErrorStatus(false);
                    String format = getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_durationdatetimeformat"));
                    SimpleDateFormat sdf = new SimpleDateFormat(format);

                    pointTitle.setText(bean.getTitle());

                    // When the duration is hidden a fixed text replaces the date range; otherwise
                    // both dates are formatted with the configured pattern.
                    if (bean.isHide_duration()) {
                        pointDescription.setText(AppConfigProvider.getInstance().getStringResId("mypoint_normalpoint"));
                    } else {
                        String start = Utility.getDisplayDateFromResponse(mContext, bean.getPoint_circulate_start_datetime(), sdf);
                        String end = Utility.getDisplayDateFromResponse(mContext, bean.getPoint_circulate_end_datetime(), sdf);
                        pointDescription.setText(getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_duration"), start, end));
                    }
                    pendingRequests.remove(requestKey);
                    hideLoadingIfDone();
                },
                (isRetryable, requestName, message) -> {
                    Utility.showRequestFailureDialog(mContext, isRetryable, message);
                    setErrorStatus(true);
                    pendingRequests.remove(requestKey);
                    hideLoadingIfDone();
                });
    }

    /**
     * Called after every request finishes; the dialog and the refresh spinner close only after the
     * last pending request.
     */
    private void hideLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Shows the current balance, the summed expiring amount and the per-entry list from the last
     * due-to-expire response.
     */
    protected void showExpiringDetail() {
        ExpiringPointDialog pointDialog = new ExpiringPointDialog(mContext);
        pointDialog.setPointAmount(pointAmount);
        pointDialog.setExpiringAmount(expiringAmount);
        pointDialog.setUnit(AppConfigProvider.getInstance().getStringResId("point_unit"));
        pointDialog.setExpiringList(expiringList);
        pointDialog.build();
        pointDialog.show();
        dialog = pointDialog.getDialog();
    }

    /**
     * One shared callback serves every history page; its class name is the pending key that
     * onLoadMore checks.
     */
    private RequestCallback<PointHistoryResponse> historyCallback = new RequestCallback<PointHistoryResponse>() {
        @Override
        public void onRequestSuccess(PointHistoryResponse response) {
            setErrorStatus(false);

            int next = response.getNext();
            // The server's next offset marks the following page; e.g. offset 20 and next 40 move
            // to 40, while next 20 or less marks the end, sets state 13 and shows no-more-data.
            if (next <= offset) {
                loadState = 13;
                adapter.setNoMoreData(true);
            } else {
                offset = next;
            }

            if (!response.isEmpty()) {
                setEmptyStatus(false);
                appendHistory(response.getData());
            } else {
                // An empty page shows the empty view only when nothing is listed and no further
                // page exists.
                if (pointDetails.isEmpty() && loadState == 13) {
                    setEmptyStatus(true);
                }
            }
        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            hideLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean isRetryable, String requestName, String message) {
            Utility.showRequestFailureDialog(mContext, isRetryable, message, null);
            setErrorStatus(true);
        }
    };

    /**
     * Builds the rows in tempData first, so a month header can be compared with the last existing
     * row on the first item and with the last new row after that.
     */
    private void appendHistory(List<PointHistoryBean> data) {
        final List<MyPointDetailData> tempData = new ArrayList<>();
        // insert a month section header whenever the month changes
        Stream.of(data)
                .filter(pointHistoryBean -> pointHistoryBean != null)
                .map(this::toMyPointDetailData)
                .forEachIndexed((index, value) -> {
                    if (tempData.isEmpty()) {
                        // For the first item of a page, the last already listed row decides; a
                        // header row carries its item's datetime, so the comparison works on
                        // headers too.
                        if (!pointDetails.isEmpty()) {
                            boolean isSameMonth = Utility.isSameMonth(
                                    value.getDatetimeCalendar(mContext),
                                    pointDetails.get(pointDetails.size() - 1).getDatetimeCalendar(mContext));
                            if (!isSameMonth) {
                                // E.g. a previous page ending in March and a new page of March,
                                // March, February gets a single header, placed before the February
                                // row.
                                tempData.add(createSectionHeader(value));
                            }
                        } else {
                            // The very first row of the list always gets a header.
                            tempData.add(createSectionHeader(value));
                        }
                    } else {
                        boolean isSameMonth = Utility.isSameMonth(
                                value.getDatetimeCalendar(mContext),
                                tempData.get(tempData.size() - 1).getDatetimeCalendar(mContext));
                        if (!isSameMonth) {
                            tempData.add(createSectionHeader(value));
                        }
                    }
                    tempData.add(value);
                });
        // The adapter and pointDetails get the same rows so later pages compare against what is
        // shown.
        adapter.addAll(tempData);
        pointDetails.addAll(tempData);
    }

    public void updateExpiringPoint() {
        // Sums every expiring entry; e.g. amounts "1200" and "300" give 1500, formatted below as
        // "1,500".
        int amount = Stream.of(expiringList).mapToInt(bean -> NumberUtils.toInt(bean.getAmount())).sum();
        expiringAmount = new DecimalFormat("#,###").format(amount);
        // The container is made visible only here, so it appears once a non-empty expiring list
        // has arrived.
        expiringPointContainer.setVisibility(View.VISIBLE);
        expiringPoint.setText(getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_expiringpoint"), expiringAmount));
    }

    private List<KeyValueBean> buildMetaList(MyPointDetailData data) {
        // The transaction id and date come first, followed by the transaction's own meta entries
        // in server order.
        KeyValueBean idBean = new KeyValueBean();
        idBean.setKey(mContext.getString(AppConfigProvider.getInstance().getStringResId("point_txnid")));
        idBean.setValue(data.getId());
        KeyValueBean datetimeBean = new KeyValueBean();
        datetimeBean.setKey(mContext.getString(AppConfigProvider.getInstance().getStringResId("point_txndatetime")));
        datetimeBean.setValue(data.getDatetime());

        List<KeyValueBean> meta = new ArrayList<>();
        meta.add(idBean);
        meta.add(datetimeBean);
        meta.addAll(data.getMeta());
        return meta;
    }

    /**
     * Builds a month header row titled with the configured pattern; it copies the item's datetime
     * so later month comparisons can read it.
     */
    public MyPointDetailData createSectionHeader(MyPointDetailData data) {
        String headerFormat = getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_sectiontitle"));
        SimpleDateFormat sdf1 = new SimpleDateFormat(headerFormat);
        MyPointDetailData bean = new MyPointDetailData();
        // view type 10: month section header
        bean.setViewType(10);
        bean.setTitle(sdf1.format(data.getDatetimeCalendar(mContext).getTime()));
        bean.setDatetime(data.getDatetime());
        return bean;
    }

    /**
     * Maps a server history entry to a list row, turning its datetime into display text with the
     * configured pattern.
     */
    public MyPointDetailData toMyPointDetailData(PointHistoryBean pointHistoryBean) {
        String pattern = mContext.getString(AppConfigProvider.getInstance().getStringResId("point_datetimeformat"));
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        MyPointDetailData bean = new MyPointDetailData();
        // view type 12: history item
        bean.setViewType(12);
        bean.setId(pointHistoryBean.getTransaction_id());
        bean.setTitle(pointHistoryBean.getTransaction_type());
        bean.setDatetime(Utility.getDisplayDateFromResponse(mContext, pointHistoryBean.getDatetime(), sdf));
        bean.setAmount(pointHistoryBean.getAmount());
        bean.setMeta(pointHistoryBean.getMeta());
        return bean;
    }

    /**
     * Opens the point information screen for this point; the extra reuses the key used for search
     * results.
     */
    void openPointInformation() {
        Postcard request = ARouter.getInstance().build(getString(PointStrings.point_router_point_point_information));
        request.withInt("point_search_result_point_id", pointId);
        request.navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound first; initDateRange provides searchPoint and buttonHelper to the
        // next two steps, and setupViews creates the adapter and scroll listener before the first
        // history load uses them.
        super.onCreate(savedInstanceState);
        bindViews();
        initDateRange();
        setupViews();
        initBottomButtons();
        initSearchDrawer();
        loadPointHistory(11);
        loadMemberSummary();
        loadPointDueToExpire();
        loadCacheInformation();
    }

    @Override
    protected void onResume() {
        // Reports this screen's name, taken from a string resource, each time it comes to the
        // front.
        setGACurrentScreen(getString(PointStrings.screen_mypointdetail));
        super.onResume();
    }

    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        if (isError) {
            setNavTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("fixed_white")));
            setNavTitleText(AppConfigProvider.getInstance().getStringResId("mypointdetail_title"));
            setNavRightButtonContainerVisibility(false);
        } else {
            setNavRightButtonContainerVisibility(true);
            setNavTitleText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open dialog first, then an open search drawer, and only then leaves the
        // screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
