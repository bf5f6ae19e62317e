/*
 * A CMS list item whose object getters never return null: a missing picture, link block or brand
 * list comes back as a new empty object. The text getters return null when a value is absent.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.List;

/** One CMS list item (an ad, a news item...): its texts, picture and where a tap leads. */
public class CMSSearchListItemBean {

    private String title;
    private String sub_title;
    private String release_starts_at;
    private FeatureImage feature_image;
    private LinkBlockBean link_block;
    /**
     * The brands the item belongs to; an empty list when none came.
     */
    private List<Integer> brand_ids;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getRelease_starts_at() {
        return release_starts_at;
    }

    public FeatureImage getFeature_image() {
        // When the field is missing, a new empty object is made on each call, so changes to it are
        // not kept.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public LinkBlockBean getLink_block() {
        return link_block == null ? new LinkBlockBean() : link_block;
    }

    public List<Integer> getBrand_ids() {
        return brand_ids == null ? new ArrayList<>() : brand_ids;
    }
}
