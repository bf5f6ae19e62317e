package com.ixvovo.mmrmnetwork.model.point;

/**
 * One kind of points: its name.
 */
public class PointInformationResponseBean {

    private int point_id;
    private String title;
    private com.ixvovo.mmrmnetwork.model.FeatureImage feature_image;
    private String point_circulate_end_datetime;

    public String getTitle() {
        return title;
    }

    public int getPoint_id() {
        return point_id;
    }

    public com.ixvovo.mmrmnetwork.model.FeatureImage getFeature_image() {
        return feature_image == null ? new com.ixvovo.mmrmnetwork.model.FeatureImage() : feature_image;
    }

    /** Until when points of this kind may be used. */
    public String getPoint_circulate_end_datetime() {
        return point_circulate_end_datetime;
    }
}
