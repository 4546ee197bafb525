package server;

import org.json.JSONArray;
import org.json.JSONObject;


/** The calls of the splash screen: the start picture, the read mode, the score rules and awarding a task. */
final class StartApi {

	private StartApi() {
	}

	static void register(Router r) {
		r.on("/Interface/OpenPicAPI.ashx", "GetOpenPicByStID", StartApi::openPics);
		r.on("/Interface/SettingAPI.ashx", "GetReadType", req -> Response.json(Data.find(Data.array("settings"), "StID", req.param("StID", "0"))));
		r.on("/Interface/UserScoreAPI.ashx", "GetScoreTaskList", req -> Response.json(Data.where(Data.array("scoretasks"), "StID", req.param("StID", "0"))));
		r.on("/Interface/UserScoreAPI.ashx", "AddUserScore", StartApi::addUserScore);
	}

	/** Counts a finished task for the user while the task's TaskWorkCount is not reached; the user's total grows by TaskScore. */
	private static Response addUserScore(Request req) throws Exception {
		JSONObject task = Data.find(Data.array("scoretasks"), "TaskCode", req.param("TaskCode"));
		String user = req.param("UserGUID", "");
		if (task == null || user.isEmpty()) {
			return Response.json(new JSONObject().put("Result", "-1"));
		}
		JSONObject scores = Data.object("userscores");
		JSONObject mine = scores.optJSONObject(user);
		if (mine == null) {
			mine = new JSONObject().put("Total", 0);
			scores.put(user, mine);
		}
		int done = mine.optInt(task.getString("TaskCode"));
		if (done >= task.getInt("TaskWorkCount")) {
			return Response.json(new JSONObject().put("Result", "Limit").put("Total", mine.getInt("Total")));
		}
		mine.put(task.getString("TaskCode"), done + 1).put("Total", mine.getInt("Total") + task.getInt("TaskScore"));
		return Response.json(new JSONObject().put("Result", "Success").put("Total", mine.getInt("Total")));
	}

	/** The start pictures of the station (StID) for the screen class (ForApp), newest first. */
	private static Response openPics(Request req) {
		JSONArray pics = Data.where(Data.where(Data.array("openpic"), "StID", req.param("StID", "0")), "ForApp", req.param("ForApp"));
		return Response.json(Data.sorted(pics, Data.newest("CreateTime")));
	}
}
