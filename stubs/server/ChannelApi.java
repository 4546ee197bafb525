package server;

import org.json.JSONArray;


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
		return Response.json(Data.sorted(found, Data.SHOW_ORDER));
	}
}
