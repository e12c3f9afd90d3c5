/*
 * Stand-in for the Baidu location SDK (not served): a fix. The device stand-in (LocationClient)
 * knows the position and its accuracy; city and Baidu city code come from Baidu's servers, so only
 * a fix from the location setting has them (a fix from the device's own position has null).
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String cityCode;

    public BDLocation(double latitude, double longitude, float radius) {
        this(latitude, longitude, radius, null, null);
    }

    public BDLocation(double latitude, double longitude, float radius, String city, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
