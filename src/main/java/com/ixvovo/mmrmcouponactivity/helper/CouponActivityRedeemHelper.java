/*
 * Runs the redeem flow for one coupon activity. redeemCouponActivity picks a first step from the
 * activity's redeem type, and every path ends in redeem, which posts the request and reports back
 * through the listener. A redeem code activity shows a text dialog and sends the code; a point
 * activity shows a confirm dialog listing each point cost, named from the point info maps; any
 * other type is sent at once. The maps are read when the confirm dialog is built, and the listener
 * is read when the request starts and ends, so set them before calling redeemCouponActivity.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * Redeems a coupon activity for the logged-in member. A free activity is redeemed at once; a
 * redeem code activity first asks for the code; a point activity first asks the member to confirm
 * the points it costs. The server checks the code and the points.
 */
public class CouponActivityRedeemHelper {

    /** Told when a redeem starts and ends, and what a successful redeem gave. */
    public abstract static class CouponActivityRedeemListener {
        /**
         * Only this callback is abstract; the load hooks do nothing unless overridden.
         */
        public abstract void onRedeemSuccess(RedeemCouponActivityResponse response);

        public void onStartLoad() {
        }

        public void onFinishLoad() {
        }
    }

    private final Context context;
    private CouponActivityRedeemListener listener;
    /**
     * Keyed by point id and read only for point activities, to name each internal point
     * condition's cost. It starts empty, so an unset map leaves only the amount in each cost.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    /**
     * Same as pointInfoMap, but for the external point conditions.
     */
    private Map<Integer, PointInformationResponseBean> externalPointInfoMap = new HashMap<>();

    public CouponActivityRedeemHelper(Context context) {
        this.context = context;
    }

    public void setRedeemListener(CouponActivityRedeemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the map rather than copying it; for a point redeem the map must not be null, since
     * get is called on it.
     */
    public void setPointInfoMap(Map<Integer, PointInformationResponseBean> pointInfoMap) {
        this.pointInfoMap = pointInfoMap;
    }

    public void setExternalPointInfoMap(Map<Integer, PointInformationResponseBean> externalPointInfoMap) {
        this.externalPointInfoMap = externalPointInfoMap;
    }

    public void redeemCouponActivity(CouponActivityData data) {
        AppConfigProvider config = AppConfigProvider.getInstance();
        // The redeem type must not be null: a switch on a null String throws NullPointerException
        // before any dialog shows.
        switch (data.getActivityRedeemType()) {
            // The code is sent as typed, without trimming.
            case "redeem_code":
                EditText codeInput = new EditText(context);
                codeInput.setHint(config.getStringId("couponactivitydetail_redeemcodehint"));
                new AlertDialog.Builder(context)
                        .setTitle(config.getStringId("couponactivitydetail_a_redeemcodetitle"))
                        .setView(codeInput)
                        .setNegativeButton(config.getStringId("g_cancel"), null)
                        .setPositiveButton(config.getStringId("g_ok"), (dialog, which) -> {
                            // An empty code only closes the dialog: no request is made and no load
                            // callbacks fire.
                            if (!TextUtils.isEmpty(codeInput.getText())) {
                                redeem(data, codeInput.getText().toString());
                            }
                        })
                        .show();
                break;
            case "point":
                // One cost string per condition, the internal conditions first and then the
                // external ones, each in list order.
                List<String> costs = new ArrayList<>();
                for (PointConditionBean condition : data.getPointCondition()) {
                    costs.add(cost(pointInfoMap.get(condition.getPoint_id()), condition));
                }
                for (PointConditionBean condition : data.getExternalPointCondition()) {
                    costs.add(cost(externalPointInfoMap.get(condition.getPoint_id()), condition));
                }
                // The costs, joined by ", ", are the confirm string's one format argument; for
                // example, "Gold 100" and "Silver 50" give "Gold 100, Silver 50".
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(config.getStringId("couponactivitydetail_a_pointconfirmmsg"), TextUtils.join(", ", costs)))
                        .setNegativeButton(config.getStringId("g_cancel"), null)
                        .setPositiveButton(config.getStringId("g_ok"), (dialog, which) -> redeem(data, null))
                        .show();
                break;
            // Any other type, such as "free", is sent at once with no code and no dialog.
            default:
                redeem(data, null);
                break;
        }
    }

    /**
     * Formats one cost as the point's title and the condition's amount: title "Gold" with amount
     * 100 gives "Gold 100". An unknown point id or a null title gives "100", because trim drops
     * the leading space.
     */
    private String cost(PointInformationResponseBean point, PointConditionBean condition) {
        String title = point == null || point.getTitle() == null ? "" : point.getTitle();
        return (title + " " + condition.getAmount()).trim();
    }

    /**
     * Builds the body from the activity id, the code (null unless this is a redeem code activity)
     * and the member's access token, then posts it; onStartLoad runs before the call is made.
     */
    private void redeem(CouponActivityData data, String redeemCode) {
        RedeemCouponActivityBody.Params params = new RedeemCouponActivityBody.Params();
        params.setCoupon_activity_id(data.getActivityId());
        params.setRedeem_code(redeemCode);
        if (listener != null) {
            listener.onStartLoad();
        }
        CouponActivityAPI.getInstance().redeemCouponActivity(new RedeemCouponActivityBody(params, MemberHelper.getMemberAccessToken(context)),
                new ApiCallbackWrapper<>(context, new RequestCallback<RedeemCouponActivityResponse>() {
                    @Override
                    public void onRequestSuccess(RedeemCouponActivityResponse response) {
                        // Each callback checks listener for null when it runs, so a listener
                        // cleared after the request starts just stops receiving calls.
                        if (listener != null) {
                            listener.onRedeemSuccess(response);
                        }
                    }

                    // onFinishLoad hangs on onRequestDone rather than on success or failure, so it
                    // is the one end call matching onStartLoad.
                    @Override
                    public void onRequestDone(String requestId) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    // A failure shows a dialog through Utility instead of telling the listener;
                    // the error code is not used.
                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        Utility.showRequestFailureDialog(context, networkError, message);
                    }
                }));
    }
}
