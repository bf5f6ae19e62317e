package com.ixvovo.mmrmreward.model.local;

/** A coupon a reward gives, as its ticket shows it. */
public class MyRewardDetailCouponBean {

    private int couponId;
    private int brandId;
    private String couponName;
    private String couponImageUrl;
    private int couponTotal;
    private String couponDuration;
    private boolean all_brands_avaliable;
    private String couponAvailableStore;

    public MyRewardDetailCouponBean(int couponId) {
        this.couponId = couponId;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponImageUrl() {
        return couponImageUrl;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        this.couponImageUrl = couponImageUrl;
    }

    public int getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(int couponTotal) {
        this.couponTotal = couponTotal;
    }

    public String getCouponDuration() {
        return couponDuration;
    }

    public void setCouponDuration(String couponDuration) {
        this.couponDuration = couponDuration;
    }

    public boolean isAll_brands_avaliable() {
        return all_brands_avaliable;
    }

    public void setAll_brands_avaliable(boolean all_brands_avaliable) {
        this.all_brands_avaliable = all_brands_avaliable;
    }

    public String getCouponAvailableStore() {
        return couponAvailableStore;
    }

    public void setCouponAvailableStore(String couponAvailableStore) {
        this.couponAvailableStore = couponAvailableStore;
    }
}
