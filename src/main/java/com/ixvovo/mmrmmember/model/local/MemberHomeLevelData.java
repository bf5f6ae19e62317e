/*
 * Mutable holder for the member home's level header. Callers fill it through setters and
 * LevelInfoBar.setLevelData reads it. The name getters return "" instead of null, so views can
 * show them directly. The end date-time is stored raw and trimmed to its date part only when read.
 * The progress bean may be null, and LevelInfoBar then treats the level as having no progress.
 */
package com.ixvovo.mmrmmember.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.member.LevelSummaryProgressBean;

/**
 * The member home's level header: the current and next level, until when the current one holds,
 * the requirement the member is closest to and the kind of level change (0 none, 1/2/6 next level
 * by amount/frequency/single purchase, 3/4/7 renewal by amount/frequency/single, 5 renewed).
 */
public class MemberHomeLevelData {

    private int currentLevelId;
    private int nextLevelId;
    private String currentLevelName;
    private String nextLevelName;
    private boolean hideCurrentLevelEndDatetime;
    private boolean hideNextLevelEndDatetime;
    /**
     * Stored exactly as received; only getLevelEndDatetime reshapes it.
     */
    private String levelEndDatetime;
    /**
     * Holds one of the codes listed above; neither the setter nor the getter checks the range.
     */
    private int levelType;
    private LevelSummaryProgressBean newLevelProgressBean;

    public int getCurrentLevelId() {
        return currentLevelId;
    }

    public void setCurrentLevelId(int currentLevelId) {
        this.currentLevelId = currentLevelId;
    }

    public int getNextLevelId() {
        return nextLevelId;
    }

    public void setNextLevelId(int nextLevelId) {
        this.nextLevelId = nextLevelId;
    }

    public String getCurrentLevelName() {
        // Never returns null: an unset name becomes "", so setText shows an empty line rather than
        // failing.
        return currentLevelName == null ? "" : currentLevelName;
    }

    public void setCurrentLevelName(String currentLevelName) {
        this.currentLevelName = currentLevelName;
    }

    public String getNextLevelName() {
        // Maps null to "" in the same way as getCurrentLevelName.
        return nextLevelName == null ? "" : nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public boolean isHideCurrentLevelEndDatetime() {
        return hideCurrentLevelEndDatetime;
    }

    public void setHideCurrentLevelEndDatetime(boolean hideCurrentLevelEndDatetime) {
        this.hideCurrentLevelEndDatetime = hideCurrentLevelEndDatetime;
    }

    public boolean isHideNextLevelEndDatetime() {
        return hideNextLevelEndDatetime;
    }

    public void setHideNextLevelEndDatetime(boolean hideNextLevelEndDatetime) {
        this.hideNextLevelEndDatetime = hideNextLevelEndDatetime;
    }

    /** The date part of the end date-time ("yyyy-MM-dd HH:mm:ss"), or "" when there is none. */
    public String getLevelEndDatetime(Context context) {
        // TextUtils.isEmpty covers both null and "", and both give "".
        if (TextUtils.isEmpty(levelEndDatetime)) {
            return "";
        }
        // Keeps the text before the first space, which drops the time part. A value with no space
        // comes back whole. A value that starts with a space gives "", because split's first
        // element is then empty.
        return levelEndDatetime.split(" ")[0];
    }

    public void setLevelEndDatetime(String levelEndDatetime) {
        this.levelEndDatetime = levelEndDatetime;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public LevelSummaryProgressBean getNewLevelProgressBean() {
        return newLevelProgressBean;
    }

    /**
     * May be null; LevelInfoBar then shows zero progress.
     */
    public void setNewLevelProgressBean(LevelSummaryProgressBean newLevelProgressBean) {
        this.newLevelProgressBean = newLevelProgressBean;
    }
}
