/*
 * One chapter's data. getPages falls back to a fresh empty list, so callers can iterate it without
 * a null check.
 */
package com.ixvovo.mmrmcms.model.backend;

import java.util.ArrayList;
import java.util.List;

/** One chapter of a CMS book: its title and its pages (brief, without content) in order. */
public class ChapterBean {
    private String title;
    private List<PageBean> pages;

    public String getTitle() {
        return title;
    }

    public List<PageBean> getPages() {
        return pages == null ? new ArrayList<>() : pages;
    }
}
