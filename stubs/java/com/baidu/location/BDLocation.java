/*
 * Stand-in for the location SDK's BDLocation (not served): a plain value holder with the getters
 * the app calls. No location service runs here, so nothing fills one in.
 */
package com.baidu.location;

public class BDLocation {

    private String country, province, city, district, street;
    private double longitude, latitude, altitude;
    private float direction;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }
}
