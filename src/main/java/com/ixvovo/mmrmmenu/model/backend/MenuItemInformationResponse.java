package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The asked menu items. */
public class MenuItemInformationResponse extends BaseResponse {

    private List<MenuItemInformationBean> data;

    public List<MenuItemInformationBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
