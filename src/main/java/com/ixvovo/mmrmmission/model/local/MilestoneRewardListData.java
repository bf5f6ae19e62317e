/*
 * Describes one row of a milestone reward list. viewType is fixed at construction and decides
 * which other fields a row uses. Every other field keeps its default (0, null or false) until a
 * setter fills it, so a row reads back only what its builder set.
 */
package com.ixvovo.mmrmmission.model.local;

/**
 * A row of a milestone reward's list. View type 1: the progress header, 2: completed or not,
 * 3: a reward (ticket type 1 a coupon, 2 points) with the milestone reward's state.
 */
public class MilestoneRewardListData {

    /**
     * Final, so a row cannot change its type; a different kind of row needs a new instance.
     */
    private final int viewType;
    /**
     * Id of the row's item; it stays 0 when never set.
     */
    private int id;
    /**
     * A CharSequence rather than a String, so styled text can be stored as is.
     */
    private CharSequence title;
    private String description;
    private String usageDuration;
    /**
     * Read on reward rows (view type 3); other rows leave it at 0.
     */
    private int ticketType;
    private String imageUrl;
    private int brandId;
    private String brandName;
    private String brandImageUrl;
    /**
     * Stored as the raw status string, with no mapping here.
     */
    private String redeemStatus;
    private boolean hasLimit;
    private boolean rewardStock;
    private boolean complete;

    public MilestoneRewardListData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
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

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }

    public void setHasLimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }

    public void setRewardStock(boolean rewardStock) {
        this.rewardStock = rewardStock;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
