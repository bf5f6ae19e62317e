/*
 * Response holding, for each CMS list type asked for, the type name and its categories as id-title
 * pairs.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.List;

/** The list categories of each asked CMS list type. */
public class CMSListCategoryInformationResponse extends BaseResponse {

    /**
     * These getters return fields as received, so a missing list comes back as null.
     */
    private List<ListCategoryInformation> data;

    public List<ListCategoryInformation> getData() {
        return data;
    }

    /** One CMS list type and its categories. */
    public static class ListCategoryInformation {
        private String type;
        /**
         * One entry per category, each an id with a title.
         */
        private List<IdTitleBean> cms_list_category;

        public String getType() {
            return type;
        }

        public List<IdTitleBean> getCms_list_category() {
            return cms_list_category;
        }
    }
}
