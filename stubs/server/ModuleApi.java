package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The module centre and the screens its modules open: the module list, news search, weather, fault reports and
 * activities. Replies are arrays of objects whose keys are the app's model fields (IndexModel, NewsListModel,
 * WeatherBean, BaoliaoModel, Actives).
 */
final class ModuleApi {

	private ModuleApi() {
	}

	static void register(Router r) {
		r.on("/Interface/IndexModule.ashx", "GetIndexMouble",
				req -> Response.json(Data.where(Data.array("module_list"), "StID", req.param("StID", "0"))));
		r.on("/Interface/SearchAPI.ashx", "GetNewsBySearch", ModuleApi::search);
		r.on("/Interface/WeatherApi.ashx", "Weather", ModuleApi::weather);
		r.on("/Interface/RevelationAPI.ashx", "GetRevelationList", ModuleApi::reports);
		r.on("/Interface/RevelationAPI.ashx", "InsertRevelation", ModuleApi::report);
		r.on("/Interface/ActiveAPI.ashx", "GetActiveList", req -> Response.json(
				Data.page(Data.where(Data.array("module_activities"), "StID", req.param("StID", "0")), req.intParam("dtop", 0), req.intParam("top", 20))));
	}

	/** The news whose title or summary holds the keywords, newest first as stored, paged by dtop/top. */
	private static Response search(Request req) {
		String keywords = req.param("keywords", "").trim().toLowerCase();
		JSONArray all = Data.array("news");
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length() && !keywords.isEmpty(); i++) {
			JSONObject news = all.optJSONObject(i);
			if ((news.optString("Title") + " " + news.optString("Summary")).toLowerCase().contains(keywords)) {
				found.put(news);
			}
		}
		return Response.json(Data.page(found, req.intParam("dtop", 0), req.intParam("top", 20)));
	}

	/** The weather of the city code (CityID): one WeatherBean, or none for a city the data lacks. */
	private static Response weather(Request req) {
		JSONObject city = Data.object("module_weather").optJSONObject(req.param("CityID", ""));
		return Response.json(city == null ? new JSONArray() : new JSONArray().put(city));
	}

	/** The station's reports, newest first (they are kept oldest first), paged by dtop/top. */
	private static Response reports(Request req) {
		JSONArray mine = Data.where(Data.array("module_reports"), "StID", req.param("StID", "0"));
		JSONArray newest = new JSONArray();
		for (int i = mine.length() - 1; i >= 0; i--) {
			newest.put(mine.opt(i));
		}
		return Response.json(Data.page(newest, req.intParam("dtop", 0), req.intParam("top", 20)));
	}

	/** Keeps a report (Type, Content, Phone, UserGUID, UserName); one without content or phone is refused. */
	private static Response report(Request req) throws Exception {
		if (req.param("Content", "").trim().isEmpty() || req.param("Phone", "").trim().isEmpty()) {
			return Response.json(new JSONObject().put("Result", "-1").put("Message", "爆料内容和联系电话不能为空"));
		}
		JSONArray all = Data.array("module_reports");
		all.put(new JSONObject().put("ID", "bl-" + (all.length() + 1)).put("StID", req.param("StID", "0"))
				.put("Type", req.param("Type", "新闻爆料")).put("Content", req.param("Content").trim())
				.put("UserName", req.param("UserName", "网友")).put("UserGUID", req.param("UserGUID", ""))
				.put("Phone", req.param("Phone").trim())
				.put("CreateTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())));
		return Response.json(new JSONObject().put("Result", "Success"));
	}
}
