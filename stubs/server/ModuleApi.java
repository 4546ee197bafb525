package server;

import org.json.JSONArray;
import org.json.JSONObject;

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
		r.on("/Interface/ActiveAPI.ashx", "GetActiveList", req -> Response.json(
				Data.page(Data.where(Data.array("module_activities"), "StID", req.param("StID", "0")), req.intParam("dtop", 0), req.intParam("top", 20))));
	}

	/** The station's news whose title or summary holds the keywords, newest first as stored, paged by dtop/top. */
	private static Response search(Request req) {
		String keywords = req.param("keywords", "").trim().toLowerCase();
		JSONArray all = Data.where(Data.array("module_news"), "StID", req.param("StID", "0"));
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
}
