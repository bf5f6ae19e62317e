package com.ixvovo.mmrmnetwork.model.point;

/**
 * One kind of points: its name.
 */
public class PointInformationResponseBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
