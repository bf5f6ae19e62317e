/*
 * Request body asking for a CMS book by id, built from Params and passed to CMSAPI.cmsBook, which
 * signs it before sending.
 */
package com.ixvovo.mmrmcms.model.backend;

/** Asks for one CMS book with its chapters and brief pages. */
public class CMSBookBody {
    private final Params params;

    public CMSBookBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private int book_id;

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }
    }
}
