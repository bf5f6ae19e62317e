/*
 * Exposes the reward endpoints through a lazily built singleton whose Retrofit query interface is
 * made once per instance. resetInstance discards the instance, so the next getInstance builds a
 * new one and calls getServerUrl again.
 */
package com.ixvovo.mmrmreward.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardListBody;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemBody;

import lib.core.network.callback.ApiCallbackWrapper;

public class RewardAPI extends MMRMBase_API {
    private static volatile RewardAPI instance = null;

    private RewardQuery mRewardQuery;

    private RewardAPI() {
        // The query interface is created only when the server URL is non-empty; otherwise
        // mRewardQuery stays null.
        if (!TextUtils.isEmpty(getServerUrl())) {
            mRewardQuery = retrofitBuilder()
                    .build()
                    .create(RewardQuery.class);
        }
    }

    public static RewardAPI getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads from each constructing one.
        if (instance == null) {
            synchronized (RewardAPI.class) {
                if (instance == null) {
                    instance = new RewardAPI();
                }
            }
        }

        return instance;
    }

    public void myRewardDetail(MyRewardDetailBody body, ApiCallbackWrapper observer) {
        toSubscribe(mRewardQuery.myRewardDetail(encrypt(body)), observer);
    }

    public void myRewardList(MyRewardListBody body, ApiCallbackWrapper observer) {
        toSubscribe(mRewardQuery.myRewardList(encrypt(body)), observer);
    }

    @Override
    public void resetInstance() {
        instance = null;
    }

    public void rewardRedeem(RewardRedeemBody body, ApiCallbackWrapper observer) {
        toSubscribe(mRewardQuery.rewardRedeem(encrypt(body)), observer);
    }
}
