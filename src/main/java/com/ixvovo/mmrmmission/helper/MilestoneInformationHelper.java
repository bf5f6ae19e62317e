package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBean;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;

/** The milestone information cache (mission/milestone_information). */
public class MilestoneInformationHelper extends InformationCache<MilestoneInformationBean, MilestoneInformationHelper.Response> {

    private static final MilestoneInformationHelper instance = new MilestoneInformationHelper();

    public static MilestoneInformationHelper getInstance() {
        return instance;
    }

    @Override
    protected void load(List<Integer> ids, ApiCallbackWrapper callback) {
        MissionAPI.getInstance().milestoneInformation(ids, callback);
    }

    @Override
    protected List<MilestoneInformationBean> items(Response response) {
        return response.data == null ? new ArrayList<>() : response.data;
    }

    @Override
    protected int idOf(MilestoneInformationBean item) {
        return item.getMilestone_id();
    }

    public static class Response extends BaseResponse {
        List<MilestoneInformationBean> data;

        public List<MilestoneInformationBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }
    }
}
