package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The home feed, its ad banner and the version check (data: home, home_ads, home_adclicks, home_versions).
 * GetChenZhouAPI: the station's (StID) feed as one object keyed by HomeListModel's fields: ResTouTiao, ResList,
 * ResHotList, ResImagesList, ActiveList (the news whose "List" names them), Actives, Live, IndexRes, and AllReadNum
 * (the station's visits in 万, one decimal; each call is a visit).
 * CompareData: {"RandomNum"}, a stamp of the ads of the channel (ChID) and type (ADType), "" when there are none.
 * ListAd: those ads (ADModel's keys). InsertADStatistics: counts a click of the ad OPID, {"Result": "1", "Clicks"},
 * or {"Result": "0"} for an unknown ad. GetVersion: the station's newest version {VersionCode, VersionName, DownLoadUrl}.
 */
final class HomeApi {

	private static final String[] NEWS_LISTS = {"ResTouTiao", "ResList", "ResHotList", "ResImagesList", "ActiveList"};

	private HomeApi() {
	}

	static void register(Router r) {
		r.on("/interface/APPCZIndexAPI.ashx", "GetChenZhouAPI", HomeApi::feed);
		r.on("/interface/CompareAPI.ashx", "CompareData", req -> {
			JSONArray ads = ads(req);
			return Response.json(new JSONObject().put("RandomNum", ads.length() == 0 ? "" : Integer.toHexString(ads.toString().hashCode())));
		});
		r.on("/Interface/ADsAPI.ashx", "ListAd", req -> Response.json(ads(req)));
		r.on("/interface/StatisticsAPI.ashx", "InsertADStatistics", HomeApi::countClick);
		r.on("/Interface/VersionsAPI.ashx", "GetVersion", HomeApi::version);
	}

	private static Response feed(Request req) throws Exception {
		String st = req.param("StID", "0");
		JSONObject home = Data.object("home");
		JSONObject visits = home.getJSONObject("visits");
		int n = visits.optInt(st) + 1;
		visits.put(st, n);
		JSONObject feed = new JSONObject().put("AllReadNum", String.format(Locale.ROOT, "%.1f", n / 10000.0));
		JSONArray news = Data.where(home.getJSONArray("news"), "StID", st);
		for (String list : NEWS_LISTS) {
			feed.put(list, Data.where(news, "List", list));
		}
		feed.put("Actives", Data.where(home.getJSONArray("actives"), "StID", st));
		feed.put("Live", Data.where(home.getJSONArray("lives"), "StID", st));
		feed.put("IndexRes", Data.where(home.getJSONArray("res"), "StID", st));
		return Response.json(feed);
	}

	private static JSONArray ads(Request req) {
		return Data.where(Data.where(Data.where(Data.array("home_ads"), "StID", req.param("StID", "0")),
				"ChID", req.param("ChID", "0")), "ADTypeID", req.param("ADType", ""));
	}

	private static Response countClick(Request req) throws Exception {
		String id = req.param("OPID", "");
		if (Data.find(Data.array("home_ads"), "ID", id) == null) {
			return Response.json(new JSONObject().put("Result", "0"));
		}
		JSONObject clicks = Data.object("home_adclicks");
		clicks.put(id, clicks.optInt(id) + 1);
		return Response.json(new JSONObject().put("Result", "1").put("Clicks", clicks.getInt(id)));
	}

	private static Response version(Request req) throws Exception {
		JSONArray versions = Data.where(Data.array("home_versions"), "StID", req.param("StID", "0"));
		JSONObject newest = new JSONObject();
		for (int i = 0; i < versions.length(); i++) {
			JSONObject v = versions.getJSONObject(i);
			if (newest.length() == 0 || v.getInt("VersionCode") > newest.getInt("VersionCode")) {
				newest = v;
			}
		}
		return Response.json(newest);
	}
}
