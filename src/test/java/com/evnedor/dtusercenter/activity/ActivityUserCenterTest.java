/*
 * Tests registration, login state and the head-picture upload in the user centre. userCenter hosts
 * ActivityUserCenter with its title inside a plain FragmentActivity. choosePicture taps a picture
 * button and a dialog item and returns the next intent. crop answers the crop request by serving a
 * solid-colour PNG at the requested output Uri and returning RESULT_OK. The registration test runs
 * phone, SMS code, details, camera, crop and upload in that order, then checks the user stored on
 * the server and locally.
 */
package com.evnedor.dtusercenter.activity;

import static com.evnedor.dtlogin.activity.ActivityLoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtlogin.activity.ActivityMsgYanzheng;
import com.evnedor.guangdianchenzhou.AppHost;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.activity.UploadHeadImgActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class ActivityUserCenterTest {

	@Rule
	public AppHost host = new AppHost();

	/** The user tab as CommonActivity shows it for "我的" (with the title), in a plain host activity. */
	private ActivityController<FragmentActivity> userCenter() {
		// setup takes the host activity through creation and resume, so the fragment is added to a
		// live activity.
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		ActivityUserCenter fragment = new ActivityUserCenter();
		Bundle args = new Bundle();
		// The flag is passed as the string True, not as a boolean.
		args.putString("isShowTitle", "True");
		fragment.setArguments(args);
		// commitNow attaches the fragment at once, so its views exist before the settle and the
		// text checks.
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		host.settle();
		return c;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the picture button, picks the dialog item (0 camera, 1 gallery), allows the permissions and taps again. */
	private Intent choosePicture(Activity upload, int button, int item) {
		for (int i = 0; i < 2; i++) {
			host.click(upload.findViewById(button));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			host.settle();
		}
		return host.nextIntent();
	}

	/** The crop app's answer: it writes the cropped picture where the app asked and returns. */
	private void crop(Activity upload, int colour) {
		Intent crop = host.nextIntent();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The bitmap has the upload screen's WIDTH and HEIGHT and is filled with one colour, so
		// the two tests upload different pictures.
		Bitmap picture = Bitmap.createBitmap(UploadHeadImgActivity.WIDTH, UploadHeadImgActivity.HEIGHT, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The PNG is served at the Uri the crop intent named as output, so reading that Uri yields
		// this picture.
		shadowOf(upload.getContentResolver()).registerInputStream((Uri) crop.getParcelableExtra("output"),
				new ByteArrayInputStream(png.toByteArray()));
		// The result carries no data; the picture is read back from the output Uri.
		shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
		host.settle();
	}

	@Test
	public void loggedOutTheUserCentreOffersTheLogin() {
		FragmentActivity a = userCenter().get();
		assertTrue(AppHost.texts(a).contains("我的"));
		host.click(AppHost.viewWithText(a, "登录/注册"));
		assertEquals("com.evnedor.guangdianchenzhou.login", host.nextIntent().getAction());
	}

	@Test
	public void registerWithAPhotoFromTheCameraThenTheUserCentreShowsTheNewUser() throws Exception {
		Activity login = host.start(new Intent("com.evnedor.guangdianchenzhou.login"));
		host.click(login.findViewById(R.id.login_regist));
		Activity msg = host.follow();
		type(msg, R.id.msg_phone, "13600000004");
		host.click(msg.findViewById(R.id.msg_getcode));
		// The code is read from the server's smscodes store once it exists, and typed in as a user
		// would.
		host.until(() -> Data.object("smscodes").has("13600000004"));
		type(msg, R.id.msg_code, Data.object("smscodes").getString("13600000004"));
		type(msg, R.id.msg_password, "beihu88");
		type(msg, R.id.msg_nickname, "北湖新人");
		type(msg, R.id.msg_realname, "赵磊");
		host.click(msg.findViewById(R.id.msg_next));
		// The details are accepted when the SMS screen finishes itself; the next started screen is
		// the head-picture upload.
		host.until(msg::isFinishing);
		Activity upload = host.follow();
		assertEquals(UploadHeadImgActivity.class, upload.getClass());

		// The boy button with item 0 chooses the camera.
		Intent camera = choosePicture(upload, R.id.upload_headimg_boy, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data, and the flow goes on to a crop request.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		crop(upload, 0xFF3366CC);
		assertEquals(View.VISIBLE, upload.findViewById(R.id.upload_headimg_comple).getVisibility());
		host.click(upload.findViewById(R.id.upload_headimg_comple));
		host.until(upload::isFinishing);

		// A finished upload shows the success toast and opens CommonActivity on its user tab.
		assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
		Intent centre = host.nextIntent();
		assertEquals("com.evnedor.dtnewslist.activity.CommonActivity", centre.getComponent().getClassName());
		assertEquals("我的", centre.getStringExtra("name"));
		JSONObject made = Data.find(Data.array("users"), "UserName", "13600000004");
		assertEquals("赵磊", made.getString("UserRealName"));
		assertEquals("北湖新人", made.getString("UserNickName"));
		// The boy button stores UserSex 1, while the gallery test's girl button stores 0.
		assertEquals("1", made.getString("UserSex"));
		// The uploaded icon's URL starts with the icon folder followed by the new user's GUID.
		assertTrue(made.getString("UserIcon").startsWith("http://media.example/UpLoadFiles/UserIcon/" + made.getString("UserGUID")));
		// The locally stored user must be the one the server created.
		UserInfoModel user = Assistant.getUserInfoByOrm(upload);
		assertEquals(made.getString("UserGUID"), user.getUserGUID());

		Activity tab = userCenter().get();
		assertTrue(AppHost.texts(tab).contains("13600000004"));
		host.screen(tab, "user-centre");
	}

	@Test
	public void registrationMistakesAreRefused() {
		Activity msg = host.start(ActivityMsgYanzheng.class, new Intent());
		type(msg, R.id.msg_phone, "13800000001");
		host.click(msg.findViewById(R.id.msg_getcode));
		host.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code together with a one-letter password ends at the code error, and no next
		// screen starts.
		type(msg, R.id.msg_code, "abc");
		type(msg, R.id.msg_password, "x");
		host.click(msg.findViewById(R.id.msg_next));
		host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(host.nextIntent());

		// Started directly with a phone that is already registered, the upload screen's candle
		// button still submits the registration and the server refuses it. The screen stays open
		// and nothing is stored locally.
		Activity upload = host.start(UploadHeadImgActivity.class, new Intent().putExtra("UserPassWord", "123")
				.putExtra("UserName", "13800000001").putExtra("url", "http://slb.api.example/Interface/RegisterAPI.ashx?action=UserRegister"));
		host.click(upload.findViewById(R.id.upload_headimg_candle));
		host.until(() -> "该用户名已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(upload.isFinishing());
		assertNull(Assistant.getUserInfoByOrm(upload));
	}

	@Test
	public void theHeadPictureIsChangedFromTheGalleryAndTheUserInfoReloads() throws Exception {
		login(host, "login", "13900000002", "cz2024");
		ActivityController<FragmentActivity> tab = userCenter();
		assertTrue(AppHost.texts(tab.get()).contains("13900000002"));
		host.click(tab.get().findViewById(R.id.usercenter_head));
		Intent edit = host.nextIntent();
		// Opened from a logged-in head picture, the intent carries no password, and the upload
		// screen then hides the candle button.
		assertFalse(edit.hasExtra("UserPassWord"));
		// The tab is paused here so that resuming it later can be checked for a reload of the user
		// info.
		tab.pause();
		Activity upload = host.start(edit);
		assertEquals(View.GONE, upload.findViewById(R.id.upload_headimg_candle).getVisibility());

		Intent gallery = choosePicture(upload, R.id.upload_headimg_girl, 1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		crop(upload, 0xFFCC3366);
		host.until(upload::isFinishing);

		JSONObject server = Data.find(Data.array("users"), "UserGUID", "u-1002");
		assertEquals("0", server.getString("UserSex"));
		// The icon URL has changed from the old one, and the local user holds the same new URL.
		assertNotEquals("http://media.example/UpLoadFiles/UserIcon/u-1002.png", server.getString("UserIcon"));
		assertEquals(server.getString("UserIcon"), Assistant.getUserInfoByOrm(upload).getUserIcon());

		tab.resume();
		// Only the file name of the new icon is matched; after resume the tab must request it.
		String path = new File(Uri.parse(server.getString("UserIcon")).getPath()).getName();
		host.until(() -> host.server.requests().toString().contains(path));
	}
}
