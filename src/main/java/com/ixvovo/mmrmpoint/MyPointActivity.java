/*
 * Shows the member's current point balances as a list, built by two requests chained in order.
 * loadMemberSummary fetches the member summary and turns each current point entry into a
 * MyPointListData holding amount, id and unit. loadPointDetails then asks the point information
 * cache for those ids, fills in title, image and a duration description, and hands the list to the
 * adapter. Both requests share one progress dialog through pendingRequests. The error view reruns
 * the summary step while no points are held, and otherwise reruns only the detail step.
 */
package com.ixvovo.mmrmpoint;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpoint.model.local.MyPointListData;

import com.annimon.stream.Stream;
import data.point.info.cache.PointInformationCacheManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyPointActivity extends BaseActivity {
    /**
     * Points held by the member; the summary step fills this list, the detail step completes the
     * same objects in place, and they are then handed to the adapter.
     */
    private List<MyPointListData> pointDataList = new ArrayList<>();
    // Running requests; the progress dialog is dismissed once this is empty
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Created in setupContent; loadPointDetails writes to it, so it must exist before any load
     * finishes.
     */
    private MyPointAdapter adapter;

    private RecyclerView pointList;

    @Override
    protected int getContentView() {
        return PointLayouts.point_activity_my_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: setupContent needs pointList from bindViews, and loading must start
        // only after setupContent has created the adapter.
        bindViews();
        initFloatingButton();
        setupContent();
        loadMemberSummary();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(PointStrings.screen_mypoints));
    }

    private void loadPointDetails() {
        // The singleton's class name serves as the request key; List.remove drops one matching
        // copy per completion, so repeated keys are still counted correctly.
        String requestId = PointInformationCacheManager.getInstance().getClass().getName();
        // Requests details for every point the summary returned, in list order.
        List<Integer> ids = Stream.of(pointDataList)
                .map(MyPointListData::getPointId)
                .toList();
        showProgressDialog();
        pendingRequests.add(requestId);
        PointInformationCacheManager.getInstance().getCacheInformation(mContext, ids, false, map -> {
            setErrorStatus(false);
            // One formatter serves the whole pass, built from the configured duration pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringResId("mypoint_durationdatetimeformat")));
            Stream.of(pointDataList)
                    .forEach(data -> {
                        PointInformationResponseBean bean = map.get(data.getPointId());
                        // Points missing from the result map keep only amount, id and unit, with
                        // no title, image or description.
                        if (bean != null) {
                            data.setTitle(bean.getTitle());
                            data.setPointImageUrl(bean.getFeature_image().getUrl());
                            String description = "";
                            // When the duration is hidden, a fixed text is used; otherwise the
                            // configured format string receives the formatted start and end dates.
                            if (bean.isHide_duration()) {
                                description = getString(AppConfigProvider.getInstance().getStringResId("mypoint_normalpoint"));
                            } else {
                                String startDate = Utility.getDisplayDateFromResponse(mContext, bean.getPoint_circulate_start_datetime(), sdf);
                                String endDate = Utility.getDisplayDateFromResponse(mContext, bean.getPoint_circulate_end_datetime(), sdf);
                                description = getString(AppConfigProvider.getInstance().getStringResId("mypoint_duration"), startDate, endDate);
                            }
                            data.setDescription(description);
                        }
                    });
            // Rows reach the adapter only after the detail pass has updated every entry it could.
            adapter.addAll(pointDataList);
            // The key is removed before the check, so the dialog closes only if the summary
            // request has also finished.
            pendingRequests.remove(requestId);
            hideProgressIfIdle();
        }, (retry, errorCode, msg) -> {
            // Shows the error view, whose click handler reruns only loadPointDetails while
            // pointDataList still holds the summary points.
            Utility.showRequestFailureDialog(mContext, retry, msg);
            setErrorStatus(true);
            pendingRequests.remove(requestId);
            hideProgressIfIdle();
        });
    }

    /**
     * Dismisses the shared dialog only when no tracked request is still running, so whichever
     * request finishes last closes it.
     */
    private void hideProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    private void bindViews() {
        pointList = (RecyclerView) findViewById(PointIds.my_point_list);
    }

    private void initFloatingButton() {
        new FloatingButtonHelper(mContext);
    }

    private void setupContent() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("mypoint_title"));
        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableResId("img_member_pointhistory_empty_n"), getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_empty")));
        setOnEmptyViewClickListener(v -> {
            // Clearing first keeps the summary step's addAll from appending a second copy of the
            // points.
            pointDataList.clear();
            loadMemberSummary();
        });
        setOnErrorViewClickListener(v -> {
            // An empty list means no summary data is held, so both steps run again; otherwise only
            // the details are fetched again.
            if (pointDataList.isEmpty()) {
                loadMemberSummary();
            } else {
                loadPointDetails();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(ThemeDrawableProvider.getInstance().getListDivider());

        adapter = new MyPointAdapter(mContext);
        // Whether point images are hidden comes from the app config and is set before the adapter
        // is attached.
        adapter.setPointImageHidden(AppConfigProvider.getInstance().getConfig().getPointViewImageHidden());
        adapter.setOnItemClickListener(data -> {
            // Opens the point detail screen through ARouter and passes the tapped point's id as an
            // int extra.
            Postcard request = ARouter.getInstance().build(getString(PointStrings.router_point_mypointdetail));
            request.withInt("my_point_detail_point_id", data.getPointId());
            request.navigation(mContext);
        });

        pointList.setLayoutManager(layoutManager);
        pointList.addItemDecoration(itemDecoration);
        pointList.setAdapter(adapter);
    }

    private void loadMemberSummary() {
        // Progress tracking is split across the callbacks: onStart adds the helper's class name to
        // pendingRequests and onRequestDone removes it, while onFailure and onSuccess leave it
        // untouched.
        MemberReflectHelper.getInstance().getMemberSummary(mContext, new BaseMemberReflectHelper.GetMemberSummaryListener() {
            @Override
            public void onFailure(boolean canRetry, String errorCode, String msg) {
                Utility.showRequestFailureDialog(mContext, canRetry, msg);
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                String requestId = MemberReflectHelper.getInstance().getClass().getName();
                pendingRequests.remove(requestId);
                hideProgressIfIdle();
            }

            @Override
            public void onStart() {
                showProgressDialog();
                String requestId = MemberReflectHelper.getInstance().getClass().getName();
                pendingRequests.add(requestId);
            }

            @Override
            public void onSuccess(MemberSummaryResponse response) {
                setErrorStatus(false);
                List<CurrentPointSummaryBean> beans = response.getData().getPoint_summary().getCurrent_point();
                // An empty current point list shows the empty view and skips the detail request
                // entirely.
                if (!beans.isEmpty()) {
                    setEmptyStatus(false);
                    List<MyPointListData> list = Stream.of(beans)
                            .map(bean -> {
                                MyPointListData data = new MyPointListData();
                                data.setPoint(bean.getAmount());
                                data.setPointId(bean.getPoint_id());
                                // Every point gets the same unit text from config.
                                data.setPointUnit(getString(AppConfigProvider.getInstance().getStringResId("point_unit")));
                                return data;
                            })
                            .toList();
                    // Appends to pointDataList rather than replacing it; the empty view handler
                    // clears the list before reloading.
                    pointDataList.addAll(list);
                    loadPointDetails();
                } else {
                    setEmptyStatus(true);
                }
            }
        });
    }
}
