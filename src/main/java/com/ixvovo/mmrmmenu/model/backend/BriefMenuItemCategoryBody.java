package com.ixvovo.mmrmmenu.model.backend;

/** Asks for the categories of one menu. */
public class BriefMenuItemCategoryBody {

    private final Params params;

    public BriefMenuItemCategoryBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final int menu_id;

        public Params(int menuId) {
            menu_id = menuId;
        }
    }
}
