/*
 * Stand-in for the Baidu location SDK (not served): a fix. The device stand-in (LocationClient)
 * knows the position and its accuracy; city and Baidu city code come from Baidu's servers, so they
 * stay null here.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;

    public BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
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
        return null;
    }

    public String getCityCode() {
        return null;
    }
}
