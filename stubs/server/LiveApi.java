package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Live TV, radio and events (LiveAPI.ashx) and video on demand (VodAPI.ashx). Replies are arrays of objects keyed by
 * the app's model fields: live_channels (LiveType 1 TV, 2 radio) and live_events (3 video, 4 picture and text) as
 * LiveChannelModel, live_pictext posts, vod_channels with their VODChannelsProgram, vod_programs, vod_contents.
 * GetLiveByTypetwo answers {"LiveChannel":[{"MTMReadDate": block title, "News": [channels]}]}.
 */
final class LiveApi {

	private LiveApi() {
	}

	static void register(Router r) {
		r.on("/Interface/LiveAPI.ashx", "GetLiveByType", LiveApi::byType);
		r.on("/Interface/LiveAPI.ashx", "GetLiveChannels", req -> Response.json(Data.array("live_channels")));
		r.on("/Interface/LiveAPI.ashx", "GetLiveByTypetwo", LiveApi::blocks);
		r.on("/Interface/LiveAPI.ashx", "AddReadNum", LiveApi::addReadNum);
		r.on("/Interface/LiveAPI.ashx", "GetLivePicText", LiveApi::picText);
		r.on("/Interface/VodAPI.ashx", "GetChannleByProgram", LiveApi::vodChannels);
		r.on("/Interface/VodAPI.ashx", "GetResByTrueProgram", LiveApi::recommended);
		r.on("/Interface/VodAPI.ashx", "GetProgramContent", req -> Response.json(Data.sorted(
				Data.where(Data.array("vod_contents"), "ProgramID", req.param("ProgramID")), Data.newest("ProgramDate"))));
	}

	/** type 3: the events (video and picture-and-text lives); other types: the channels of that LiveType. Paged by dtop/top. */
	private static Response byType(Request req) {
		String type = req.param("type");
		JSONArray all = "3".equals(type) ? Data.array("live_events") : Data.where(Data.array("live_channels"), "LiveType", type);
		return Response.json(Data.page(all, req.intParam("dtop", 0), req.intParam("top", 10)));
	}

	/** The channels of LiveType type, grouped by their block (MTMReadDate) in data order; blocks paged by dtop/top. */
	private static Response blocks(Request req) throws Exception {
		Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
		JSONArray channels = Data.where(Data.array("live_channels"), "LiveType", req.param("type"));
		for (int i = 0; i < channels.length(); i++) {
			JSONObject c = channels.getJSONObject(i);
			groups.computeIfAbsent(c.optString("MTMReadDate"), k -> new JSONArray()).put(c);
		}
		JSONArray blocks = new JSONArray();
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
			blocks.put(new JSONObject().put("MTMReadDate", g.getKey()).put("News", g.getValue()));
		}
		return Response.json(new JSONObject().put("LiveChannel",
				Data.page(blocks, req.intParam("dtop", 0), req.intParam("top", 20))));
	}

	/** One more view of the channel or event ID. */
	private static Response addReadNum(Request req) throws Exception {
		JSONObject item = Data.find(Data.array("live_events"), "ID", req.param("ID"));
		if (item == null) {
			item = Data.find(Data.array("live_channels"), "ID", req.param("ID"));
		}
		if (item == null) {
			return Response.json(new JSONObject().put("Result", "-1"));
		}
		item.put("ReadNo", String.valueOf(item.optInt("ReadNo") + 1));
		return Response.json(new JSONObject().put("Result", "Success").put("ReadNo", item.getString("ReadNo")));
	}

	private static Response picText(Request req) {
		return Response.json(Data.sorted(Data.where(Data.array("live_pictext"), "LiveID", req.param("ID")), Data.newest("CreateTime")));
	}

	/** Every on-demand channel with its programmes (VODChID = the channel's ID). */
	private static Response vodChannels(Request req) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray channels = Data.array("vod_channels");
		for (int i = 0; i < channels.length(); i++) {
			JSONObject c = Data.copy(channels.getJSONObject(i));
			out.put(c.put("VODChannelsProgram", Data.where(Data.array("vod_programs"), "VODChID", c.getString("ID"))));
		}
		return Response.json(out);
	}

	/** The programmes recommended under RecType, or under any RecType when none is sent. */
	private static Response recommended(Request req) {
		String recType = req.param("RecType");
		JSONArray out = new JSONArray();
		JSONArray programs = Data.array("vod_programs");
		for (int i = 0; i < programs.length(); i++) {
			JSONObject p = programs.optJSONObject(i);
			if (recType == null ? !p.optString("RecType").isEmpty() : recType.equals(p.optString("RecType"))) {
				out.put(p);
			}
		}
		return Response.json(out);
	}
}
