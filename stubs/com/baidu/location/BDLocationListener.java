/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
 * callers: only the members the app uses. The location is a device: LocationClient asks Android's
 * LocationManager (the newest last-known fix of the enabled providers) and Geocoder (the city).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
