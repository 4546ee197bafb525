/*
 * Starts ADHttpService with an Intent for each request instead of calling the network here. Each
 * static method packs the "api" code, the reply Messenger, the url and the request's parameters as
 * string extras, then calls startService. The Messenger key differs by request: the two ad
 * requests use ADAPI.AD_COMPARE_MESSAGE, while the channel request uses
 * NewListAPI.HOME_CHANNAL_UPDATE_API_MESSAGE. No method waits or returns a result; answers arrive
 * later on the Messenger's handler.
 */
package com.evnedor.dtnewslist.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.evnedor.base.api.ADAPI;
import com.evnedor.dtnewslist.api.NewListAPI;
import com.evnedor.dtnewslist.service.ADHttpService;

/** Starts the requests of ADHttpService; each answers the Messenger. */
public class HttpRequest {

	/** 广告列表: answers 1000. */
	public static void get_ad_list(Context context, String url, String StID, String ChID, String ADType, String ADFor,
			String IsIndexAD, String sign, Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		// The service picks the request by this code, and the reply also uses 1000.
		intent.putExtra("api", 1000);
		intent.putExtra(ADAPI.AD_COMPARE_MESSAGE, messenger);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ChID", ChID);
		intent.putExtra("ADType", ADType);
		intent.putExtra("ADFor", ADFor);
		intent.putExtra("IsIndexAD", IsIndexAD);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	/** 广告点击统计: answers 1002. */
	public static void get_ad_click(Context context, String url, String OPType, String OPID, String OPName,
			String UserGUID, String Device, String System, String Resolution, String Network, String CarrierOperator,
			String StID, String sign, Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", 1002);
		intent.putExtra(ADAPI.AD_COMPARE_MESSAGE, messenger);
		intent.putExtra("url", url);
		intent.putExtra("OPType", OPType);
		intent.putExtra("OPID", OPID);
		intent.putExtra("OPName", OPName);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("Device", Device);
		intent.putExtra("System", System);
		intent.putExtra("Resolution", Resolution);
		intent.putExtra("Network", Network);
		intent.putExtra("CarrierOperator", CarrierOperator);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	/** 栏目列表: answers 0, or 996633 / 2222 on failure. */
	public static void get_channel_list(Context context, String url, String parentID, String stID, Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", 0);
		// Unlike the ad requests, the Messenger is stored under the channel key, so the service
		// must read it with that key.
		intent.putExtra(NewListAPI.HOME_CHANNAL_UPDATE_API_MESSAGE, messenger);
		intent.putExtra("url", url);
		intent.putExtra("parentID", parentID);
		// The parameter is named stID, but the extra key is "StID", the same key the other two
		// requests use.
		intent.putExtra("StID", stID);
		context.startService(intent);
	}
}
