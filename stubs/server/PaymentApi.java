package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The cable-TV account calls: customers with their products (payment_customers), bills (payment_bills) and payments
 * (payment_records), looked up by smart-card number (smartCardCode) or else broadband account (userCode); the TV
 * products (payment_products) and the orders placed (payment_orders, kept, unpaid).
 * Replies: a JSON array keyed by the models' field names, or {"msg": text} for an unknown number; SubmitOrder answers
 * {"OrderNo", "PayUrl"} (the payment page on this server) or {"msg"}.
 */
final class PaymentApi {

	private PaymentApi() {
	}

	static void register(Router r) {
		r.on("/Interface/QueryCustomerProductInfo.ashx", "GetCustomerProductInfo", req -> lookUp(req, null));
		r.on("/Interface/QueryBillInfo.ashx", "GetBillInfo", req -> lookUp(req, "payment_bills"));
		r.on("/Interface/QueryPaymentInfo.ashx", "GetPaymentInfo", req -> lookUp(req, "payment_records"));
		r.on("/Interface/TvOrder.ashx", "GetTvProduct", req -> Response.json(Data.array("payment_products")));
		r.on("/Interface/TvOrder.ashx", "SubmitOrder", PaymentApi::submitOrder);
	}

	/** The customers holding the number, or (data not null) the rows of data under it; an unknown number gets a message. */
	private static Response lookUp(Request req, String data) throws Exception {
		String key = req.param("smartCardCode", "").isEmpty() ? "userCode" : "smartCardCode";
		String number = req.param(key, "");
		if (number.isEmpty()) {
			return message("请输入智能卡号或上网账号");
		}
		JSONArray customers = Data.array("payment_customers");
		JSONArray holders = new JSONArray();
		for (int i = 0; i < customers.length(); i++) {
			if (Data.find(customers.getJSONObject(i).getJSONArray("ProductInfos"), key, number) != null) {
				holders.put(customers.getJSONObject(i));
			}
		}
		if (holders.length() == 0) {
			return message("查无此号码：" + number + "，请确认后重新输入");
		}
		return Response.json(data == null ? holders : Data.where(Data.array(data), key, number));
	}

	/** Keeps the order (every parameter sent, unpaid) when its product and customer are known and the fee is positive. */
	private static Response submitOrder(Request req) throws Exception {
		int fee = req.intParam("totalFee", 0);
		if (Data.find(Data.array("payment_products"), "ID", req.param("productId")) == null
				|| Data.find(Data.array("payment_customers"), "CustomerCode", req.param("custId")) == null || fee <= 0) {
			return message("订单信息有误，请重新下单");
		}
		JSONArray orders = Data.array("payment_orders");
		String no = "TV" + (100001 + orders.length());
		JSONObject order = new JSONObject(req.params).put("OrderNo", no).put("Status", "未支付");
		order.remove("action");
		orders.put(order);
		String url = "http://" + req.host + "/Pay/TvOrderPay.aspx?orderNo=" + no + "&typeNo="
				+ URLEncoder.encode(req.param("typeNo", ""), StandardCharsets.UTF_8.name()) + "&totalFee=" + fee;
		return Response.json(new JSONObject().put("OrderNo", no).put("PayUrl", url));
	}

	private static Response message(String msg) throws Exception {
		return Response.json(new JSONObject().put("msg", msg));
	}
}
