package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The categories of one menu, each with its parent. */
public class BriefMenuItemCategoryResponse extends BaseResponse {

    private List<BriefMenuItemCategoryBean> data;

    public List<BriefMenuItemCategoryBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
