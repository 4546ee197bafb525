/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app from its callers: only
 * the members the app uses. The map is a renderer: MapView draws no tiles, only its markers
 * around the map status's centre, and a tap on a marker clicks it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map, made from MarkerOptions; it carries the caller's extra info. */
public class Marker {
    final LatLng position;
    final BitmapDescriptor icon;
    final String title;
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
