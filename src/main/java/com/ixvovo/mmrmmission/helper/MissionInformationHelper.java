package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;

/** The mission information cache (mission/mission_information). */
public class MissionInformationHelper extends InformationCache<MissionInformationBean, MissionInformationHelper.Response> {

    private static final MissionInformationHelper instance = new MissionInformationHelper();

    public static MissionInformationHelper getInstance() {
        return instance;
    }

    @Override
    protected void load(List<Integer> ids, ApiCallbackWrapper callback) {
        MissionAPI.getInstance().missionInformation(ids, callback);
    }

    @Override
    protected List<MissionInformationBean> items(Response response) {
        return response.data == null ? new ArrayList<>() : response.data;
    }

    @Override
    protected int idOf(MissionInformationBean item) {
        return item.getMission_id();
    }

    public static class Response extends BaseResponse {
        List<MissionInformationBean> data;

        public List<MissionInformationBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }
    }
}
