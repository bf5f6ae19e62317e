/*
 * Read-only bean filled from JSON; width and height read 0 and url null when the reply omits them.
 */
package com.ixvovo.mmrmnetwork.model.brand;

/** A brand's map pin image and the size it is drawn at. */
public class MapPinBean {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
