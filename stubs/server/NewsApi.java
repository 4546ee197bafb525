package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The news calls: a channel's list and an article (news.json: NewsListModel keys, LanmuID = the channel listing it,
 * CommentNum counted from the comments), picture sets (news_photos.json: Photos keys by RPID), comments
 * (news_comments.json, answered as {"comments":[NewsCommentModel with SubCommentList]}; posting and liking answer
 * {"comments":[{"Result":"Success"|"-1"}]}) and collects (news_collects.json, answered {"Result","ID"}).
 */
final class NewsApi {

	private NewsApi() {
	}

	static void register(Router r) {
		r.on("/interface/NewsAPI.ashx", "GetNewsList", NewsApi::list);
		r.on("/interface/NewsAPI.ashx", "GetNewsDetail", NewsApi::detail);
		r.on("/interface/PhotosAPI.ashx", "GetPhotosList", req -> Response.json(Data.where(Data.array("news_photos"), "RPID", req.param("PhotosID", ""))));
		r.on("/interface/CommentAPI.ashx", "GetCommentList", req -> comments(req, 0));
		r.on("/interface/CommentAPI.ashx", "GetUp", req -> comments(req, req.intParam("drop", 1) - 1));
		r.on("/interface/CommentAPI.ashx", "InsertContent", NewsApi::insertComment);
		r.on("/interface/CommentAPI.ashx", "addGoodPoint", NewsApi::addGoodPoint);
		r.on("/interface/CollectsAPI.ashx", "AddCollects", NewsApi::addCollect);
		r.on("/interface/CollectsAPI.ashx", "DelCollects", NewsApi::delCollect);
	}

	/** The channel's news (ChID), newest first, top items after dtop, without their bodies. */
	private static Response list(Request req) throws Exception {
		JSONArray news = Data.sorted(Data.where(Data.array("news"), "LanmuID", req.param("ChID", "")), Data.newest("CreateTime"));
		JSONArray page = Data.page(news, req.intParam("dtop", 0), req.intParam("top", 10));
		JSONArray out = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject item = withCommentNum(page.getJSONObject(i));
			item.remove("Content");
			out.put(item);
		}
		return Response.json(out);
	}

	private static Response detail(Request req) throws Exception {
		JSONObject news = Data.find(Data.array("news"), "ResourceGUID", req.param("GUID", ""));
		return news == null ? Response.text(404, "no such news") : Response.json(withCommentNum(news));
	}

	private static synchronized JSONObject withCommentNum(JSONObject news) throws Exception {
		return Data.copy(news).put("CommentNum", String.valueOf(
				Data.where(Data.array("news_comments"), "rid", news.getString("ResourceGUID")).length()));
	}

	/** The top-level comments of the news (rid), newest first, num after skip, each with its replies (oldest first). */
	private static synchronized Response comments(Request req, int skip) throws Exception {
		JSONArray all = Data.where(Data.array("news_comments"), "rid", req.param("rid", ""));
		JSONArray page = Data.page(Data.sorted(Data.where(all, "pid", ""), Data.newest("CommentTime")), skip, req.intParam("num", 10));
		JSONArray out = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject comment = Data.copy(page.getJSONObject(i));
			comment.put("SubCommentList", Data.sorted(Data.where(all, "pid", comment.getString("ID")), Data.newest("CommentTime").reversed()));
			out.put(comment);
		}
		return Response.json(new JSONObject().put("comments", out));
	}

	/** Keeps a comment (or a reply, pid) of the user on the news; empty text, no user or an unknown pid is refused. */
	private static synchronized Response insertComment(Request req) throws Exception {
		JSONArray comments = Data.array("news_comments");
		String content = req.param("commentContent", "").trim();
		String user = req.param("userGUID", "");
		String rid = req.param("rid", "");
		String pid = req.param("pid", "");
		if (content.isEmpty() || user.isEmpty() || rid.isEmpty() || (!pid.isEmpty() && Data.find(comments, "ID", pid) == null)) {
			return result("-1");
		}
		JSONObject known = Data.find(Data.array("users"), "UserGUID", user);
		comments.put(new JSONObject().put("ID", "c" + (comments.length() + 1000)).put("rid", rid).put("pid", pid)
				.put("UserGUID", user)
				.put("UserName", known == null ? "" : known.optString("UserName"))
				.put("UserNickName", known == null ? "" : known.optString("UserNickName"))
				.put("UserIcon", known == null ? "" : known.optString("UserIcon"))
				.put("GetGoodPoint", req.param("GetGoodPoint", "0"))
				.put("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("CommentContent", content));
		return result("Success");
	}

	private static synchronized Response addGoodPoint(Request req) throws Exception {
		JSONObject comment = Data.find(Data.array("news_comments"), "ID", req.param("Cid", ""));
		if (comment == null) {
			return result("-1");
		}
		comment.put("GetGoodPoint", String.valueOf(comment.optInt("GetGoodPoint") + 1));
		return result("Success");
	}

	/** Keeps the user's collect of a resource (once) and answers its ID. */
	private static synchronized Response addCollect(Request req) throws Exception {
		JSONArray collects = Data.array("news_collects");
		String user = req.param("UserGUID", "");
		String resource = req.param("CollectID", "");
		if (user.isEmpty() || resource.isEmpty()) {
			return Response.json(new JSONObject().put("Result", "-1"));
		}
		for (int i = 0; i < collects.length(); i++) {
			JSONObject c = collects.getJSONObject(i);
			if (user.equals(c.optString("UserGUID")) && resource.equals(c.optString("CollectID"))) {
				return Response.json(new JSONObject().put("Result", "Success").put("ID", c.getString("ID")));
			}
		}
		int id = 0;
		for (int i = 0; i < collects.length(); i++) {
			id = Math.max(id, collects.getJSONObject(i).optInt("ID"));
		}
		collects.put(new JSONObject().put("ID", String.valueOf(id + 1)).put("CollectID", resource).put("UserGUID", user)
				.put("UserName", req.param("userName", "")).put("CollectType", req.param("CollectType", ""))
				.put("Stid", req.param("stid", "0")));
		return Response.json(new JSONObject().put("Result", "Success").put("ID", String.valueOf(id + 1)));
	}

	private static synchronized Response delCollect(Request req) throws Exception {
		JSONArray collects = Data.array("news_collects");
		for (int i = 0; i < collects.length(); i++) {
			if (req.param("ID", "").equals(collects.getJSONObject(i).optString("ID"))) {
				collects.remove(i);
				return Response.json(new JSONObject().put("Result", "Success"));
			}
		}
		return Response.json(new JSONObject().put("Result", "-1"));
	}

	private static Response result(String result) throws Exception {
		return Response.json(new JSONObject().put("comments", new JSONArray().put(new JSONObject().put("Result", result))));
	}
}
