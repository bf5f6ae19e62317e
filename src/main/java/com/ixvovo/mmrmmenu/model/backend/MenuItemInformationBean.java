package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

/** One menu item, with its picture. */
public class MenuItemInformationBean {

    private int menu_item_id;
    private FeatureImage feature_image;

    public int getMenu_item_id() {
        return menu_item_id;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }
}
