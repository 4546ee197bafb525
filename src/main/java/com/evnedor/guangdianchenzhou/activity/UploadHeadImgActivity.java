/*
 * Lets a user pick a head portrait by camera or gallery, crop it, and either upload it right away
 * for a logged-in account or attach it to a pending registration whose fields arrive as intent
 * extras. Control runs from a click through showPictureDailog and the permission check, to the
 * camera or gallery activity, back through onActivityResult to a crop activity, and then to
 * saveAndUploadPhoto. Registration, login and user-info requests go to UserCenterService with a
 * Messenger, so replies come back to handler2 (register/login) or handler (upload and user info).
 * Whether the launching intent carries "UserPassWord" decides registration mode versus edit mode
 * at every branch, and the field choose carries the tapped image both as display target and as the
 * sex value sent to the server.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.HeadPortraitFileUtil;
import com.evnedor.base.utils.HttpUtils;
import com.evnedor.base.utils.StringOper;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtusercenter.model.UserCenterModel;
import com.evnedor.dtusercenter.service.UserCenterService;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.permission.PermissionUtils;
import com.evnedor.guangdianchenzhou.permission.request.IRequestPermissions;
import com.evnedor.guangdianchenzhou.permission.request.RequestPermissions;
import com.evnedor.guangdianchenzhou.permission.requestresult.IRequestPermissionsResult;
import com.evnedor.guangdianchenzhou.permission.requestresult.RequestPermissionsResultSetApp;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 上传头像界面
 */
public class UploadHeadImgActivity extends BaseActivity implements View.OnClickListener {

	private Button upload_headimg_candle, upload_headimg_boy,
			upload_headimg_girl, upload_headimg_comple;

	private CircularImage sex_image_boy, sex_image_girl;

	private ImageButton upload_headimg_return;

	/**
	 * Set only by oldHandleCutedPicture, from a crop result that returns the bitmap inline.
	 */
	private Bitmap photo;

	private Intent intent;

	/**
	 * file is the saved portrait path from saveAndUploadPhoto, read later by both upload threads;
	 * mHeadCacheFile is the crop target created by startPhotoZoom.
	 */
	private File file, mHeadCacheFile;

	private UserInfoModel user;

	private HeadPortraitFileUtil hpfu;

	private ZDYProgressDialog dialog;

	/**
	 * choose starts at 2, becomes 1 from the boy controls and 0 from the girl controls; at 2
	 * saveAndUploadPhoto updates neither image, yet the value is still sent as the sex.
	 */
	private int choose = 2, sex = 1;

	/**
	 * Captured in registAndUploadHead and reused by both login calls after registration.
	 */
	private String UserPassWord;

	/**
	 * Cleared by regist() and never set back; handler2 reads it to choose between uploading after
	 * registration and logging in directly.
	 */
	private boolean isUploadHead = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upload_headimg_candle = (Button) findViewById(R.id.upload_headimg_candle);
		upload_headimg_boy = (Button) findViewById(R.id.upload_headimg_boy);
		upload_headimg_girl = (Button) findViewById(R.id.upload_headimg_girl);

		sex_image_boy = (CircularImage) findViewById(R.id.sex_image_boy);
		sex_image_girl = (CircularImage) findViewById(R.id.sex_image_girl);

		upload_headimg_comple = (Button) findViewById(R.id.upload_headimg_comple);
		upload_headimg_return = (ImageButton) findViewById(R.id.upload_headimg_return);

		upload_headimg_candle.setOnClickListener(this);
		upload_headimg_boy.setOnClickListener(this);
		upload_headimg_girl.setOnClickListener(this);
		upload_headimg_comple.setOnClickListener(this);
		upload_headimg_return.setOnClickListener(this);
		sex_image_girl.setOnClickListener(this);
		sex_image_boy.setOnClickListener(this);
		intent = getIntent();
		// Without the password extra the screen edits an existing account, so the complete and
		// skip buttons are hidden and upload starts as soon as a crop is saved.
		if (!intent.hasExtra("UserPassWord")) {
			upload_headimg_comple.setVisibility(View.GONE);
			upload_headimg_candle.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载视图
	 */
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_upload_headimg;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Skips the portrait and registers at once; no progress dialog is created on this path,
		// which is why handler2 case 0 checks dialog for null.
		case R.id.upload_headimg_candle:
			regist();
			break;
		case R.id.upload_headimg_boy:
			choose = 1;
			showPictureDailog();
			break;
		case R.id.upload_headimg_girl:
			choose = 0;
			showPictureDailog();
			break;
		// In registration mode, leaving still completes the registration without a portrait rather
		// than discarding the entered data.
		case R.id.upload_headimg_return:
			if (!intent.hasExtra("UserPassWord")) {
				finish();
			} else {
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在注册...");
				dialog.showDialog();
				regist();
			}
			break;
		case R.id.sex_image_boy:
			choose = 1;
			showPictureDailog();
			break;
		case R.id.sex_image_girl:
			choose = 0;
			showPictureDailog();
			break;
		// This button is shown only after a photo is saved in registration mode; isUploadHead is
		// still true here, so handler2 uploads the file once registration succeeds.
		case R.id.upload_headimg_comple:
			dialog = new ZDYProgressDialog(this);
			dialog.createDialog("正在上传头像...");
			dialog.showDialog();
			registAndUploadHead();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the upload flag first so handler2's success branch logs in instead of uploading.
	 */
	private void regist() {
		isUploadHead = false;
		registAndUploadHead();
	}

	/**
	 * Does nothing unless the password extra is present. Reads the registration fields from the
	 * launching intent and sends choose as the sex, e.g. choose 1 becomes "1"; note the extra keys
	 * are renamed (for example "UserZipPost" is forwarded as "userZipPost").
	 */
	private void registAndUploadHead() {
		if (intent.hasExtra("UserPassWord")) {
			String url = intent.getStringExtra("url");
			UserPassWord = intent.getStringExtra("UserPassWord");
			String UserZipPost = intent.getStringExtra("UserZipPost");
			String UserName = intent.getStringExtra("UserName");
			String UserRealName = intent.getStringExtra("UserRealName");
			String UserNickName = intent.getStringExtra("UserNickName");
			String StID = intent.getStringExtra("StID");
			String UserEmail = intent.getStringExtra("UserEmail");
			String UserAddress = intent.getStringExtra("UserAddress");
			String UserPhone = intent.getStringExtra("UserPhone");
			String UserSource = intent.getStringExtra("UserSource");

			user_register(this, url, UserPassWord, UserZipPost, UserName,
					UserRealName, UserNickName, StID, UserEmail, UserAddress,
					UserPhone, UserSource, "" + choose, new Messenger(handler2));
		}
	}

	/**
	 * Api code 4 selects registration in UserCenterService; the Messenger under
	 * USER_REGIST_MESSAGE is how the service replies to handler2.
	 */
	public void user_register(Context context, String url, String UserPassWord,
			String userZipPost, String userName, String userRealName,
			String userNickName, String stID, String userEmail,
			String userAddress, String userPhone, String UserSource,
			String UserSex, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterService.class);
		intent.putExtra("api", 4);
		intent.putExtra(UsercenterAPI.USER_REGIST_MESSAGE, messenger);
		intent.putExtra("url", url);
		intent.putExtra("UserPassWord", UserPassWord);
		intent.putExtra("userZipPost", userZipPost);
		intent.putExtra("userName", userName);
		intent.putExtra("userRealName", userRealName);
		intent.putExtra("userNickName", userNickName);
		intent.putExtra("stID", stID);
		intent.putExtra("userEmail", userEmail);
		intent.putExtra("userAddress", userAddress);
		intent.putExtra("userPhone", userPhone);
		intent.putExtra("UserSource", UserSource);
		intent.putExtra("UserSex", UserSex);
		context.startService(intent);
	}

	/**
	 * Receives replies for registration and login: what 0 carries an error text in obj, 1 means
	 * registration succeeded, 10000 means login succeeded.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog != null) {
					dialog.dismissDialog();
				}
				Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The "list" array holds a list whose first element is itself the user list, hence
				// get(0) followed by the cast.
				ArrayList<UserInfoModel> temp_list1 = (ArrayList<UserInfoModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				String obj = (String) msg.obj;
				// When the list is empty, user keeps whatever value it had before.
				if (temp_list1.size() > 0) {
					user = temp_list1.get(0);
				}
				// The upload runs on a worker thread; its result reaches handler as what 1 with a
				// Boolean obj, or what -1 if uploadFile throws, and handler then logs in because
				// the password extra is present.
				if (isUploadHead) { // 注册加上传头像
					new Thread() {
						public void run() {
							String url = API.COMMON_URL
									+ "Interface/RegisterUserUpdateAPI.ashx?action=UpdateUserIcon&UserGUID="
									+ user.getUserGUID() + "&sign=1";
							try {
								boolean b = hpfu.uploadFile(url, file);
								Message mesg = handler.obtainMessage();
								mesg.obj = b;
								mesg.what = 1;
								handler.sendMessage(mesg);
							} catch (Exception e) {
								handler.sendMessage(handler
										.obtainMessage(-1));
								e.printStackTrace();
							}
						};
					}.start();
				} else { // 仅注册
					// Registration only: logs in immediately with StID "0", and the reply comes
					// back to this same handler as what 10000.
					String url = UsercenterAPI.USER_LOGIN_URL, StID = "0", UserName = user
							.getUserName();
					user_login(UploadHeadImgActivity.this, url, StID, UserName,
							UserPassWord, new Messenger(handler2));
				}
				break;
			// Both branches open CommonActivity with name "我的" and finish; they differ only in the
			// toast and in dismissing the dialog, which exists only on the upload path.
			case 10000:
				if (isUploadHead) {
					dialog.dismissDialog();
					Intent intent = new Intent(UploadHeadImgActivity.this,
							CommonActivity.class).putExtra("name", "我的");
					startActivity(intent);
					Toast.makeText(getApplicationContext(), "上传头像成功！",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Intent intent = new Intent(UploadHeadImgActivity.this,
							CommonActivity.class).putExtra("name", "我的");
					startActivity(intent);
					Toast.makeText(getApplicationContext(), "登录成功！",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Api code 7 selects login; the service replies through the Messenger stored under
	 * USER_LOGIN_MESSAGE.
	 */
	public static void user_login(Context context, String url, String stid,
			String UserName, String UserPassWord, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterService.class);
		intent.putExtra("api", 7);
		intent.putExtra(UsercenterAPI.USER_LOGIN_MESSAGE, messenger);
		intent.putExtra("url", url);
		intent.putExtra("StID", stid);
		intent.putExtra("UserName", UserName);
		intent.putExtra("UserPassWord", UserPassWord);
		context.startService(intent);
	}

	// 修改性别
	public void modifySex(final String sex) {
		// Posts the sex on a worker thread; user must already be set because its GUID goes into
		// the URL. After any response, 6868 is sent to handler, which toasts and finishes; if the
		// request throws, nothing is sent and the screen stays open.
		new Thread(new Runnable() {
			public void run() {
				String url1 = API.ICON_URL
						+ "interface/RegisterUserUpdateAPI.ashx?action=RegisterUserUpdateSex";
				String url2 = "&StID=0&UserGUID=" + user.getUserGUID()
						+ "&UserSex=" + sex;
				String url = url1 + url2;
				try {
					String post = HttpUtils.executeHttpPost(url);
					if (HttpUtils.isJson(post)) {
						if (post.indexOf("Success") != -1) {

						}
					}
					handler.sendEmptyMessage(6868);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	private Uri uriPath;

	/**
	 * 头像
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Here 10000 is the reply to user_center, which is only requested in edit mode. The
			// returned icon is copied into user and saved through the ORM DAO when its table
			// exists, then the sex is posted with the current choose.
			case 10000:
				dialog.dismissDialog();
				ArrayList<UserCenterModel> temp_list = (ArrayList<UserCenterModel>) msg
						.getData().getParcelableArrayList("list").get(0);
				if (temp_list != null && temp_list.size() > 0) {
					user.setUserIcon(temp_list.get(0).getUserIcon());
					RuntimeExceptionDao<UserInfoModel, String> user_mode = getHelper()
							.getMode(UserInfoModel.class);
					if (user_mode.isTableExists()) {
						user_mode.update(user);
					}
				}
				modifySex("" + choose);
				break;

			// Sent by either upload thread when uploadFile throws.
			case -1: // 上传头像失败
				dialog.dismissDialog();
				Toast.makeText(getApplicationContext(), "上传头像失败！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// In the registration flow, login follows even if the upload returned false. For
				// an existing user, user info is refetched only when the upload returned true;
				// false is shown as a failed upload.
				if (intent.hasExtra("UserPassWord")) {
					String url = UsercenterAPI.USER_LOGIN_URL, StID = "0", UserName = user
							.getUserName();
					user_login(UploadHeadImgActivity.this, url, StID, UserName,
							UserPassWord, new Messenger(handler2));
				} else if ((boolean) msg.obj) {
					String userguid = user.getUserGUID();
					String url = API.COMMON_URL
							+ "Interface/RegisterAPI.ashx?action=GetUserInfo";
					user_center(UploadHeadImgActivity.this, userguid, url,
							new Messenger(handler));
				} else {
					dialog.dismissDialog();
					Toast.makeText(getApplicationContext(), "上传头像失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 6868:
				Toast.makeText(getApplicationContext(), "上传头像成功！",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles three chained request codes: camera capture and gallery pick each start the crop
	 * activity, and the crop result is decoded and saved.
	 */
	@Override
	protected void onActivityResult(int requestCode,
			final int resultCode, Intent data) {
		try {
			// Both capture and gallery crops write here, and the CROP branch reads this same path
			// back; hpfu is created on every result because saveAndUploadPhoto depends on it.
			File outputFile = new File("/mnt/sdcard/tupian_out.jpg");
			hpfu = new HeadPortraitFileUtil(UploadHeadImgActivity.this);
			if (resultCode == RESULT_CANCELED) {// 取消时直接返回
				return;
			}

			// The camera wrote to the fixed path given in toTakePhoto, so that path is rebuilt
			// instead of reading data, which may be null here.
			if (requestCode == IMAGE_CAPTURE) {// 拍照回调

				File file = new File("/mnt/sdcard/tupian.jpg");
				Uri filtUri = uriFromFile(this, file);
				Caiqie(this, filtUri, outputFile);
			}

			// A capture result with null data stops here after the crop has been started.
			if (data == null) {
				return;
			}

			if (requestCode == IMAGE_GET) { // 相册选取后回调并剪切

				// The gallery returns a content Uri that is passed straight to the crop activity.
				Uri filtUri = data.getData();

				Caiqie(this, filtUri, outputFile);
			}
			// 裁剪后回调
			if (requestCode == CROP) {
				// pictures is only handed on to be deleted after saving; the decoded image comes
				// from outputFile.
				File pictures = new File(Environment
						.getExternalStorageDirectory()
						+ "/image/" + "temp.jpg");
				Uri uri = Uri.fromFile(outputFile);
				InputStream in = getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				saveAndUploadPhoto(pictures, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Saves a bitmap carried in the "data" extra; when the intent has no extras, nothing happens.
	 */
	private void oldHandleCutedPicture(Intent data, File picture)
			throws Exception {
		Bundle extras = data.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			saveAndUploadPhoto(picture, photo);
		}
	}

	/**
	 * Needs hpfu from onActivityResult. Saves the bitmap under a name derived from the portrait
	 * path, shows it in the image chosen by choose, then either uploads at once (edit mode) or
	 * defers upload until registration via the complete button.
	 */
	private void saveAndUploadPhoto(File picture, Bitmap photo)
			throws Exception {

		file = hpfu.getHeadPortraitPath();

		String filename = StringOper.getIconName(file.getAbsolutePath());
		hpfu.savePicture(photo, filename);

		if (picture != null && picture.exists()) { // 删除临时图片
			picture.delete();
		}

		if (choose == 0) {
			sex_image_girl.setImageBitmap(BitmapFactory.decodeFile(file
					.getAbsolutePath()));
		} else if (choose == 1) {
			sex_image_boy.setImageBitmap(BitmapFactory.decodeFile(file
					.getAbsolutePath()));
		}

		if (!intent.hasExtra("UserPassWord")) {
			// 访问网络上传头像
			dialog = new ZDYProgressDialog(this);
			dialog.createDialog("正在上传头像...");
			dialog.showDialog();
			new Thread() {
				public void run() {
					// The user is loaded from the ORM store on this thread because in edit mode no
					// registration reply has set it.
					user = Assistant
							.getUserInfoByOrm(UploadHeadImgActivity.this);
					String url = API.USERLOGO_UPLOAD_URL
							+ "Interface/RegisterUserUpdateAPI.ashx?action=UpdateUserIcon&UserGUID="
							+ user.getUserGUID() + "&sign=1&Stid=0";
					try {
						boolean b = hpfu.uploadFile(url, file);
						Message mesg = handler.obtainMessage();
						mesg.obj = b;
						mesg.what = 1;
						handler.sendMessage(mesg);
					} catch (Exception e) {
						handler.sendMessage(handler
								.obtainMessage(-1));
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			// Swaps the skip button for the complete button so the next step registers and uploads
			// together.
			upload_headimg_comple.setVisibility(View.VISIBLE);
			upload_headimg_candle.setVisibility(View.GONE);
		}
	}

	/**
	 * 拍照 相片来源
	 */
	private void showPictureDailog() {
		// Item 0 opens the camera, item 1 the gallery, item 2 cancels. requestPermissions returns
		// false while permissions are still being requested, and then the action is not started.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				UploadHeadImgActivity.this);
		String[] gallery = { "拍摄照片", "选择照片", "取消" };
		builder.setItems(gallery, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				// Stays null; toTakePhoto builds its own Uri and does not read this argument.
				Uri fileUri = null;
				switch (which) {
				case 0:
					if(requestPermissions()) toTakePhoto(fileUri);//toTakePhoto是启动相机程序,IMAGE_CAPTURE=1
					break;
				case 1:
					if(requestPermissions()) ToPhotoBack();//ToPhotoBack是从相册选取图片
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 从相册选取图片，回调后剪切
	 */
	private void ToPhotoBack() {

		// The picked image comes back as data.getData() under IMAGE_GET.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");

		startActivityForResult(intent, IMAGE_GET);
	}

	/**
	 * 启动相机拍照
	 * 
	 * @param fileUri
	 */
	private void toTakePhoto(Uri fileUri) {

		// 启动相机程序,IMAGE_CAPTURE=1
		File file = new File("/mnt/sdcard/tupian.jpg");
		// The same path is rebuilt in onActivityResult. The grant flags let the camera app write
		// to a FileProvider Uri.
		Uri uri = uriFromFile(this, file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, IMAGE_CAPTURE);
	}

	/**
	 * 设置 Intent 的数据和类型，Android N 及以上授予 Uri 读（可选写）权限。
	 * 
	 * @param intent
	 * @param type
	 * @param uri
	 * @param fullAccess
	 */
	public static void setIntentDataAndType(Context context, Intent intent,
			String type, Uri uri, boolean fullAccess) {
		// Both branches set data and type, but only Android N and later add the grant flags that
		// content Uris need; fullAccess adds write access.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setDataAndType(uri, type);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (fullAccess) {
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		} else {
			intent.setDataAndType(uri, type);
		}
	}

	/**
	 * FileProvider.getUriForFile throws IllegalArgumentException when no provider with the
	 * authority package name plus ".fileprovider" covers the file.
	 */
	public Uri uriFromFile(Activity activity, File file) {
		Uri uri = null;

		// Android N 起不允许使用 file:// Uri，这里用 ContentProvider Uri 替代本地路径。
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String authority = activity.getPackageName() + ".fileprovider";
			uri = FileProvider.getUriForFile(this, authority, file);
		} else {
			uri = Uri.fromFile(file);
		}

		return uri;

	}

	/**
	 * Like Caiqie, but writes the crop to img/cache/head.png and keeps its Uri in uriPath; the
	 * result arrives under CROP, whose branch reads outputFile.
	 */
	public void startPhotoZoom(Uri uri, File outputFile) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		setIntentDataAndType(this, intent, "image/*", uri, true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", WIDTH);
		intent.putExtra("aspectY", HEIGHT);

		intent.putExtra("outputX", WIDTH);
		intent.putExtra("outputY", HEIGHT);

		intent.putExtra("return-data", false);// 关闭默认的图片保存回调
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		// 取消人脸识别
		intent.putExtra("noFaceDetection", true);

		// 判断存储卡是否可以用，可用进行存储
		String mHeadCachePath;
		// With external storage mounted the cache directory sits under its root; otherwise
		// "img/cache" is a relative path resolved against the process working directory.
		if (ExistSDCard()) {

			mHeadCachePath = Environment.getExternalStorageDirectory()
					.getPath() + File.separator + "img" + File.separator
					+ "cache";
		} else {
			mHeadCachePath = "img" + File.separator + "cache";
		}
		// 创建上传所需文件
		File parentPath = new File(mHeadCachePath);
		if (!parentPath.exists()) {
			parentPath.mkdirs();
		}
		// An empty file is created up front so the output target exists before the crop activity
		// writes to it.
		mHeadCacheFile = new File(parentPath, "head.png");
		if (!mHeadCacheFile.exists()) {
			try {
				mHeadCacheFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String absolutePath = mHeadCacheFile.getAbsolutePath();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			uriPath = FileProvider.getUriForFile(this, MyApplication.context.getPackageName()+".fileprovider", mHeadCacheFile);
		}else{
			uriPath = Uri.parse("file://" + absolutePath);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPath);
		startActivityForResult(intent, CROP);
	}

	/**
	 * 获取用户中心信息
	 */
	public void user_center(Context context, String userGuid, String url,
			Messenger messenger) {
		// Api code 5 fetches user-center info; in this class the reply reaches handler as what
		// 10000.
		Intent intent = new Intent(context, UserCenterService.class);
		intent.putExtra("api", 5);
		intent.putExtra(UsercenterAPI.USER_CENTER_MESSAGE, messenger);
		intent.putExtra("UserGUID", userGuid);
		intent.putExtra("url", url);
		context.startService(intent);
	}

	/** 检查SD卡是否可用 **/
	private boolean ExistSDCard() {
		// Only MEDIA_MOUNTED counts, so read-only mounted storage returns false.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * return-data false means the crop activity writes to outputFile instead of returning a
	 * bitmap, so the CROP branch of onActivityResult must read that file back.
	 */
	public static void Caiqie(Activity activity, Uri uri, File outputFile) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		setIntentDataAndType(activity, intent, "image/*", uri, true);
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", WIDTH);
		intent.putExtra("aspectY", HEIGHT);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", WIDTH);
		intent.putExtra("outputY", HEIGHT);

		Uri imageUri = Uri.fromFile(outputFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", false); // true : 返回bitmap false ：不返回
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// 取消人脸识别
		intent.putExtra("noFaceDetection", true);

		// 开启一个带有返回值的Activity，主要是图片裁剪返回的值
		activity.startActivityForResult(intent, CROP);

	}

	// 拍照
	private static final int IMAGE_CAPTURE = 1;
	// 从相册选择
	private static final int IMAGE_GET = 2;
	// 裁剪
	private static final int CROP = 3;
	// 头像的长和宽
	public static final int WIDTH = 81;
	/**
	 * Each pair is used both as the crop aspect ratio and as the output size, giving an 81:66
	 * ratio and an 81×66 pixel image.
	 */
	public static final int HEIGHT = 66;

	//////////////////////////////// 动态权限/////////////////////////////////////////
	IRequestPermissions requestPermissions = RequestPermissions.getInstance();

	/**
	 * Asks for storage read/write and camera together under PermissionUtils.ResultCode1; the
	 * answer arrives in onRequestPermissionsResult.
	 */
	private boolean requestPermissions() {
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA
		};
		return requestPermissions.requestPermissions(this, permissions,
				PermissionUtils.ResultCode1);
	}

	/**
	 * Interprets the grant results delivered to onRequestPermissionsResult.
	 */
	IRequestPermissionsResult requestPermissionsResult = RequestPermissionsResultSetApp
			.getInstance();

	/**
	 * Does not check requestCode or resume the pending camera or gallery action; the toast asks
	 * the user to tap it again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestPermissionsResult.doRequestPermissionsResult(this,
				permissions, grantResults)) {
			Toast.makeText(this, "授权成功，请重新点击刚才的操作！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "请给APP授权，否则功能无法正常使用！", Toast.LENGTH_LONG)
					.show();
		}
	}
}
