/*
 * Holds a city and district pair, and the getters return an empty string in place of null, so
 * callers can show or compare the values without null checks.
 */
package com.ixvovo.hty.model.local;

public class EMISCityDistrictData {

    private String city;
    private String district;

    public EMISCityDistrictData(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return (city == null) ? "" : city;
    }

    public String getDistrict() {
        return (district == null) ? "" : district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
