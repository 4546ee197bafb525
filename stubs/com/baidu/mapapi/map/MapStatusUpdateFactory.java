/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app from its callers: only
 * the members the app uses. The map is a renderer: MapView draws no tiles, only its markers
 * around the map status's centre, and a tap on a marker clicks it.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
