/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app from its callers: only
 * the members the app uses. The map is a renderer: MapView draws no tiles, only its markers
 * around the map status's centre, and a tap on a marker clicks it.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** The map shown by a MapView: its markers, status, traffic layer and marker-click listener. */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    MapStatus status;
    boolean trafficEnabled;
    OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.invalidate();
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
