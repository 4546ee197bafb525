/*
 * Read-only description of an app version: its code, name and download URL, all as strings.
 */
package com.evnedor.base.model;

public class UpdateVersionModel {

	private String VersionCode;
	private String VersionName;
	private String DownLoadUrl;

	public String getVersionCode() {
		return VersionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}
}
