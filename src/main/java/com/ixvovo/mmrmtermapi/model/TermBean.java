/*
 * One term as received: its numeric id, title and content, returned unchanged, so title or content
 * may be null.
 */
package com.ixvovo.mmrmtermapi.model;

/** A term (e.g. the coupon-transfer term), kept as the JSON the server sent. */
public class TermBean {

    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
