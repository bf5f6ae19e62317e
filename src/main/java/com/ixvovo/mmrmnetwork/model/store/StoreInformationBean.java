/*
 * Read-only store record filled from JSON. Getters for the image, list, map and location return
 * fresh empty objects when the reply omits them, so callers never see null there; the plain
 * strings can still be null. external_meta is offered three ways: the raw map, a list of
 * KeyValueBean pairs built from it, and a lookup by key.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A store: here, where it is. */
public class StoreInformationBean {

    private int store_id;
    private int brand_id;
    private String code;
    private String title;
    private String tel;
    private String address;
    private String email;
    private String content;
    /**
     * Kept as a string, unlike the Integer book_id of LinkBean.
     */
    private String store_book_id;
    private FeatureImage feature_image;
    private List<FeatureImage> images;
    private Map<String, String> external_meta;
    private Location location;

    public int getStore_id() {
        return store_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getContent() {
        return content;
    }

    public String getStore_book_id() {
        return store_book_id;
    }

    public FeatureImage getFeature_image() {
        return (feature_image == null) ? new FeatureImage() : feature_image;
    }

    public List<FeatureImage> getImages() {
        return (images == null) ? new ArrayList<>() : images;
    }

    public Map<String, String> getExternalMetaMap() {
        return (external_meta == null) ? new HashMap<>() : external_meta;
    }

    /** The external meta as key-value pairs. */
    public List<com.ixvovo.mmrmnetwork.model.KeyValueBean> getExternal_meta() {
        // Builds a new list on every call, in the map's iteration order; KeyValueBean turns a null
        // value into an empty string.
        List<com.ixvovo.mmrmnetwork.model.KeyValueBean> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : getExternalMetaMap().entrySet()) {
            pairs.add(new com.ixvovo.mmrmnetwork.model.KeyValueBean(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    /**
     * Returns null for an absent key.
     */
    public String getExternalMetaValue(String key) {
        return getExternalMetaMap().get(key);
    }

    /**
     * A missing location yields a fresh Location at 0, 0.
     */
    public Location getLocation() {
        return (location == null) ? new Location() : location;
    }

    public static class Location {
        /**
         * Primitive doubles: a missing coordinate reads 0 and, unlike the brand's Location, cannot
         * be told apart from a real 0.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
