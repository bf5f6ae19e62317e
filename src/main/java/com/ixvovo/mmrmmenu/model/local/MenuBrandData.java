package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBean;

import java.util.ArrayList;
import java.util.List;

/** A brand and its menus, as the menu picker offers them. */
public class MenuBrandData {

    private int brandId;
    private List<BriefMenuListBean> menuBeanList = new ArrayList<>();

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public List<BriefMenuListBean> getMenuBeanList() {
        return menuBeanList;
    }

    public void setMenuBeanList(List<BriefMenuListBean> menuBeanList) {
        this.menuBeanList = menuBeanList;
    }
}
