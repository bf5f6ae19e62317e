package com.ixvovo.mmrmmenu.model.backend;

import java.util.List;

/** Asks for the menus of the given brands. */
public class BriefMenuListBody {

    private final Params params;

    public BriefMenuListBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final List<Integer> brand_ids;

        public Params(List<Integer> brandIds) {
            brand_ids = brandIds;
        }
    }
}
