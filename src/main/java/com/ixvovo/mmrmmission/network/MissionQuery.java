/*
 * Declares the mission module's Retrofit POST endpoints. Each takes a GeneralSignBody and returns
 * an RxJava Observable of the parsed reply. MissionAPI creates the implementation with
 * create(MissionQuery.class) and is the only caller shown.
 */
package com.ixvovo.mmrmmission.network;

import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.helper.TaskInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusResponse;
import com.ixvovo.mmrmmission.model.backend.TaskInformationResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Mission endpoints; the bodies are signed by MissionAPI. */
public interface MissionQuery {

    @POST("mission/my_mission_information")
    Observable<MyMissionInformationResponse> myMissionInformation(@Body GeneralSignBody body);

    @POST("mission/my_reward_redeem_status")
    Observable<MyRewardRedeemStatusResponse> myRewardRedeemStatus(@Body GeneralSignBody body);

    /**
     * mission_information and search_mission both parse into the same
     * MissionInformationHelper.Response type.
     */
    @POST("mission/mission_information")
    Observable<MissionInformationHelper.Response> missionInformation(@Body GeneralSignBody body);

    @POST("mission/search_mission")
    Observable<MissionInformationHelper.Response> searchMission(@Body GeneralSignBody body);

    @POST("mission/milestone_information")
    Observable<MilestoneInformationHelper.Response> milestoneInformation(@Body GeneralSignBody body);

    /**
     * This method and taskInformationByQuery both post to mission/task_information. This one
     * parses into the cache's Response, and taskInformationByQuery into TaskInformationResponse;
     * the MissionAPI method called decides which.
     */
    @POST("mission/task_information")
    Observable<TaskInformationHelper.Response> taskInformation(@Body GeneralSignBody body);

    @POST("mission/task_information")
    Observable<TaskInformationResponse> taskInformationByQuery(@Body GeneralSignBody body);
}
