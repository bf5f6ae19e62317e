package com.ixvovo.mmrmmenu.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBody;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;

import lib.core.network.callback.ApiCallbackWrapper;

/** Menu endpoints: the menus of brands, the categories of a menu, menu item information. */
public class MenuAPI extends MMRMBase_API {
    private MenuService service;

    private MenuAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(MenuService.class);
        }
    }

    private static volatile MenuAPI instance;

    public static MenuAPI getInstance() {
        if (instance == null) {
            synchronized (MenuAPI.class) {
                if (instance == null) {
                    instance = new MenuAPI();
                }
            }
        }
        return instance;
    }

    public void briefMenuList(BriefMenuListBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.briefMenuList(encrypt(body)), callback);
    }

    public void briefMenuItemCategory(BriefMenuItemCategoryBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.briefMenuItemCategory(encrypt(body)), callback);
    }

    public void menuItemInformation(MenuItemInformationBody body, ApiCallbackWrapper callback) {
        toSubscribe(service.menuItemInformation(encrypt(body)), callback);
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
