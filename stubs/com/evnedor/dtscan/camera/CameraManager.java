/*
 * Stand-in for the device camera of the scan screen (a camera is a device). A frame is the picture file named by
 * the setting scan.frame (a JVM system property), read anew for each frame; with none set or readable there is no
 * frame, as with a camera that shows nothing yet, and the scan screen keeps waiting.
 */
package com.evnedor.dtscan.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraManager {

	/** The current frame, or null. */
	public Bitmap nextFrame() {
		String path = System.getProperty("scan.frame");
		if (path == null) {
			return null;
		}
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
