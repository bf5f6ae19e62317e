/*
 * Mutable holder for one row of the my-coupons list. Its fields are set one by one through the
 * setters and read back through the getters. originalData, couponId and canTransfer can be set but
 * have no getter in this class.
 */
package com.ixvovo.mmrmmycouponapi.model.local;

import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBean;

/** One row of the my-coupons list, put together from the list, coupon, brand and store replies. */
public class MyCouponData {

    /**
     * The whole list entry this row was built from, kept beside the separate fields below.
     */
    private MyCouponListBean originalData;
    /**
     * Status and amount are plain strings, and nothing here checks or converts them.
     */
    private String couponStatus;
    private String couponAmount;
    private int couponId;
    private int myCouponId;
    /**
     * Booleans start false and ints start 0 until set. A row whose setters were never called reads
     * as not transferred, not transferable and not usable at all brands.
     */
    private boolean couponFromTransferred;
    private String duration;
    private String transferAccount;
    private String brandName;
    private String brandImageUrl;
    private String title;
    private String couponImageUrl;
    private boolean canTransfer;
    /**
     * Both accessors repeat this field's spelling in their names, so renaming it means changing
     * every caller of them.
     */
    private boolean all_brands_avaliable;
    /**
     * Text rather than a count, so any formatting is up to whoever sets it.
     */
    private String usableStoreAmount;

    public void setOriginalData(MyCouponListBean originalData) {
        this.originalData = originalData;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getMyCouponId() {
        return myCouponId;
    }

    public void setMyCouponId(int myCouponId) {
        this.myCouponId = myCouponId;
    }

    public boolean isCouponFromTransferred() {
        return couponFromTransferred;
    }

    public void setCouponFromTransferred(boolean couponFromTransferred) {
        this.couponFromTransferred = couponFromTransferred;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTransferAccount() {
        return transferAccount;
    }

    public void setTransferAccount(String transferAccount) {
        this.transferAccount = transferAccount;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponImageUrl() {
        return couponImageUrl;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        this.couponImageUrl = couponImageUrl;
    }

    public void setCanTransfer(boolean canTransfer) {
        this.canTransfer = canTransfer;
    }

    public boolean isAll_brands_avaliable() {
        return all_brands_avaliable;
    }

    public void setAll_brands_avaliable(Boolean all_brands_avaliable) {
        this.all_brands_avaliable = all_brands_avaliable;
    }

    public String getUsableStoreAmount() {
        return usableStoreAmount;
    }

    public void setUsableStoreAmount(String usableStoreAmount) {
        this.usableStoreAmount = usableStoreAmount;
    }
}
