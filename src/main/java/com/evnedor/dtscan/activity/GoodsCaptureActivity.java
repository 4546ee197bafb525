/*
 * Asks CameraManager for a frame every 500 ms on the main-thread Handler, shows each frame in the
 * preview and tries to decode it with ZXing. The first successful decode ends the loop. The loop
 * is posted in onResume and removed in onPause, so it runs only while the screen is resumed.
 * found() returns the text as an activity result when a caller asked for one, otherwise it opens
 * CaptureResultActivity with the text.
 */
package com.evnedor.dtscan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.dtscan.camera.CameraManager;
import com.evnedor.guangdianchenzhou.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫: reads the camera's frames until one holds a QR or bar code; its text goes back to the screen that asked
 * for it, else to CaptureResultActivity.
 */
public class GoodsCaptureActivity extends BaseActivity {

	private final CameraManager camera = new CameraManager();
	private final Handler handler = new Handler();
	private ImageView iv_preview;

	/**
	 * Reposts itself after 500 ms when the frame is null or decoding fails; the return after
	 * found() ends the chain.
	 */
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			Bitmap frame = camera.nextFrame();
			if (frame != null) {
				iv_preview.setImageBitmap(frame);
				String text = decode(frame);
				if (text != null) {
					found(text);
					return;
				}
			}
			handler.postDelayed(this, 500);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initeTitle();
		setTitle("扫一扫");
		iv_preview = (ImageView) findViewById(R.id.iv_preview);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(scan);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(scan);
	}

	private static String decode(Bitmap frame) {
		int width = frame.getWidth(), height = frame.getHeight();
		// One int per pixel in row order with stride = width, e.g. a 640x480 frame fills 307200
		// ARGB values.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void found(String text) {
		// Non-null only when this screen was started with startActivityForResult, as
		// CaptureResultActivity does.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", text));
		} else {
			startActivity(new Intent(this, CaptureResultActivity.class).putExtra("result", text));
		}
		finish();
	}
}
