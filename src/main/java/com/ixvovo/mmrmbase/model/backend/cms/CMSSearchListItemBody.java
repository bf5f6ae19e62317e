/*
 * Request body whose params hold the list type and the optional brand and category filters, each
 * set through Params.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import java.util.List;

/** Searches the CMS list items of a type (home_ad, modal_ad, news...), by brand and category. */
public class CMSSearchListItemBody {

    private final Params params;

    public CMSSearchListItemBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private String type;
        /**
         * Stays null unless set, as does cms_list_category_ids below.
         */
        private List<Integer> brand_ids;
        private List<Integer> cms_list_category_ids;

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The list is stored as given, not copied.
         */
        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        public void setCms_list_category_ids(List<Integer> cms_list_category_ids) {
            this.cms_list_category_ids = cms_list_category_ids;
        }
    }
}
