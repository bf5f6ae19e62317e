/*
 * Read-only bean filled from JSON; id reads 0 and title null when the reply omits them.
 */
package com.ixvovo.mmrmnetwork.model;

/** An id with its display title, e.g. a CMS list category. */
public class IdTitleBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
