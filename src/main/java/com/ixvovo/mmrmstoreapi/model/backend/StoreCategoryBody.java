/*
 * Request body wrapping a Params that holds only the brand id; both are fixed at construction and
 * have no getters.
 */
package com.ixvovo.mmrmstoreapi.model.backend;

/** Asks for the store categories of one brand. */
public class StoreCategoryBody {

    private final Params params;

    public StoreCategoryBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final int brand_id;

        public Params(int brand_id) {
            this.brand_id = brand_id;
        }
    }
}
