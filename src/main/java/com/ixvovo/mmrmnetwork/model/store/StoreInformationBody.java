/*
 * Request model for encrypt; set query_info and store_ids on a Params, then wrap it.
 */
package com.ixvovo.mmrmnetwork.model.store;

import java.util.List;

/** Asks for the information of the given stores; query_info is "all" or "summary". */
public class StoreInformationBody {

    private final Params params;

    public StoreInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        /**
         * Left unset, it stays null and Gson omits the key from the JSON.
         */
        private String query_info;
        private List<Integer> store_ids;

        public void setQuery_info(String query_info) {
            this.query_info = query_info;
        }

        public void setStore_ids(List<Integer> store_ids) {
            this.store_ids = store_ids;
        }
    }
}
