/*
 * Read-only record of one kind of points, filled from JSON: its id, title, image and circulation
 * period, plus a flag to hide that period.
 */
package com.ixvovo.mmrmnetwork.model.point;

/**
 * One kind of points: its name.
 */
public class PointInformationResponseBean {

    /**
     * Reads 0 when omitted.
     */
    private int point_id;
    private String title;
    private com.ixvovo.mmrmnetwork.model.FeatureImage feature_image;
    private String point_circulate_start_datetime;
    private String point_circulate_end_datetime;
    /**
     * Reads false when omitted.
     */
    private boolean hide_duration;

    public String getTitle() {
        return title;
    }

    public int getPoint_id() {
        return point_id;
    }

    /**
     * A missing image yields a fresh empty FeatureImage that is not kept on the bean.
     */
    public com.ixvovo.mmrmnetwork.model.FeatureImage getFeature_image() {
        return feature_image == null ? new com.ixvovo.mmrmnetwork.model.FeatureImage() : feature_image;
    }

    /** Since when points of this kind may be used. */
    public String getPoint_circulate_start_datetime() {
        return point_circulate_start_datetime;
    }

    /** True when the screens show no usable period for this kind. */
    public boolean isHide_duration() {
        return hide_duration;
    }

    /** Until when points of this kind may be used. */
    public String getPoint_circulate_end_datetime() {
        return point_circulate_end_datetime;
    }
}
