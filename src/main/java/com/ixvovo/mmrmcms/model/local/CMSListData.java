/*
 * Flattens a book into list rows. The chapter constructor makes a header row that holds only a
 * title. The page constructor makes a page row, taking its title and id from the PageBean.
 */
package com.ixvovo.mmrmcms.model.local;

import com.ixvovo.mmrmcms.model.backend.PageBean;

/** One row of a CMS page list: a chapter title (TYPE_CHAPTER) or a page (TYPE_PAGE). */
public class CMSListData {
    public static final int TYPE_CHAPTER = 10;
    public static final int TYPE_PAGE = 1;

    private final int itemType;
    private final String title;
    /**
     * Stays 0 for chapter rows, which have no page.
     */
    private int pageId;
    /**
     * Stays 0 until setPageNumber is called; neither constructor sets it.
     */
    private int pageNumber;

    public CMSListData(String chapterTitle) {
        itemType = TYPE_CHAPTER;
        title = chapterTitle;
    }

    public CMSListData(PageBean page) {
        itemType = TYPE_PAGE;
        title = page.getTitle();
        pageId = page.getPage_id();
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
