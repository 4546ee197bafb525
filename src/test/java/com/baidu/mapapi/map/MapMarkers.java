package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Test access to the map stand-in: its markers' titles, its centre, and a tap on a marker. */
public final class MapMarkers {

	private MapMarkers() {
	}

	public static List<String> titles(BaiduMap map) {
		List<String> titles = new ArrayList<>();
		for (Marker m : map.markers) {
			titles.add(m.title);
		}
		return titles;
	}

	public static LatLng centre(BaiduMap map) {
		return map.status.target;
	}

	public static void tap(BaiduMap map, String title) {
		for (Marker m : map.markers) {
			if (title.equals(m.title)) {
				map.onMarkerClickListener.onMarkerClick(m);
				return;
			}
		}
		throw new AssertionError("no marker " + title);
	}
}
