/*
 * Describes one traffic camera: its ID, display name, stream URL, logo URL and coordinates, all as
 * strings. It is Serializable so an instance can travel as an Intent or Bundle extra.
 */
package com.evnedor.dttraffic.model;

import java.io.Serializable;

/**
 * 路况摄像头
 */
public class TrafficModel implements Serializable {
	private String ID;
	private String TrafficName;
	private String M3u8Url;
	private String VideoLogo;
	private String Latitude;
	private String Longitude;

	public String getID() {
		return ID;
	}

	public String getTrafficName() {
		return TrafficName;
	}

	public String getM3u8Url() {
		return M3u8Url;
	}

	public String getVideoLogo() {
		return VideoLogo;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}
}
