/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
 * callers: only the members the app uses. The location is a device: LocationClient asks Android's
 * LocationManager (the newest last-known fix of the enabled providers) and Geocoder (the city).
 */
package com.baidu.location;

/** A position report: city (null when unknown), latitude and longitude. */
public class BDLocation {
    private final String city;
    private final double latitude;
    private final double longitude;

    BDLocation(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
