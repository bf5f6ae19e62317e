/*
 * Request model for encrypt; only brand_ids has a setter, so the city and district filters get
 * values only when JSON is parsed into Params.
 */
package com.ixvovo.mmrmnetwork.model.store;

import java.util.List;

/**
 * Searches the stores of the given brands. The search drawer's JSON is read straight into Params,
 * so its keys are the drawer's request keys (store_city_name, store_district_name, ...).
 */
public class SearchStoreBody {

    private final Params params;

    public SearchStoreBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<Integer> brand_ids;
        /**
         * Left null when the drawer JSON lacks it, and Gson then leaves the key out of the
         * request.
         */
        private String store_city_name;
        private String store_district_name;

        public List<Integer> getBrand_ids() {
            return brand_ids;
        }

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }
    }
}
