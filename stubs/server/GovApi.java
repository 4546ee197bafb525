package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The government channels (data/gov_channels.json, a tree by ParentID): the children of a channel and a keyword
 * search over the names below it. Replies are arrays of channels with the keys of ParentChannelModel.
 */
final class GovApi {

	private GovApi() {
	}

	static void register(Router r) {
		r.on("/interface/NewsChannelAPI.ashx", "GetNewsChList", GovApi::children);
		r.on("/interface/NewsChannelAPI.ashx", "GetChSearch", GovApi::search);
	}

	/** The channels whose ParentID is parentID, in ShowOrder. */
	private static Response children(Request req) {
		return Response.json(Data.sorted(Data.where(channels(req), "ParentID", req.param("parentID", "0")), Data.SHOW_ORDER));
	}

	/** The channels at any depth below parentID whose name holds the keywords, in ShowOrder. */
	private static Response search(Request req) {
		String keywords = req.param("keywords", "");
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<String> parents = new ArrayList<String>();
		parents.add(req.param("parentID", "0"));
		JSONArray all = channels(req);
		for (int p = 0; p < parents.size(); p++) {
			JSONArray kids = Data.where(all, "ParentID", parents.get(p));
			for (int i = 0; i < kids.length(); i++) {
				JSONObject c = kids.optJSONObject(i);
				parents.add(c.optString("ID"));
				if (!keywords.isEmpty() && c.optString("ChannelName").contains(keywords)) {
					found.add(c);
				}
			}
		}
		return Response.json(Data.sorted(new JSONArray(found), Data.SHOW_ORDER));
	}

	private static JSONArray channels(Request req) {
		return Data.where(Data.array("gov_channels"), "StID", req.param("StID", "0"));
	}
}
