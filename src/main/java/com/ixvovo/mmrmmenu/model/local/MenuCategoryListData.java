package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

/**
 * One row of the category list: a group title (a category with sub-categories), or a category with
 * the menu item whose picture stands for it.
 */
public class MenuCategoryListData {

    private final String title;
    private final int categoryId;
    private final int menuItemId;
    private final boolean groupTitle;
    private FeatureImage featureImage;

    public MenuCategoryListData(String title) {
        this.title = title;
        categoryId = 0;
        menuItemId = 0;
        groupTitle = true;
    }

    public MenuCategoryListData(String title, int categoryId, int menuItemId) {
        this.title = title;
        this.categoryId = categoryId;
        this.menuItemId = menuItemId;
        groupTitle = false;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public boolean isGroupTitle() {
        return groupTitle;
    }

    public FeatureImage getFeatureImage() {
        return featureImage == null ? new FeatureImage() : featureImage;
    }

    public void setFeatureImage(FeatureImage featureImage) {
        this.featureImage = featureImage;
    }
}
