/*
 * Read-only bean filled from JSON; amount and requirement stay strings as sent, while progress is
 * a number, such as 0.5 when half the requirement is met.
 */
package com.ixvovo.mmrmnetwork.model.member;

/**
 * One requirement toward a level: its type ("amount", "frequency" or "single"), what the member
 * has, what is required, and the share reached (1 or more when met).
 */
public class LevelSummaryProgressBean {

    private String type;
    private String amount;
    private String requirement;
    /**
     * Reads 0 when omitted; NewLevelSummaryBean.getTopProgress compares this value.
     */
    private double progress;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequirement() {
        return requirement;
    }

    public double getProgress() {
        return progress;
    }
}
