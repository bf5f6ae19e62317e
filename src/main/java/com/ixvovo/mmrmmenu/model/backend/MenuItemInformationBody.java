package com.ixvovo.mmrmmenu.model.backend;

import java.util.List;

/** Asks for the given menu items, with their full description or not. */
public class MenuItemInformationBody {

    private final Params params;

    public MenuItemInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final List<Integer> menu_item_ids;
        private final boolean full_info;

        public Params(List<Integer> menuItemIds, boolean fullInfo) {
            menu_item_ids = menuItemIds;
            full_info = fullInfo;
        }
    }
}
