/*
 * Retrofit service for the reward endpoints. Each call takes an already signed GeneralSignBody and
 * returns an Observable of the typed reply.
 */
package com.ixvovo.mmrmreward.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailResponse;
import com.ixvovo.mmrmreward.model.backend.MyRewardListResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Reward endpoints; the bodies are signed by RewardAPI. */
public interface RewardQuery {

    /**
     * The path is relative to the Retrofit base URL, and the request runs only when the Observable
     * is subscribed.
     */
    @POST("reward/my_reward_detail")
    Observable<MyRewardDetailResponse> myRewardDetail(@Body GeneralSignBody body);

    @POST("reward/my_reward_list")
    Observable<MyRewardListResponse> myRewardList(@Body GeneralSignBody body);

    @POST("reward/reward_redeem")
    Observable<RewardRedeemResponse> rewardRedeem(@Body GeneralSignBody body);
}
