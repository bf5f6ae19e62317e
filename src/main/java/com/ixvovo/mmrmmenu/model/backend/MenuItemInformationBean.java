package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

/** One menu item: its title, picture and (with full information) description. */
public class MenuItemInformationBean {

    private int menu_item_id;
    private String title;
    private String description;
    private FeatureImage feature_image;

    public int getMenu_item_id() {
        return menu_item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }
}
