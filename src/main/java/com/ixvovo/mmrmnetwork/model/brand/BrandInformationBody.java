/*
 * Request model that BaseMMRMRetrofitBuilder.encrypt turns into JSON; set brand_ids on a Params,
 * then wrap it.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import java.util.List;

/** Asks for the information of the given brands. */
public class BrandInformationBody {

    private final Params params;

    public BrandInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Left unset, Gson omits it from the JSON.
         */
        private List<Integer> brand_ids;

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }
    }
}
