package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The menus of the asked brands. */
public class BriefMenuListResponse extends BaseResponse {

    private List<BriefMenuListBean> data;

    public List<BriefMenuListBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
