/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this app from its
 * callers: only the members the app uses. The location is a device: LocationClient asks Android's
 * LocationManager (the newest last-known fix of the enabled providers) and Geocoder (the city).
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;
    int scanSpan;

    public boolean isOpenGps() {
        return openGps;
    }

    /** Whether the GPS provider may be asked. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The coordinate type asked for; positions are given as Android reports them. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Whether the report carries the city. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Milliseconds between reports; under 1000 means one report per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
