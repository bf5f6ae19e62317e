/*
 * Gathers the point balance from the member profile API and the point name from a routed
 * point-info provider, then reports them to a coupon-activity listener as one switcher entry.
 * getPointSwitchData starts both requests. Each request adds a key to workList before it runs and
 * removes it when its callback ends. Once the list is empty, updateWorkStatus fires onFinish, and
 * also onSuccess when both values are set. The fields mPointName and mPointAmount are shared state
 * written by the two callbacks and read only in updateWorkStatus.
 */
package com.ixvovo.hty.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityListPointSwitcherContentDelegate;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityPointSwitchContentListener;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitcherDataBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CustomCouponActivityListPointSwitcherContentDelegate implements CouponActivityListPointSwitcherContentDelegate
{
    private Context mContext;
    private CouponActivityPointSwitchContentListener mListener;

    private String mPointName;
    private String mPointAmount;

    /**
     * Keys of requests still pending; callbacks call updateWorkStatus after removing their key, so
     * the listener hears of completion only when the list is empty.
     */
    private List<String> workList = new ArrayList<>();

    @Override
    public void getPointSwitchData(Context context, CouponActivityPointSwitchContentListener listener)
    {
        mContext = context;
        mListener = listener;
        // Clears keys left from an earlier call, so a new round starts with no pending entries.
        workList.clear();
        if(mListener != null)
        {
            mListener.onStart();
        }

        // The profile key is added before the provider request starts, so a provider that answers
        // at once cannot empty the list and finish while the profile is still pending.
        performMemberProfileRequest();
        performExternalPointInformationRequest();
    }

    private RequestCallback<EMISMemberProfileResponse> mMemberProfileRequestListener = new RequestCallback<EMISMemberProfileResponse>()
    {
        @Override
        public void onRequestDone(String tag)
        {
            workList.remove(tag);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean fromMaintenance, String errorCode, String errorMessage)
        {
            if(mListener != null)
            {
                mListener.onFailure(fromMaintenance, errorCode, errorMessage);
            }
        }

        @Override
        public void onRequestSuccess(EMISMemberProfileResponse data)
        {
            // Stores the balance text only; the pending key is removed in onRequestDone, not here.
            mPointAmount = data.getData().getPOINT();
        }
    };

    private void performExternalPointInformationRequest()
    {
        BasePointInfoProvider pointInfoProvider = (BasePointInfoProvider) ARouter.getInstance().build(mContext.getString(R.string.provider_point)).navigation();

        if(pointInfoProvider != null)
        {
            // If the router returns no provider, no key is added and only the profile request is
            // awaited.
            workList.add(pointInfoProvider.getClass().getName());
            pointInfoProvider.getExternalPointInformation(new HashSet<>(), false,
                    (externalInfo) -> {
                        if(!externalInfo.isEmpty())
                        {
                            // Only the first entry of the returned map supplies the name, taken as
                            // its value's title.
                            Stream.of(externalInfo).findFirst()
                                    .ifPresent(e -> mPointName = e.getValue().getTitle());
                        }
                        workList.remove(pointInfoProvider.getClass().getName());
                        updateWorkStatus();
                    },
                    (fromMaintenance, errorCode, errorMessage) -> {
                        if(mListener != null)
                        {
                            mListener.onFailure(fromMaintenance, errorCode, errorMessage);
                        }
                        workList.remove(pointInfoProvider.getClass().getName());
                        updateWorkStatus();
                    });
        }
    }

    private void performMemberProfileRequest()
    {
        workList.add(mMemberProfileRequestListener.getClass().getName());
        EMIS_API.getInstance().getMemberProfile(new EMISMemberProfileBody(), new ApiCallbackWrapper<>(mContext, mMemberProfileRequestListener));
    }

    private void updateWorkStatus()
    {
        if(workList.isEmpty())
        {
            if(mListener != null)
            {
                mListener.onFinish();
            }
            // Both values must be non-empty; e.g. name "Gold" and amount "120" give a single-entry
            // list, while an empty value leaves only onFinish.
            if(!TextUtils.isEmpty(mPointName) && !TextUtils.isEmpty(mPointAmount))
            {
                PointSwitcherDataBean pointSwitcherDataBean = new PointSwitcherDataBean(0);
                pointSwitcherDataBean.setPointText(mPointAmount);
                pointSwitcherDataBean.setPointName(mPointName);
                mListener.onSuccess(Collections.singletonList(pointSwitcherDataBean));
            }
        }
    }
}
