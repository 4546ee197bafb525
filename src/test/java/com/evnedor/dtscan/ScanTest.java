/*
 * Tests the goods QR scanner without a camera. pointCameraAt renders a 240 by 240 picture to
 * target/scan-frame.png and puts its path in the scan.frame system property, where the capture
 * screen is expected to read its frame; noCamera clears the property after every test. One test
 * follows a decode from the capture screen to the result screen. The other starts at the result
 * screen, which must launch the capture screen and then show the code it returns.
 */
package com.evnedor.dtscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnedor.dtscan.activity.CaptureResultActivity;
import com.evnedor.dtscan.activity.GoodsCaptureActivity;
import com.evnedor.guangdianchenzhou.AppHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	private static final String CODE = "http://web.newsapp.example/Goods/1001.html";

	@Rule
	public AppHost host = new AppHost();

	// what the camera stand-in shows: a picture file
	private static void pointCameraAt(String text) throws Exception {
		BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		// A null text gives an empty 240 by 240 matrix, so the picture is all white and holds no
		// code to decode.
		BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				picture.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		File file = new File("target/scan-frame.png");
		ImageIO.write(picture, "png", file);
		System.setProperty("scan.frame", file.getPath());
	}

	@After
	public void noCamera() {
		System.clearProperty("scan.frame");
	}

	@Test
	public void aScannedCodeShowsOnTheResultScreen() throws Exception {
		Activity scan = host.start(GoodsCaptureActivity.class, new Intent());
		// Neither no frame nor a blank frame may lead anywhere: 1500 ms of each must leave no
		// intent behind.
		host.advance(1500);
		assertNull(host.nextIntent());
		pointCameraAt(null);
		host.advance(1500);
		assertNull(host.nextIntent());
		host.screen(scan, "scan");

		pointCameraAt(CODE);
		host.advance(1000);
		Activity result = host.follow();
		assertEquals(CaptureResultActivity.class, result.getClass());
		assertTrue(AppHost.texts(result).contains(CODE));
		host.screen(result, "scan-result");
	}

	@Test
	public void theScanModuleScansFirst() throws Exception {
		Activity result = host.start(CaptureResultActivity.class, new Intent().putExtra("Title", "扫一扫"));
		Intent capture = host.nextIntent();
		assertEquals(GoodsCaptureActivity.class.getName(), capture.getComponent().getClassName());

		pointCameraAt(CODE);
		// The capture screen is built by hand from the launched intent and given the result screen
		// as its caller, and its result is then handed to the result screen explicitly.
		ActivityController<GoodsCaptureActivity> scan = Robolectric.buildActivity(GoodsCaptureActivity.class, capture).create();
		shadowOf(scan.get()).setCallingActivity(result.getComponentName());
		scan.start().resume();
		host.advance(1000);
		// A successful decode finishes the capture screen.
		assertTrue(scan.get().isFinishing());
		shadowOf(result).receiveResult(capture, Activity.RESULT_OK, shadowOf(scan.get()).getResultIntent());
		assertNull(host.nextIntent());
		assertTrue(AppHost.texts(result).contains(CODE));
	}
}
