package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's news channels (data/home_channels.json): GetNewsChannelList answers the channels of the station StID
 * whose ParentID is parentID, in ShowOrder, as an array of objects with the keys of ParentChannelModel.
 */
final class ChannelApi {

	private ChannelApi() {
	}

	static void register(Router r) {
		r.on("/interface/NewsChannelAPI.ashx", "GetNewsChannelList", ChannelApi::list);
	}

	private static Response list(Request req) {
		JSONArray station = Data.where(Data.array("home_channels"), "StID", req.param("StID", "0"));
		JSONArray found = Data.where(station, "ParentID", req.param("parentID", "0"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < found.length(); i++) {
			list.add(found.optJSONObject(i));
		}
		list.sort((a, b) -> Integer.compare(a.optInt("ShowOrder"), b.optInt("ShowOrder")));
		return Response.json(new JSONArray(list));
	}
}
