/*
 * Read-only brand record filled from a BrandInformationResponse. Most nested getters return a
 * fresh empty object when the reply omits one, so callers can chain without null checks;
 * feature_image and the plain strings can still be null.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

public class BrandInformationBean {

    private int brand_id;
    private String title;
    private String summary;
    private String content;
    private String address;
    private String tel;
    private String email;
    private FeatureImage feature_image;
    private FeatureImage feature_image_small;
    private MapPinBean map_pin_selected;
    private MapPinBean map_pin_unselect;
    private Location location;

    public int getBrand_id() {
        return brand_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public FeatureImage getFeature_image() {
        return feature_image;
    }

    public FeatureImage getFeature_image_small() {
        return (feature_image_small == null) ? new FeatureImage() : feature_image_small;
    }

    public MapPinBean getMap_pin_selected() {
        return (map_pin_selected == null) ? new MapPinBean() : map_pin_selected;
    }

    public MapPinBean getMap_pin_unselect() {
        return (map_pin_unselect == null) ? new MapPinBean() : map_pin_unselect;
    }

    /**
     * A brand with no location object gets an empty Location, which isInvalidLocation reports as
     * invalid.
     */
    public Location getLocation() {
        return (location == null) ? new Location() : location;
    }

    /** Where the brand is; a brand without one has no valid location. */
    public static class Location {
        /**
         * Boxed Double, so a missing coordinate stays null and can be told apart from a real 0.
         */
        private Double latitude;
        private Double longitude;

        /**
         * Reads 0 when missing; check isInvalidLocation first, since 0 is also a real coordinate.
         */
        public double getLatitude() {
            return (latitude == null) ? 0 : latitude;
        }

        public double getLongitude() {
            return (longitude == null) ? 0 : longitude;
        }

        /**
         * Both must be present: latitude 25.0 with no longitude is invalid, and getLongitude would
         * then report 0.
         */
        public boolean isInvalidLocation() {
            return latitude == null || longitude == null;
        }
    }
}
