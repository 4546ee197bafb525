package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Random;

/**
 * The TV shake game (ShakeAPI.ashx), a plain game stand-in on data/shake.json: a shake draws one of the Rewards by its
 * Weight and adds its Score to the user's points; a prize is exchanged for its Score in points and gives a code; each
 * user's points and prizes are kept. Shapes: Shake {Result:"Success"|"None", PrizeName, Score, Total};
 * GetPrizeList [{ID, PrizeName, PrizeLogo, Score, Code ("N积分兑换")}]; GetUserScore {Score, Prizes:[{ID, PrizeName,
 * PrizeLogo, Code}]}; Exchange {Result:"Success"|"NotEnough"|"-1", Code, Total}.
 */
final class ShakeApi {

	private static final Random random = new Random();

	private ShakeApi() {
	}

	static void register(Router r) {
		String path = "/interface/ShakeAPI.ashx";
		r.on(path, "Shake", ShakeApi::shake);
		r.on(path, "GetPrizeList", ShakeApi::prizes);
		r.on(path, "GetUserScore", req -> Response.json(user(req.param("UserGUID", ""))));
		r.on(path, "Exchange", ShakeApi::exchange);
	}

	/** The user's points and prizes (a new user starts with none). */
	private static JSONObject user(String guid) throws Exception {
		JSONObject users = Data.object("shake").getJSONObject("Users");
		if (!users.has(guid)) {
			users.put(guid, new JSONObject().put("Score", 0).put("Prizes", new JSONArray()));
		}
		return users.getJSONObject(guid);
	}

	private static Response shake(Request req) throws Exception {
		String guid = req.param("UserGUID", "");
		if (guid.isEmpty()) {
			return Response.json(new JSONObject().put("Result", "-1"));
		}
		JSONArray rewards = Data.object("shake").getJSONArray("Rewards");
		int total = 0;
		for (int i = 0; i < rewards.length(); i++) {
			total += rewards.getJSONObject(i).getInt("Weight");
		}
		int draw = random.nextInt(total);
		JSONObject reward = rewards.getJSONObject(0);
		for (int i = 0; i < rewards.length(); i++) {
			reward = rewards.getJSONObject(i);
			draw -= reward.getInt("Weight");
			if (draw < 0) {
				break;
			}
		}
		JSONObject user = user(guid);
		user.put("Score", user.getInt("Score") + reward.getInt("Score"));
		return Response.json(new JSONObject().put("Result", reward.getInt("Score") > 0 ? "Success" : "None")
				.put("PrizeName", reward.getString("Name")).put("Score", reward.getInt("Score")).put("Total", user.getInt("Score")));
	}

	private static Response prizes(Request req) throws Exception {
		JSONArray prizes = Data.where(Data.object("shake").getJSONArray("Prizes"), "StID", req.param("StID", "0"));
		JSONArray out = new JSONArray();
		for (int i = 0; i < prizes.length(); i++) {
			JSONObject p = Data.copy(prizes.getJSONObject(i));
			out.put(p.put("Code", p.getInt("Score") + "积分兑换"));
		}
		return Response.json(out);
	}

	private static Response exchange(Request req) throws Exception {
		String guid = req.param("UserGUID", "");
		JSONObject prize = Data.find(Data.object("shake").getJSONArray("Prizes"), "ID", req.param("PrizeID"));
		if (guid.isEmpty() || prize == null) {
			return Response.json(new JSONObject().put("Result", "-1"));
		}
		JSONObject user = user(guid);
		int score = user.getInt("Score");
		if (score < prize.getInt("Score")) {
			return Response.json(new JSONObject().put("Result", "NotEnough").put("Total", score));
		}
		String code = String.format(Locale.ROOT, "YYL%08X", random.nextInt());
		user.put("Score", score - prize.getInt("Score"));
		user.getJSONArray("Prizes").put(new JSONObject().put("ID", prize.getString("ID")).put("PrizeName", prize.getString("PrizeName"))
				.put("PrizeLogo", prize.getString("PrizeLogo")).put("Code", "兑换码：" + code));
		return Response.json(new JSONObject().put("Result", "Success").put("Code", code).put("Total", user.getInt("Score")));
	}
}
