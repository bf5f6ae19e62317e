/*
 * Read-only voucher record shaped like the coupon record but without the transfer flag; image and
 * brand list default to empty objects when omitted.
 */
package com.ixvovo.mmrmnetwork.model.voucher;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.ArrayList;
import java.util.List;

/** A voucher: title, image, the brands it is for, how many are issued, its usable duration. */
public class VoucherInformationBean {

    private int voucher_id;
    private String title;
    private FeatureImage feature_image;
    private List<Integer> brand_ids;
    /**
     * Reads 0 when omitted.
     */
    private int total;
    /**
     * Kept as the server's string, not parsed; null when omitted.
     */
    private String duration;

    public int getVoucher_id() {
        return voucher_id;
    }

    public String getTitle() {
        return title;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public List<Integer> getBrand_ids() {
        return brand_ids == null ? new ArrayList<>() : brand_ids;
    }

    public int getTotal() {
        return total;
    }

    public String getDuration() {
        return duration;
    }
}
