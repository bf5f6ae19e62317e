/*
 * Shows the member's point balance, the points that expire and their date, and a month-grouped
 * list of point transactions. onCreate reads the configured date range, sets up the views and the
 * search drawer, then loads the point history together with the member profile. Each request adds
 * a tag to pendingRequests, and updateContent draws only after every tag is removed, guided by the
 * error status that both callbacks set. The history response supplies the amount, the expiry text
 * and the list, and an empty list switches to the empty view. The drawer's OK button sends a
 * date-range request body by router to the search result screen.
 */
package com.ixvovo.hty.view.point;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.adapter.CustomPointDetailRecyclerAdapter;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.point.EMISPointDetailBean;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryBody;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryResponse;
import com.ixvovo.hty.model.local.CustomPointDetailData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;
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

public class CustomMyPointDetailActivity extends BaseActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.point_title)
    TextView mPointName;
    @BindView(R.id.point_point)
    TextView mPointAmount;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.point_list)
    RecyclerView mPointList;
    @BindView(R.id.expiring_date)
    TextView mExpireDate;
    @BindView(R.id.expiring_point)
    TextView mExpirePoint;

    private CustomPointDetailRecyclerAdapter adapter;
    /**
     * Tags of requests in flight. A tag is added when a request starts and removed when
     * onRequestDone gets a matching id, so overlapping reloads of one kind can leave the same tag
     * here twice.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Latest successful history, read by updateContent. It stays null until the first success.
     */
    private EMISPointHistoryResponse historyResponse;
    private String cardNo;
    /**
     * Kind of the last load (API_HISTORY or API_UPDATE), set by loadData.
     */
    private int requestCode;
    /**
     * Range for the history request: start at 00:00:00 and end at 23:59:59. initDateRange fills
     * both before any request is sent.
     */
    private Calendar startCalendar, endCalendar;
    private SearchPoint searchPoint;

    private RequestCallback<EMISPointHistoryResponse> historyCallback = new
        RequestCallback<EMISPointHistoryResponse>() {
            @Override
            public void onRequestSuccess(EMISPointHistoryResponse response) {
                // Only stored here. Drawing waits for onRequestDone, so it happens once, after
                // every pending request has ended.
                historyResponse = response;
                setErrorStatus(false);
            }

            @Override
            public void onRequestDone(String id) {
                // updateContent draws only if this was the last pending tag.
                pendingRequests.remove(id);
                updateContent();
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // Error status is shared with the profile request. Once a history has loaded,
                // whichever callback reports last decides whether content is drawn.
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, networkError, message);
            }
        };

    private RequestCallback<EMISMemberProfileResponse> profileCallback = new RequestCallback<EMISMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(EMISMemberProfileResponse response) {
            // A profile success clears the shared error status only once a history has loaded,
            // so a failed first history stays shown as an error.
            if (historyResponse != null) {
                setErrorStatus(false);
            }
            cardNo = response.getData().getCARD_NO();
        }

        @Override
        public void onRequestDone(String id) {
            pendingRequests.remove(id);
            updateContent();
        }

        @Override
        public void onRequestFailure(boolean networkError, String code, String message) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, networkError, message);
        }
    };

    /**
     * Must run after initDateRange, because the search button depends on the configured items. It
     * must also run before the first load, since the callbacks draw into the views and the adapter
     * set up here.
     */
    private void setupViews() {
        setNavBarBackgroundColor(ContextCompat.getColor(mContext, R.color.common_transparent));
        addNavLeftButtonImage(R.mipmap.btn_nav_back_point_n, v -> onBackPressed());
        if(!searchPoint.getItems().isEmpty()){
            // The lambda reads searchDrawer only when tapped, so initSearchDrawer, which runs
            // after this method, just has to finish before the first tap.
            addNavRightButton(R.mipmap.btn_nav_search_point_n, v -> searchDrawer.openDrawer());
        }

        // A retry from the error view reloads both profile and history. The empty view and
        // pull-to-refresh reload the history only.
        setOnErrorViewClickListener(v -> loadData(API_UPDATE));
        setOnEmptyViewClickListener(v -> loadData(API_HISTORY));

        float maxTextSize = getResources().getDimension(R.dimen.xxl);
        float minTextSize = getResources().getDimension(R.dimen.l);

        // Fade the title and shrink the point amount while the app bar collapses
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // appear runs from 0 when the bar is expanded to 1 when it is fully collapsed. With a
            // scroll range of 200 and an offset of -50 it is 0.25, so the title alpha is 0.75 and
            // the amount size sits a quarter of the way from xxl down to l.
            float appear = (float) -verticalOffset / (float) appBarLayout.getTotalScrollRange();
            float alpha = 1 - appear;
            mPointName.setAlpha(alpha);
            float dify = maxTextSize - minTextSize;
            // Same ratio as appear, so the shrink and the fade move together.
            float moveY = (float) -verticalOffset / (float) appBarLayout.getTotalScrollRange();
            float textSize = maxTextSize - (dify * moveY);
            mPointAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> loadData(API_HISTORY));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        itemDecoration.setDrawable(divider);

        adapter = new CustomPointDetailRecyclerAdapter(mContext);
        mPointList.setAdapter(adapter);
        mPointList.addItemDecoration(itemDecoration);
        mPointList.setLayoutManager(layoutManager);
    }

    private SearchDrawer searchDrawer;
    private void initDateRange(){
        // The search config supplies both the drawer content and the default date range for the
        // first history request.
        searchPoint = AppConfigProvider.getInstance().getConfig().getPoint();

        // Item 9 gives the end date. When no item has that id, a new SearchItemBean is used
        // instead.
        SearchItemBean endbean = Stream.of(searchPoint.getItems()).filter(element -> element.getItem_id() == 9)
            .findFirst()
            .orElse(new SearchItemBean());
        endCalendar = endbean.getDate().getCalendar();
        // The end is moved to the last second of its day, and the start (below) to midnight, so
        // whole days at both edges fall inside the range.
        endCalendar.set(Calendar.HOUR_OF_DAY,23);
        endCalendar.set(Calendar.MINUTE,59);
        endCalendar.set(Calendar.SECOND,59);

        SearchItemBean startbean = Stream.of(searchPoint.getItems()).filter(element -> element.getItem_id() == 8)
            .findFirst()
            .orElse(new SearchItemBean());

        startCalendar = startbean.getDate().getCalendar();
        startCalendar.set(Calendar.HOUR_OF_DAY,0);
        startCalendar.set(Calendar.MINUTE,0);
        startCalendar.set(Calendar.SECOND,0);

    }

    private void requestMemberProfile() {
        showProgressDialog();
        // The tag is the callback's class name, giving one tag per request kind. onRequestDone
        // removes it by the id it receives.
        String tag = profileCallback.getClass().getName();
        pendingRequests.add(tag);
        EMISMemberProfileBody body = new EMISMemberProfileBody();
        EMIS_API.getInstance().getMemberProfile(body, new ApiCallbackWrapper<>(mContext, profileCallback));
    }

    private void requestPointHistory() {
        showProgressDialog();
        String tag = historyCallback.getClass().getName();
        pendingRequests.add(tag);
        EMISPointHistoryBody.Data data = new EMISPointHistoryBody.Data();
        // The range always comes from initDateRange. The search drawer does not change it; it
        // opens a separate screen instead.
        data.setRSCalendar(startCalendar);
        data.setRECalendar(endCalendar);
        EMISPointHistoryBody body = new EMISPointHistoryBody(data);
        EMIS_API.getInstance().pointHistory(body, new ApiCallbackWrapper<>(mContext, historyCallback));
    }

    private void setPointAmount(String amount) {
        mPointAmount.setText(amount);
    }

    private static final int API_HISTORY = 14;
    private static final int API_UPDATE = 11;

    /**
     * History is always requested. API_UPDATE also fetches the profile, so updateContent waits for
     * both before drawing.
     */
    private void loadData(int code) {
        requestCode = code;
        requestPointHistory();
        if (requestCode == API_UPDATE) {
            requestMemberProfile();
        }
    }

    private void updateContent() {
        // Returns while any request is still open, so the screen is drawn once per load, after the
        // last callback.
        if (!pendingRequests.isEmpty()) {
            return;
        }
        // On error nothing is redrawn. The progress dialog and refresh spinner are still cleared
        // below, so a failure never leaves them showing.
        if (!isErrorStatus()) {
            setPointAmount(historyResponse.getData().getY_POINT());
            setExpiryInfo(historyResponse.getData().getPOINT_LY(), historyResponse.getData().getLASTDATE());
            if (historyResponse.getData().getDETAIL().isEmpty()) {
                setEmptyStatus(true);
            } else {
                setEmptyStatus(false);
                showDetailList(historyResponse.getData().getDETAIL());
            }
        }

        this.dismissProgressDialog();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showDetailList(List<EMISPointDetailBean> points) {
        // Builds one flat list in which a section header comes before each run of entries from the
        // same month.
        List<CustomPointDetailData> dates = new ArrayList<>();
        // Rows are sorted newest first by point date and time. Month breaks use the transaction
        // date that toDetailData stores on each row.
        Stream.of(points)
            .sorted(new DetailDateComparator())
            .map(this::toDetailData)
            .forEachIndexed((index, point) -> {
                // A header is added for the first row and whenever this row's month differs from
                // the entry added just before it. Since a header is always followed by its row,
                // that entry is a row. For example, rows from March, March and February give
                // header, row, row, header, row.
                if (dates.isEmpty() ||
                    !Utility.isSameMonth(point.getDateCalendar(), dates.get(dates.size() - 1).getDateCalendar())) {
                    dates.add(createSectionHeader(point));
                }
                dates.add(point);
            });

        // Each load replaces the whole list.
        adapter.clear();
        adapter.addAll(dates);
    }

    /**
     * The header text is the row's date formatted with the localized section pattern.
     */
    public CustomPointDetailData createSectionHeader(CustomPointDetailData point) {
        String pattern = getString(R.string.c_mypointdetail_sectiontitle);
        SimpleDateFormat sectionFormatter = new SimpleDateFormat(pattern);
        String date = sectionFormatter.format(point.getDateCalendar().getTime());
        return new CustomPointDetailData(date);
    }

    /**
     * Maps one backend record to a row. It holds a title from PTL_NAME, a signed points string,
     * and four label/value pairs in fixed order: point date and time, transaction date, store,
     * amount.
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
        // The sale amount is shown as a whole number through NumberUtils.toInt.
        infoAmount.setValue(String.valueOf(NumberUtils.toInt(model.getSL_AMT())));
        infoList.add(infoDate);
        infoList.add(infoTxnDate);
        infoList.add(txnStore);
        infoList.add(infoAmount);

        //點數
        String pointStr;
        int point = NumberUtils.toInt(model.getPNT_CHG());
        // Zero counts as positive. The number keeps its own sign, so -30 reaches the negative
        // pattern as "-30" and 30 reaches the positive one as "30".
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
     * The expiry date is reformatted with the localized duration pattern. The amount is inserted
     * as given.
     */
    public void setExpiryInfo(String amount, String date) {
        String dateFormat = getString(R.string.c_mypointdetail_durationdatetimeformat);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);

        mExpireDate.setText(getString(R.string.c_mypointdetail_duedate,
            DateUtils.convertDate(date, format)));
        mExpirePoint.setText(getString(R.string.c_mypointdetail_expiringpoint, amount));
    }

    private void initSearchDrawer(){
        // The drawer gets the same search config used for the date range. Only its OK button does
        // anything.
        searchDrawer = new SearchDrawer(mContext)
            .setData(searchPoint)
            .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                @Override
                public void onItemClick(SearchItemBean selectedItem) {

                }

                @Override
                public void onViewModeChange(int viewMode) {

                }

                @Override
                public void onCancelClick() {
                }

                @Override
                public void onOkClick(String strRequestBody) {
                    // The drawer returns a request body as JSON. Its RS and RE dates are rewritten
                    // with DateUtils.dateFormat, then the body is serialized again and sent to the
                    // search result screen, which reads the same extra key and adds the member
                    // number.
                    EMISPointHistoryBody.Data data = new Gson().fromJson(strRequestBody, EMISPointHistoryBody.Data.class);
                    data.setRS(Utility.getDisplayDateFromResponse(mContext, data.getRS(), DateUtils.dateFormat));
                    data.setRE(Utility.getDisplayDateFromResponse(mContext, data.getRE(), DateUtils.dateFormat));
                    Postcard routerRequest = ARouter.getInstance().build(getString(R.string.point_router_point_point_search_result));
                    routerRequest.withString("point_search_result_request_body", new Gson().toJson(data));
                    routerRequest.navigation();
                }
            }).build();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_my_point_detail;
    }

    @OnClick(R.id.bottom_button)
    protected void infoClick() {
        this.showProgressDialog();
        // Looks up the configured points_url. The dialog is closed on both paths, and an empty url
        // opens nothing.
        ConfigCacheHelper.getInstance().getSingleValue(mContext, "points_url", new ConfigSingleValueCallback() {

            @Override
            public void onDataLoad(String pointsUrl) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(pointsUrl)) {
                    Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_infoweb));
                    routerRequest.withString("url", pointsUrl);
                    routerRequest.withString("title", getString(R.string.c_pointinformation_title));
                    routerRequest.navigation(mContext);
                }
            }

            @Override
            public void onLoadFail(boolean isNetworkError, String requestTag, String errorMessage) {
                dismissProgressDialog();
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDateRange();
        setupViews();
        initSearchDrawer();
        loadData(API_UPDATE);
    }

    @Override
    protected void onResume() {
        // Records the screen name before the base class resume runs.
        setGACurrentScreen(getString(R.string.screen_mypointdetail));
        super.onResume();
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        super.setErrorStatus(errorStatus);
        if (errorStatus) {
            setNavTitleTextColor(ContextCompat.getColor(mContext, R.color.common_navigation_bar_background));
            setNavTitleText(R.string.c_mypointdetail_title);
            setNavRightButtonContainerVisibility(false);
        } else {
            setNavRightButtonContainerVisibility(true);
            setNavTitleText("");
        }
    }

    /**
     * Orders records newest first by point date and time. If either record fails to parse, the
     * pair counts as equal.
     */
    public static class DetailDateComparator implements Comparator<EMISPointDetailBean> {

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
