/*
 * Describes one row of the task reward list. viewType is fixed at construction and decides which
 * of the string fields a row uses; the rest stay null, and ticketType stays 0, until set. Unlike
 * MilestoneRewardListData it has no id, redeem status or completion flag, and its title is a plain
 * String.
 */
package com.ixvovo.mmrmmission.model.local;

/**
 * A row of the task reward list. View type 1: a task type's header, 2: a task's description,
 * 3: a reward (ticket type 1 a coupon, 2 points), 4: a divider.
 */
public class TaskRewardListData {

    /**
     * Final, so a row keeps its type; a different kind of row needs a new instance.
     */
    private final int viewType;
    private String title;
    private String description;
    private String usageDuration;
    /**
     * Read on reward rows (view type 3); 0 means it was never set.
     */
    private int ticketType;
    private String imageUrl;
    private String brandName;
    private String brandImageUrl;

    public TaskRewardListData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUsageDuration() {
        return usageDuration;
    }

    public void setUsageDuration(String usageDuration) {
        this.usageDuration = usageDuration;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }
}
