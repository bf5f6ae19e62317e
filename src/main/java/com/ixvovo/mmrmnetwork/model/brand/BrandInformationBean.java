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
        return feature_image_small;
    }
}
