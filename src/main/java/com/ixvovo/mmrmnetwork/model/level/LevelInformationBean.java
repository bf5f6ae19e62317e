/*
 * Read-only level record filled from JSON; a missing level_id reads 0 and a missing
 * hide_end_datetime reads false.
 */
package com.ixvovo.mmrmnetwork.model.level;

public class LevelInformationBean {

    private int level_id;
    private String title;
    private boolean hide_end_datetime;

    public int getLevel_id() {
        return level_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHide_end_datetime() {
        return hide_end_datetime;
    }
}
