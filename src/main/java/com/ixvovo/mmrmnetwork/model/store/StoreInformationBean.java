package com.ixvovo.mmrmnetwork.model.store;

/** A store: here, where it is. */
public class StoreInformationBean {

    private Location location;

    public Location getLocation() {
        return location;
    }

    public static class Location {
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
