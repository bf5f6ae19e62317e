/*
 * Read-only bean; getProgress never returns null, which lets getTopProgress loop without a check.
 */
package com.ixvovo.mmrmnetwork.model.member;

import java.util.ArrayList;
import java.util.List;

/** A level the member may reach (next level) or keep (renewal), with the progress toward it. */
public class NewLevelSummaryBean {

    private int level_id;
    private List<LevelSummaryProgressBean> progress;

    public int getLevel_id() {
        return level_id;
    }

    public List<LevelSummaryProgressBean> getProgress() {
        return progress == null ? new ArrayList<>() : progress;
    }

    /** The requirement the member is closest to meeting. */
    public LevelSummaryProgressBean getTopProgress() {
        LevelSummaryProgressBean top = null;
        for (LevelSummaryProgressBean bean : getProgress()) {
            // Strict greater-than keeps the earliest of equal values: progress 0.4, 0.9, 0.9 picks
            // the second entry. An empty list leaves top null, so null is returned.
            if (top == null || bean.getProgress() > top.getProgress()) {
                top = bean;
            }
        }
        return top;
    }
}
