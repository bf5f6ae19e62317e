/*
 * Request body whose params object holds one CMS list type, set through Params before the body is
 * built.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

/** Asks for the list categories of a CMS list type (e.g. "news"). */
public class CMSListCategoryInformationBody {

    /**
     * Fixed at construction; the body has no setter.
     */
    private final Params params;

    public CMSListCategoryInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private String type;

        public void setType(String type) {
            this.type = type;
        }
    }
}
