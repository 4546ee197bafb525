package com.evnedor.base.api;

/**
 * The app's addresses and keys: those of com.evnedor.resource.api.API (the same static fields) and the
 * three that class lacks.
 */
public class API extends com.evnedor.resource.api.API {
	// 上传头像的服务器地址
	public static String USERLOGO_UPLOAD_URL = COMMON_URL;
	// 分享的默认图标
	public static String DEFAULT_SHARE_LOGO_URL = ICON_URL + "Images/ic_launcher.png";
	// 参与频道主页布局的栏目ID
	public static String HOME_CHANNALS_TYPE = "";
}
