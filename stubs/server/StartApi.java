package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The calls of the splash screen: the start picture. */
final class StartApi {

	private StartApi() {
	}

	static void register(Router r) {
		r.on("/Interface/OpenPicAPI.ashx", "GetOpenPicByStID", StartApi::openPics);
	}

	/** The start pictures of the station (StID) for the screen class (ForApp), newest first. */
	private static Response openPics(Request req) {
		JSONArray pics = Data.where(Data.where(Data.array("openpic"), "StID", req.param("StID", "0")), "ForApp", req.param("ForApp"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < pics.length(); i++) {
			list.add(pics.optJSONObject(i));
		}
		list.sort((a, b) -> b.optString("CreateTime").compareTo(a.optString("CreateTime")));
		return Response.json(new JSONArray(list));
	}
}
