/*
 * Lists coupon activities in two requests. searchCouponActivity returns the ids on offer, then
 * couponActivityInformation fetches their details. Each activity gets a redeem label before show
 * puts the rows into a fresh adapter. The point switcher line loads separately and appears only
 * when a member is logged in, a delegate is registered and the delegate answers. The progress
 * dialog opened by loadActivities is closed by whichever step ends the chain, and the static
 * refresh flag in CouponActivityController triggers a full reload on resume.
 */
package com.ixvovo.mmrmcouponactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.hty.adapter.CouponActivityAdapter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityController;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityListPointSwitcherContentHelper;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityPointSwitchContentListener;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitcherDataBean;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The coupon activities on offer (route router_couponactivity_couponactivity), each opening its
 * detail; above them, for a logged-in member, the point switcher the app's delegate fills
 * ("name: amount"). A redeem (CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH) reloads the
 * list when it is shown again.
 */
public class CouponActivityListActivity extends BaseActivity {

    private TextView pointSwitcher;
    private RecyclerView list;
    /**
     * Copy of the rows shown. The adapter's click handler reads it to turn a position into an
     * activity id, and show replaces its contents on every load.
     */
    private final List<CouponActivityInformationBean> activities = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.couponactivity_activity_coupon_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringId("couponactivitylist_title"));
        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableId("img_mycoupon_list_empty_n"), getString(AppConfigProvider.getInstance().getStringId("couponactivitylist_empty")));
        // Tapping the error view reloads only the list, not the point switcher.
        setOnErrorViewClickListener(view -> loadActivities());
        pointSwitcher = findViewById(R.id.point_switcher);
        list = findViewById(R.id.coupon_activity_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        loadPointSwitcher();
        loadActivities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH) {
            // The flag is cleared before reloading, so one redeem causes one reload. It is static
            // and therefore shared with other screens that set it.
            CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH = false;
            loadPointSwitcher();
            loadActivities();
        }
    }

    private void loadPointSwitcher() {
        // Hidden first, so a logged-out member, a missing delegate, or a delegate that fails or
        // never answers leaves the line hidden.
        pointSwitcher.setVisibility(View.GONE);
        if (!LoginChecker.isLogin(mContext) || CouponActivityListPointSwitcherContentHelper.getInstance().getDelegate() == null) {
            return;
        }
        CouponActivityListPointSwitcherContentHelper.getInstance().getDelegate().getPointSwitchData(mContext, new CouponActivityPointSwitchContentListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<PointSwitcherDataBean> data) {
                // Only the first point entry is shown, formatted through couponactivitylist_point
                // with its name and text.
                PointSwitcherDataBean point = data.get(0);
                pointSwitcher.setText(getString(AppConfigProvider.getInstance().getStringId("couponactivitylist_point"), point.getPointName(), point.getPointText()));
                pointSwitcher.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(boolean networkError, String code, String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Every activity on offer, of every brand and redeem type, first page. */
    private void loadActivities() {
        // Closed by the empty-result branch, by a search failure, or by loadInformation's
        // onRequestDone.
        showProgressDialog();
        SearchCouponActivityBody.Params params = new SearchCouponActivityBody.Params();
        params.setOffset(0);
        CouponActivityAPI.getInstance().searchCouponActivity(new SearchCouponActivityBody(params), new ApiCallbackWrapper<>(mContext, new RequestCallback<SearchCouponActivityResponse>() {
            @Override
            public void onRequestSuccess(SearchCouponActivityResponse response) {
                List<Integer> ids = response.getData().getCoupon_activity_ids();
                // With no ids there is nothing to look up, so the second request is skipped and
                // the empty state is shown directly.
                if (ids.isEmpty()) {
                    dismissProgressDialog();
                    show(new ArrayList<>());
                } else {
                    loadInformation(ids);
                }
            }

            @Override
            public void onRequestDone(String requestId) {
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                dismissProgressDialog();
                // Shows the error view, and a dialog explains the failure; tapping the error view
                // retries.
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, networkError, message);
            }
        }));
    }

    private void loadInformation(List<Integer> ids) {
        CouponActivityInformationBody.Params params = new CouponActivityInformationBody.Params();
        // Rows follow the order of the information response, not of this id list.
        params.setCoupon_activity_ids(ids);
        CouponActivityAPI.getInstance().couponActivityInformation(new CouponActivityInformationBody(params), new ApiCallbackWrapper<>(mContext, new RequestCallback<CouponActivityInformationResponse>() {
            @Override
            public void onRequestSuccess(CouponActivityInformationResponse response) {
                for (CouponActivityInformationBean activity : response.getData()) {
                    // The label is computed here and stored on each bean before show runs.
                    activity.setRedeemTypeName(redeemTypeName(activity));
                }
                show(response.getData());
            }

            @Override
            public void onRequestDone(String requestId) {
                // Closes the progress dialog that loadActivities opened.
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // Shows the error view, whose tap retries from the search step.
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, networkError, message);
            }
        }));
    }

    /**
     * Maps redeem_type to a label. "free" and "redeem_code" get fixed texts. Any other type gets a
     * points text whose amount comes from the first point condition, else from the first external
     * point condition, else 0. For example, an activity with no point condition and a first
     * external condition of 300 reads as home_couponactivitypoint filled with "300".
     */
    private String redeemTypeName(CouponActivityInformationBean activity) {
        switch (activity.getRedeem_type()) {
            case "free":
                return getString(R.string.home_couponactivityfree);
            case "redeem_code":
                return getString(R.string.home_couponactivityredeemcode);
            default:
                int amount = !activity.getPoint_condition().isEmpty() ? activity.getPoint_condition().get(0).getAmount()
                        : !activity.getExternal_point_condition().isEmpty() ? activity.getExternal_point_condition().get(0).getAmount() : 0;
                return getString(R.string.home_couponactivitypoint, String.valueOf(amount));
        }
    }

    private void show(List<CouponActivityInformationBean> data) {
        // Clears any earlier error view, then shows the empty view when there are no rows.
        setErrorStatus(false);
        setEmptyStatus(data.isEmpty());
        activities.clear();
        activities.addAll(data);
        // A new adapter is built on every load. The click resolves its position against
        // activities, which holds the same rows in the same order, and opens the detail route with
        // that activity's id.
        CouponActivityAdapter adapter = new CouponActivityAdapter(mContext, position -> ARouter.getInstance()
                .build(getString(R.string.router_coupon_activity_detail))
                .withInt("coupon_activity_detail_activity_id", activities.get(position).getCoupon_activity_id())
                .navigation(mContext));
        adapter.addAll(data);
        list.setAdapter(adapter);
    }
}
