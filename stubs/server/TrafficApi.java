package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The traffic cameras (RealTraffic.ashx): camera blocks, the flat camera list, views counted, and each camera's
 * comments (list, post, reply, like), kept in memory. Shapes: blocks [{MTMReadDate, News:[{ID, TrafficName, M3u8Url,
 * VideoLogo, Latitude, Longitude, ReadNum}]}]; comments [{ID, TrafficID, UserName, UserNickName, UserLOGO, CommentTime,
 * CommentContent (URL-encoded, as the app decodes it), GetGoodPoint, LiveCommentSub:[{ID, UserSubName, ...}]}];
 * writes answer {"Result":"Success"|"-1"}.
 */
final class TrafficApi {

	private TrafficApi() {
	}

	static void register(Router r) {
		String path = "/interface/RealTraffic.ashx";
		r.on(path, "GetTrafficBlockList", req -> Response.json(Data.where(Data.array("traffic"), "StID", req.param("StID", "0"))));
		r.on(path, "GetTrafficList", req -> Response.json(new JSONArray(cameras())));
		r.on(path, "AddReadNum", TrafficApi::addReadNum);
		r.on(path, "GetTrafficComment", TrafficApi::comments);
		r.on(path, "AddTrafficCommentZan", TrafficApi::zan);
		r.on(path, "InsertTrafficComment", TrafficApi::insert);
	}

	private static List<JSONObject> cameras() throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray blocks = Data.array("traffic");
		for (int i = 0; i < blocks.length(); i++) {
			JSONArray news = blocks.getJSONObject(i).getJSONArray("News");
			for (int j = 0; j < news.length(); j++) {
				all.add(news.getJSONObject(j));
			}
		}
		return all;
	}

	private static JSONObject camera(String id) throws Exception {
		return Data.find(new JSONArray(cameras()), "ID", id);
	}

	private static Response result(boolean ok) throws Exception {
		return Response.json(new JSONObject().put("Result", ok ? "Success" : "-1"));
	}

	private static Response addReadNum(Request req) throws Exception {
		JSONObject camera = camera(req.param("GUID"));
		if (camera != null) {
			camera.put("ReadNum", camera.optInt("ReadNum") + 1);
		}
		return result(camera != null);
	}

	/** The camera's comments, newest first. */
	private static Response comments(Request req) throws Exception {
		JSONArray mine = Data.where(Data.array("traffic_comments"), "TrafficID", req.param("GUID", ""));
		return Response.json(Data.sorted(mine, Data.newest("CommentTime")));
	}

	/** Comments and their replies, all in one list. */
	private static List<JSONObject> allComments() throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray comments = Data.array("traffic_comments");
		for (int i = 0; i < comments.length(); i++) {
			JSONObject c = comments.getJSONObject(i);
			all.add(c);
			JSONArray subs = c.optJSONArray("LiveCommentSub");
			for (int j = 0; subs != null && j < subs.length(); j++) {
				all.add(subs.getJSONObject(j));
			}
		}
		return all;
	}

	private static Response zan(Request req) throws Exception {
		JSONObject comment = Data.find(new JSONArray(allComments()), "ID", req.param("ID"));
		if (comment != null) {
			comment.put("GetGoodPoint", comment.optInt("GetGoodPoint") + 1);
		}
		return result(comment != null);
	}

	/** A new comment on the camera (GUID), or a reply to the comment pid. */
	private static Response insert(Request req) throws Exception {
		String content = req.param("CommentContent", "").trim();
		String user = req.param("UserGUID", "");
		String pid = req.param("pid", "");
		JSONArray comments = Data.array("traffic_comments");
		JSONObject parent = pid.isEmpty() ? null : Data.find(comments, "ID", pid);
		if (camera(req.param("GUID")) == null || content.isEmpty() || user.isEmpty() || (!pid.isEmpty() && parent == null)) {
			return result(false);
		}
		JSONObject c = new JSONObject()
				.put("ID", "tc" + (allComments().size() + 1))
				.put("UserLOGO", req.param("UserLOGO", ""))
				.put("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("CommentContent", URLEncoder.encode(content, "UTF-8"))
				.put("GetGoodPoint", 0);
		JSONObject writer = Data.find(Data.array("users"), "UserGUID", user);
		String nickName = writer == null ? "" : writer.optString("UserNickName");
		if (parent == null) {
			comments.put(c.put("TrafficID", req.param("GUID")).put("UserGUID", user).put("UserName", req.param("UserName", ""))
					.put("UserNickName", nickName).put("LiveCommentSub", new JSONArray()));
		} else {
			parent.getJSONArray("LiveCommentSub").put(c.put("UserSubName", req.param("UserName", "")).put("UserSubNickName", nickName));
		}
		return result(true);
	}
}
