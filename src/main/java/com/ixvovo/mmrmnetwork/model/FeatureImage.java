/*
 * Holds one image url read from JSON; getUrl returns null when the reply omits it.
 */
package com.ixvovo.mmrmnetwork.model;

public class FeatureImage {

    private String url;

    public String getUrl() {
        return url;
    }
}
