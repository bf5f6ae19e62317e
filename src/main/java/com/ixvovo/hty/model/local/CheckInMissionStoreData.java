/*
 * Groups the store id, brand id, place id and content URL that a check-in mission needs. All four
 * are set by the constructor and can be changed through setters. The two ids are ints and so are
 * never null, while the string getters return an empty string in place of null.
 */
package com.ixvovo.hty.model.local;

public class CheckInMissionStoreData {
    private int storeId;
    private int brandId;
    private String placeId;
    private String contentUrl;

    public CheckInMissionStoreData(int storeId, int brandId, String placeId, String contentUrl) {
        this.storeId = storeId;
        this.brandId = brandId;
        this.placeId = placeId;
        this.contentUrl = contentUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getPlaceId() {
        return (placeId == null) ? "" : placeId;
    }

    public String getContentUrl() {
        return (contentUrl == null) ? "" : contentUrl;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
