package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

/**
 * Users: register, log in, user info, head picture upload and sex update; the SMS code of registration.
 * Replies: {"Result":"Success","Message":..,"Data":[user without its password]} or {"Result":"Fail","Message":why}.
 * No SMS is sent: SendCheckCode keeps a random code for the phone in data "smscodes" and prints it.
 */
final class UserApi {

	private static final Random random = new Random();

	private UserApi() {
	}

	static void register(Router r) {
		r.on("/Interface/RegisterAPI.ashx", "UserLogin", UserApi::login);
		r.on("/Interface/RegisterAPI.ashx", "UserRegister", UserApi::regist);
		r.on("/Interface/RegisterAPI.ashx", "GetUserInfo", req -> user(Data.find(users(), "UserGUID", req.param("UserGUID")), "", "用户不存在"));
		r.on("/Interface/RegisterAPI.ashx", "SendCheckCode", UserApi::sendCode);
		r.on("/Interface/RegisterAPI.ashx", "CheckCode", UserApi::checkCode);
		r.on("/Interface/RegisterUserUpdateAPI.ashx", "UpdateUserIcon", UserApi::updateIcon);
		r.on("/Interface/RegisterUserUpdateAPI.ashx", "RegisterUserUpdateSex", UserApi::updateSex);
	}

	private static JSONArray users() {
		return Data.array("users");
	}

	private static Response user(JSONObject user, String message, String notFound) throws Exception {
		if (user == null) {
			return fail(notFound);
		}
		JSONObject shown = Data.copy(user);
		shown.remove("UserPassWord");
		return Response.json(new JSONObject().put("Result", "Success").put("Message", message).put("Data", new JSONArray().put(shown)));
	}

	private static Response fail(String message) throws Exception {
		return Response.json(new JSONObject().put("Result", "Fail").put("Message", message));
	}

	private static Response ok(String message) throws Exception {
		return Response.json(new JSONObject().put("Result", "Success").put("Message", message));
	}

	private static Response login(Request req) throws Exception {
		JSONObject user = Data.find(users(), "UserName", req.param("UserName", ""));
		if (user != null && !user.getString("UserPassWord").equals(req.param("UserPassWord"))) {
			return fail("密码错误");
		}
		return user(user, "登录成功", "用户名不存在");
	}

	private static final String[] FIELDS = { "UserName", "UserPassWord", "UserNickName", "UserRealName", "UserPhone",
			"UserEmail", "UserAddress", "UserZipPost", "UserSource", "UserSex", "StID" };

	private static Response regist(Request req) throws Exception {
		if (req.param("UserName", "").isEmpty() || req.param("UserPassWord", "").isEmpty()) {
			return fail("用户名和密码不能为空");
		}
		if (Data.find(users(), "UserName", req.param("UserName")) != null) {
			return fail("该用户名已注册");
		}
		JSONObject user = new JSONObject().put("UserGUID", UUID.randomUUID().toString()).put("UserIcon", "");
		for (String field : FIELDS) {
			user.put(field, req.param(field, ""));
		}
		users().put(user);
		return user(user, "注册成功", null);
	}

	private static Response sendCode(Request req) throws Exception {
		String phone = req.param("UserPhone", "");
		if (!phone.matches("1\\d{10}")) {
			return fail("手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		Data.object("smscodes").put(phone, code);
		System.out.println("短信验证码 " + phone + ": " + code);
		return ok("验证码已发送");
	}

	private static Response checkCode(Request req) throws Exception {
		JSONObject codes = Data.object("smscodes");
		String phone = req.param("UserPhone", "");
		if (!codes.has(phone) || !codes.getString(phone).equals(req.param("Code"))) {
			return fail("验证码错误");
		}
		codes.remove(phone);
		return ok("验证通过");
	}

	/** Multipart upload (field "file"); the new icon's name comes from the picture's bytes. HTTP 400 when refused. */
	private static Response updateIcon(Request req) throws Exception {
		JSONObject user = Data.find(users(), "UserGUID", req.param("UserGUID"));
		byte[] picture = req.files.get("file");
		if (user == null || picture == null || picture.length == 0) {
			return Response.text(400, "用户不存在或没有图片");
		}
		String icon = "http://media.example/UpLoadFiles/UserIcon/" + user.getString("UserGUID") + "-"
				+ Integer.toHexString(Arrays.hashCode(picture)) + ".png";
		user.put("UserIcon", icon);
		return Response.json(new JSONObject().put("Result", "Success").put("UserIcon", icon));
	}

	private static Response updateSex(Request req) throws Exception {
		JSONObject user = Data.find(users(), "UserGUID", req.param("UserGUID"));
		if (user == null || !req.param("UserSex", "").matches("[012]")) {
			return fail("用户不存在或性别有误");
		}
		user.put("UserSex", req.param("UserSex"));
		return ok("修改成功");
	}
}
