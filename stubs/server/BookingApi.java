package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Hospital booking (YYGHInterface): hospitals, department groups, doctors, rosters (a doctor's period on the day
 * "Day" days after today, with its time shifts and places left) and bookings. Replies are arrays whose keys are
 * the app's model fields (HospitalInfo, DeptInfo, RegInfo, TimeRegInfo, OrderIds, CancelOrder).
 */
final class BookingApi {

	private static final String PATH = "/YYGHInterface/";
	private static final DateTimeFormatter QUERY = DateTimeFormatter.ofPattern("yyyy-M-d");

	private BookingApi() {
	}

	static void register(Router r) {
		r.on(PATH + "YYGHGetHospitalInfo.ashx", "GetHospitalInfo", req -> Response.json(Data.array("booking_hospitals")));
		r.on(PATH + "YYGHGetDeptInfo.ashx", "GetDeptInfo",
				req -> Response.json(Data.where(Data.array("booking_depts"), "HospitalId", req.param("HospitalId", ""))));
		r.on(PATH + "YYGHGetRegInfo.ashx", "GetRegInfo", BookingApi::doctors);
		r.on(PATH + "YYGHGetTimeRegInfo.ashx", "GetTimeRegInfo", BookingApi::shifts);
		r.on(PATH + "YYGHAddOrder.ashx", "AddOrder", BookingApi::addOrder);
		r.on(PATH + "YYGHGetOrderId.ashx", "GetOrderId", BookingApi::orders);
		r.on(PATH + "YYGHCancelOrder.ashx", "CancelOrder", BookingApi::cancelOrder);
	}

	private static LocalDate today() {
		return LocalDate.now(ZoneId.of("Asia/Shanghai"));
	}

	private static LocalDate date(JSONObject roster) {
		return today().plusDays(roster.optInt("Day"));
	}

	/** The doctors of the department (DoctorId empty: all) with their periods between StartDate and EndDate. */
	private static Response doctors(Request req) throws Exception {
		LocalDate from = LocalDate.parse(req.param("StartDate"), QUERY);
		LocalDate to = LocalDate.parse(req.param("EndDate"), QUERY);
		JSONArray doctors = Data.where(Data.where(Data.array("booking_doctors"), "HospitalId", req.param("HospitalId", "")),
				"DeptId", req.param("DeptId", ""));
		JSONArray out = new JSONArray();
		for (int i = 0; i < doctors.length(); i++) {
			JSONObject doctor = Data.copy(doctors.getJSONObject(i));
			if (!req.param("DoctorId", "").isEmpty() && !req.param("DoctorId").equals(doctor.getString("DoctorId"))) {
				continue;
			}
			JSONArray periods = new JSONArray();
			JSONArray rosters = Data.where(Data.array("booking_rosters"), "DoctorId", doctor.getString("DoctorId"));
			for (int j = 0; j < rosters.length(); j++) {
				JSONObject roster = rosters.getJSONObject(j);
				LocalDate day = date(roster);
				if (day.isBefore(from) || day.isAfter(to)) {
					continue;
				}
				int left = 0;
				JSONArray shifts = roster.getJSONArray("Shifts");
				for (int k = 0; k < shifts.length(); k++) {
					left += shifts.getJSONObject(k).getInt("RegLeaveCount");
				}
				periods.put(new JSONObject().put("RegDate", day.format(DateTimeFormatter.ofPattern("yyyy/M/d")) + " 0:00:00")
						.put("RegWeekDay", "星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1))
						.put("TimeFlag", roster.getString("TimeFlag")).put("RegleaveCount", String.valueOf(left)));
			}
			out.put(doctor.put("RegInfo", periods));
		}
		return Response.json(out);
	}

	/**
	 * The shifts of the doctor on RegDate in the period TimeFlag; a whole-day period (7) gives its morning shifts
	 * to TimeFlag 1 and its afternoon ones to 2.
	 */
	private static Response shifts(Request req) throws Exception {
		LocalDate day = LocalDate.parse(req.param("RegDate"), QUERY);
		String flag = req.param("TimeFlag", "");
		JSONArray rosters = Data.where(Data.array("booking_rosters"), "DoctorId", req.param("DoctorId", ""));
		JSONArray out = new JSONArray();
		for (int i = 0; i < rosters.length(); i++) {
			JSONObject roster = rosters.getJSONObject(i);
			boolean wholeDay = "7".equals(roster.getString("TimeFlag")) && ("1".equals(flag) || "2".equals(flag));
			if (!date(roster).equals(day) || !(wholeDay || roster.getString("TimeFlag").equals(flag))) {
				continue;
			}
			JSONArray shifts = roster.getJSONArray("Shifts");
			for (int k = 0; k < shifts.length(); k++) {
				JSONObject shift = Data.copy(shifts.getJSONObject(k)).put("RosteredId", roster.getString("RosteredId"));
				if (!wholeDay || (shift.getString("StartTime").compareTo("12:00") < 0) == "1".equals(flag)) {
					out.put(shift);
				}
			}
		}
		return Response.json(out);
	}

	private static JSONObject roster(String rosteredId) throws Exception {
		return Data.find(Data.array("booking_rosters"), "RosteredId", rosteredId);
	}

	private static JSONObject shift(JSONObject roster, String shiftId) throws Exception {
		return roster == null ? null : Data.find(roster.getJSONArray("Shifts"), "ShiftId", shiftId);
	}

	private static JSONObject result(String code, String desc) throws Exception {
		return new JSONObject().put("ResultCode", code).put("ResultDesc", desc);
	}

	/** Books a place of the shift for CustName and Mobile: the shift has one place less. */
	private static synchronized Response addOrder(Request req) throws Exception {
		JSONObject shift = shift(roster(req.param("RosteredId")), req.param("ShiftId"));
		if (shift == null || req.param("CustName", "").isEmpty() || req.param("Mobile", "").isEmpty()) {
			return Response.json(new JSONArray().put(result("fail", "预约信息不完整")));
		}
		if (shift.getInt("RegLeaveCount") <= 0) {
			return Response.json(new JSONArray().put(result("fail", "该时段已约满")));
		}
		JSONArray orders = Data.array("booking_orders");
		int last = 0;
		for (int i = 0; i < orders.length(); i++) {
			last = Math.max(last, Integer.parseInt(orders.getJSONObject(i).getString("OrderId").substring(2)));
		}
		String orderId = "YY" + (last + 1);
		orders.put(new JSONObject().put("OrderId", orderId).put("RosteredId", req.param("RosteredId"))
				.put("ShiftId", req.param("ShiftId")).put("CustName", req.param("CustName")).put("Mobile", req.param("Mobile")));
		shift.put("RegLeaveCount", shift.getInt("RegLeaveCount") - 1);
		return Response.json(new JSONArray().put(result("success", "预约成功").put("OrderId", orderId)));
	}

	/** The bookings of CustName and Mobile whose day lies between StartDate and EndDate. */
	private static synchronized Response orders(Request req) throws Exception {
		LocalDate from = LocalDate.parse(req.param("StartDate"), QUERY);
		LocalDate to = LocalDate.parse(req.param("EndDate"), QUERY);
		JSONArray orders = Data.where(Data.where(Data.array("booking_orders"), "CustName", req.param("CustName", "")),
				"Mobile", req.param("Mobile", ""));
		JSONArray out = new JSONArray();
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			JSONObject roster = roster(order.getString("RosteredId"));
			JSONObject shift = shift(roster, order.getString("ShiftId"));
			LocalDate day = date(roster);
			if (day.isBefore(from) || day.isAfter(to)) {
				continue;
			}
			JSONObject doctor = Data.find(Data.array("booking_doctors"), "DoctorId", roster.getString("DoctorId"));
			out.put(result("预约", "已预约").put("OrderId", order.getString("OrderId"))
					.put("DeptName", doctor.getString("DeptName")).put("RegDate", day.format(QUERY))
					.put("StartTime", shift.getString("StartTime")).put("EndTime", shift.getString("EndTime")));
		}
		return Response.json(out.length() > 0 ? out : new JSONArray().put(result("无预约", "未查询到预约信息")));
	}

	/** Cancels the booking: its place is free again. */
	private static synchronized Response cancelOrder(Request req) throws Exception {
		JSONArray orders = Data.array("booking_orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("OrderId").equals(req.param("OrderId"))) {
				JSONObject shift = shift(roster(order.getString("RosteredId")), order.getString("ShiftId"));
				shift.put("RegLeaveCount", shift.getInt("RegLeaveCount") + 1);
				orders.remove(i);
				return Response.json(new JSONArray().put(result("success", "取消成功")));
			}
		}
		return Response.json(new JSONArray().put(result("fail", "订单不存在")));
	}
}
