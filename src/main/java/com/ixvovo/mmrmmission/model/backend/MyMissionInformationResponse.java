/*
 * Wraps the reply of mission/my_mission_information, with one progress entry per mission; getData
 * returns a new empty list when data is absent.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyMissionInformationResponse extends BaseResponse {

    private List<MyMissionInformationBean> data;

    public List<MyMissionInformationBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
