/*
 * Holds one traffic group from the server: a read-date string and the camera entries listed under
 * it.
 */
package com.evnedor.dttraffic.model;

import java.util.List;

/**
 * 路况分组
 */
public class TrafficBlockBean {

	public static class TrafficBean {
		private String MTMReadDate;
		private List<TrafficModel> News;

		public String getMTMReadDate() {
			return MTMReadDate;
		}

		public List<TrafficModel> getNews() {
			return News;
		}
	}
}
