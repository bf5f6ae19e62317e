/*
 * Read-only bean; the end datetime is kept as the server's string, unparsed, and is null when
 * omitted.
 */
package com.ixvovo.mmrmnetwork.model.member;

/** The member's level now and until when it holds. */
public class CurrentLevelSummaryBean {

    private int level_id;
    private String level_end_datetime;

    public int getLevel_id() {
        return level_id;
    }

    public String getLevel_end_datetime() {
        return level_end_datetime;
    }
}
