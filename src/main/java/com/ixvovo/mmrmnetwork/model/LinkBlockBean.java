/*
 * Read-only bean filled from JSON.
 */
package com.ixvovo.mmrmnetwork.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a tap on a CMS item leads: its links, the first of which opens.
 */
public class LinkBlockBean {

    private String title;
    private List<LinkBean> links;

    public String getTitle() {
        return title;
    }

    /**
     * A missing list yields a new empty list, so a block without links opens nothing, and anything
     * added to that list is not kept.
     */
    public List<LinkBean> getLinks() {
        return links == null ? new ArrayList<>() : links;
    }
}
