/*
 * Wraps a StoreInformationBean and reads the store's id, name, phone, address and location
 * straight from it. The brand name, image, map pins, image type and distance are set separately by
 * whoever builds the list. The distance stays null until setDistance runs; getDistanceText then
 * formats it in metres or kilometres. getDisplayImageUrl picks between the brand image and the
 * store image by storeImageType.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmnetwork.model.brand.MapPinBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

/**
 * A store as the store lists and the map show it: the store's information joined with its brand's
 * name, image and map pins, and its distance in metres from the member once that is known.
 */
public class StoreListData {

    private StoreInformationBean storeInformationBean;
    private String brandName;
    private String brandImageUrl;
    /**
     * Both pins start as empty beans, so their getters return non-null unless a setter passes
     * null.
     */
    private MapPinBean mapPinSelected = new MapPinBean();
    private MapPinBean mapPinUnselect = new MapPinBean();
    private String storeImageType;
    /**
     * Boxed so that null can mean "not yet known", which getDistanceText turns into an empty
     * string.
     */
    private Float distance;

    public StoreListData() {
        // An empty store bean gives the delegating getters something to read before real data
        // arrives.
        this(new StoreInformationBean());
    }

    public StoreListData(StoreInformationBean storeInformationBean) {
        this.storeInformationBean = storeInformationBean;
    }

    /** Metres from the location to the store. */
    public static float getDistanceNumber(Location location, StoreInformationBean.Location storeLocation) {
        float[] result = new float[1];
        // distanceBetween writes the distance in metres into result[0]; a one-element array leaves
        // out the bearings it can also report.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), storeLocation.getLatitude(), storeLocation.getLongitude(), result);
        return result[0];
    }

    public StoreInformationBean getStoreInformationBean() {
        return storeInformationBean;
    }

    public int getStoreId() {
        return storeInformationBean.getStore_id();
    }

    public int getBrandId() {
        return storeInformationBean.getBrand_id();
    }

    public String getStoreName() {
        return storeInformationBean.getTitle();
    }

    public String getStoreTel() {
        return storeInformationBean.getTel();
    }

    public String getStoreAddress() {
        return storeInformationBean.getAddress();
    }

    public StoreInformationBean.Location getStoreLocation() {
        return storeInformationBean.getLocation();
    }

    /** Throws when no distance has been set. */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /** "850 m" below a kilometre, else "12.3 km"; empty while the distance is unknown. */
    public String getDistanceText(Context context) {
        if (distance == null) {
            return "";
        }
        if (distance < 1000) {
            // Math.round gives whole metres, so 849.6 shows as "850".
            return context.getString(R.string.storelist_distance_m, String.valueOf(Math.round(distance)));
        }
        // This branch covers 1000 and up: 12345 m becomes 12.345 and is formatted "12.3".
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return context.getString(R.string.storelist_distance_km, String.format(java.util.Locale.US, "%.1f", distance / 1000));
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public MapPinBean getMapPinSelected() {
        return mapPinSelected;
    }

    public void setMapPinSelected(MapPinBean mapPinSelected) {
        this.mapPinSelected = mapPinSelected;
    }

    public MapPinBean getMapPinUnselect() {
        return mapPinUnselect;
    }

    public void setMapPinUnselect(MapPinBean mapPinUnselect) {
        this.mapPinUnselect = mapPinUnselect;
    }

    public void setStoreImageType(String storeImageType) {
        this.storeImageType = storeImageType;
    }

    /** The brand's image when the list shows brand images, else the store's own. */
    public String getDisplayImageUrl() {
        // TextUtils.equals accepts null, so an unset type falls through to the store's own feature
        // image.
        if (TextUtils.equals(storeImageType, "brand")) {
            return brandImageUrl;
        }
        return storeInformationBean.getFeature_image().getUrl();
    }
}
