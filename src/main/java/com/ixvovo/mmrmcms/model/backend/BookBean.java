/*
 * Response data for one CMS book. getChapters never returns null; when the server sent no chapters
 * it gives a fresh empty list.
 */
package com.ixvovo.mmrmcms.model.backend;

import java.util.ArrayList;
import java.util.List;

/** A CMS book: its title and its chapters in order. */
public class BookBean {
    private int book_id;
    private String title;
    private List<ChapterBean> chapters;

    public String getTitle() {
        return title;
    }

    public List<ChapterBean> getChapters() {
        return chapters == null ? new ArrayList<>() : chapters;
    }
}
