/*
 * Read-only bean filled from JSON; every field the reply omits stays null.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * One link of a link block: a web page (url), an app route, or a CMS book (book_id).
 */
public class LinkBean {

    private String title;
    private String url;
    private String route;
    /**
     * Integer rather than int, so a link without a book reads null instead of 0.
     */
    private Integer book_id;
    private String sub_title;
    private FeatureImage feature_image;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getRoute() {
        return route;
    }

    public Integer getBook_id() {
        return book_id;
    }

    public String getSub_title() {
        return sub_title;
    }

    /**
     * A missing image yields a fresh empty FeatureImage, so chaining getUrl never throws; that
     * object is not kept on the bean.
     */
    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }
}
