/*
 * Read-only bean whose getters never return null: a part the reply omits becomes a fresh empty
 * bean with level_id 0 and no progress, so level_id 0 marks a missing part.
 */
package com.ixvovo.mmrmnetwork.model.member;

/** The member's level, the next level and the renewal of the current one. */
public class LevelSummaryBean {

    private CurrentLevelSummaryBean current_level;
    private NewLevelSummaryBean next_level;
    private NewLevelSummaryBean renew_level;

    public CurrentLevelSummaryBean getCurrent_level() {
        return current_level == null ? new CurrentLevelSummaryBean() : current_level;
    }

    public NewLevelSummaryBean getNext_level() {
        return next_level == null ? new NewLevelSummaryBean() : next_level;
    }

    public NewLevelSummaryBean getRenew_level() {
        return renew_level == null ? new NewLevelSummaryBean() : renew_level;
    }
}
