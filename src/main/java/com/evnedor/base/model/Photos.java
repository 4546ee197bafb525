/*
 * Parcelable photo with a title, description and picture path, so photos can be passed in Intents
 * or Bundles.
 */
package com.evnedor.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photos implements Parcelable {

	private String PhotoTitle;
	private String PhotoDescription;
	private String PicturePath;

	public Photos() {
	}

	/**
	 * Reads the three strings in the order writeToParcel writes them; changing one order without
	 * the other swaps the fields.
	 */
	protected Photos(Parcel in) {
		PhotoTitle = in.readString();
		PhotoDescription = in.readString();
		PicturePath = in.readString();
	}

	/**
	 * Android's Parcel code looks up this public static final CREATOR to rebuild instances and
	 * arrays.
	 */
	public static final Creator<Photos> CREATOR = new Creator<Photos>() {
		@Override
		public Photos createFromParcel(Parcel in) {
			return new Photos(in);
		}

		@Override
		public Photos[] newArray(int size) {
			return new Photos[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PhotoTitle);
		dest.writeString(PhotoDescription);
		dest.writeString(PicturePath);
	}

	public String getPhotoTitle() {
		return PhotoTitle;
	}

	public String getPhotoDescription() {
		return PhotoDescription;
	}

	public String getPicturePath() {
		return PicturePath;
	}
}
