/*
 * Holds what a voucher ticket shows for one voucher. Only the id is fixed at construction; the
 * brand, name, image, total and duration keep their defaults (0 or null) until their setters run.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

/** A voucher of a coupon activity, as its ticket shows it. */
public class CouponActivityDetailVoucherBean {

    /**
     * Has no setter, so the id cannot change after construction.
     */
    private int voucherId;
    private int brandId;
    private String voucherName;
    private String voucherImageUrl;
    /**
     * Reads 0 until setVoucherTotal runs.
     */
    private int voucherTotal;
    private String voucherDuration;

    public CouponActivityDetailVoucherBean(int voucherId) {
        this.voucherId = voucherId;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getVoucherImageUrl() {
        return voucherImageUrl;
    }

    public void setVoucherImageUrl(String voucherImageUrl) {
        this.voucherImageUrl = voucherImageUrl;
    }

    public int getVoucherTotal() {
        return voucherTotal;
    }

    public void setVoucherTotal(int voucherTotal) {
        this.voucherTotal = voucherTotal;
    }

    public String getVoucherDuration() {
        return voucherDuration;
    }

    public void setVoucherDuration(String voucherDuration) {
        this.voucherDuration = voucherDuration;
    }
}
