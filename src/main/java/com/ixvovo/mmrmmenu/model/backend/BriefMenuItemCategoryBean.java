package com.ixvovo.mmrmmenu.model.backend;

import java.util.ArrayList;
import java.util.List;

/** One category of a menu: its parent (0 at the top) and the menu items filed directly under it. */
public class BriefMenuItemCategoryBean {

    private int category_id;
    private int parent_id;
    private String title;
    private List<Integer> menu_item_ids;

    public int getCategory_id() {
        return category_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getMenu_item_ids() {
        return menu_item_ids == null ? new ArrayList<>() : menu_item_ids;
    }
}
