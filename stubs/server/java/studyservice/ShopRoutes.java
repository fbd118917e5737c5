/*
 * Runs the order flow on shared store data. confirm and create refuse an item the signed-in user
 * already owns, and apply at most one valid coupon, with its rebate capped at the price. create
 * appends a wait order numbered at least 5001, marks the coupon used only when it carries a used
 * flag, and pays the order at once when its price is zero. mpay treats the balance as enough, and
 * lists no channels, when it covers a non-recharge order. payFromBalance deducts the price rounded
 * to cents and calls paid. paid marks the order succ, grants the item or raises the balance for a
 * recharge, and adds a message. close frees the order's coupon again. alipay and weixinpay only
 * build MD5-signed strings. The coin routes deduct whole coins and grant the item.
 */
package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Orders and payments: order confirmation with coupons, my orders, the payment
 * channels of data "paychannels", payment from the balance (real: it lowers the balance and the
 * item shows as bought), recharge, coins. Alipay, WeChat and web payment answer their order data;
 * their SDK stand-ins answer unpaid, so only the balance completes a payment here.
 *
 * <p>An order is {id, uid, type, itemid, title, price, coupon, status (wait, succ, close), time}.
 * Other areas link their buy buttons with {@link #buyLink} (money) and {@link #coinsLink} (coins).
 */
final class ShopRoutes {
	private ShopRoutes() {
	}

	static void register(Router router) {
		router.any("/order/confirm", ShopRoutes::confirm);
		router.get("/order/create", ShopRoutes::create);
		router.get("/order/close", ShopRoutes::close);
		router.get("/order/checkcode", ShopRoutes::checkCode);
		router.get("/apihome/myorder", ShopRoutes::orders);
		router.get("/apihome/balance", request -> Json.obj("e", Json.OK, "money",
				Json.money(Json.num(request.needUser(), "balance"))));
		router.get("/payment/mpay", request -> payment(request, order(request, true)));
		router.get("/payment/mconfirm", ShopRoutes::recharge);
		router.get("/payment/balance", ShopRoutes::payFromBalance);
		router.get("/payment/alipay", ShopRoutes::alipay);
		router.get("/payment/weixinpay", ShopRoutes::weixinpay);
		router.get("/payment/web", ShopRoutes::webPayment);
		router.get("/payment/result", request -> {
			JsonObject order = order(request, false);
			return Json.obj("e", Json.OK, "order_id", Json.str(order, "id"), "status", Json.str(order, "status"),
					"status_text", statusText(Json.str(order, "status")));
		});
		router.get("/coins/confirm", ShopRoutes::coinsConfirm);
		router.get("/coins/buy", ShopRoutes::coinsBuy);
	}

	/** The buy URL of an item: OrderAty POSTs it (appending &promotion_id=&promotion_enname=). */
	static String buyLink(Store store, String type, Object id) {
		return store.link("/order/confirm?type=" + type + "&id=" + id);
	}

	/** The pay-with-coins URL of an item (GxbChangeAty). */
	static String coinsLink(Store store, String type, Object id) {
		return store.link("/coins/confirm?type=" + type + "&id=" + id);
	}

	private static JsonObject product(Request request) {
		JsonObject item = Items.item(request.store, request.param("type", ""), request.param("id", ""));
		if (item == null) {
			throw new Failure(404, "1004", "没有这个商品");
		}
		return item;
	}

	/** The coupon the request names, when the user may use it on this price; else null. */
	private static JsonObject coupon(Request request, JsonObject user, double price) {
		String enname = request.param("promotion_enname", "");
		JsonObject coupon = "couponcode".equals(enname)
				? request.store.find("couponcodes", Json.str(user, "couponcode"))
				: "coupon".equals(enname) ? request.store.find("coupons", request.param("promotion_id", "")) : null;
		return coupon != null && couponError(user, coupon, price).isEmpty() ? coupon : null;
	}

	private static String couponError(JsonObject user, JsonObject coupon, double price) {
		if (coupon.has("uid") && !Json.str(coupon, "uid").equals(Json.str(user, "id"))) {
			return "不是你的优惠券";
		}
		if (coupon.has("used") && coupon.get("used").getAsBoolean()) {
			return "已使用";
		}
		if (Json.str(coupon, "expire").compareTo(java.time.LocalDate.now().toString()) < 0) {
			return "已过期";
		}
		return price < Json.num(coupon, "least") ? "满" + Json.str(coupon, "least") + "元可用" : "";
	}

	private static JsonObject confirm(Request request) {
		JsonObject user = request.needUser();
		JsonObject item = product(request);
		String type = request.param("type");
		String id = Json.str(item, "id");
		if (AccountRoutes.owns(user, type, id)) {
			throw new Failure("你已拥有这个课程");
		}
		double price = Json.num(item, "price");
		JsonObject coupon = coupon(request, user, price);
		double rebate = coupon == null ? 0 : Math.min(price, Json.num(coupon, "rebate"));
		JsonArray promotions = new JsonArray();
		for (JsonElement element : request.store.list("coupons")) {
			JsonObject mine = element.getAsJsonObject();
			String error = couponError(user, mine, price);
			if (Json.str(mine, "uid").equals(Json.str(user, "id")) && !error.equals("已使用") && !error.equals("已过期")) {
				promotions.add(Json.obj("enname", "coupon", "error", error, "expire", Json.str(mine, "expire"), "id",
						Json.str(mine, "id"), "name", Json.str(mine, "name"), "price", Json.str(mine, "least"),
						"rebate", Json.str(mine, "rebate"), "checkapi", ""));
			}
		}
		promotions.add(Json.obj("enname", "couponcode", "error", "", "expire", "", "id", "0", "name", "优惠码", "price",
				"", "rebate", "", "checkapi", request.store.link("/order/checkcode?code=")));
		String promotionId = coupon == null ? "" : request.param("promotion_id", "");
		String promotionEnname = coupon == null ? "" : request.param("promotion_enname", "");
		return Json.obj("e", Json.OK, "uid", Json.str(user, "id"), "id", id, "type", type, "title",
				Json.str(item, "title"), "description", Json.str(item, "description"), "image", Json.str(item, "image"),
				"limage", Json.str(item, "limage"), "begintime", Json.str(item, "begintime"), "endtime",
				Json.str(item, "endtime"), "beginend", item.has("begintime") ? Items.beginend(item) : "", "indate",
				Json.str(item, "indate"), "balance", Json.money(Json.num(user, "balance")), "price",
				Json.money(price - rebate), "price_raw", rebate > 0 ? Json.money(price) : Json.str(item, "price_raw"),
				"rebate", Json.money(rebate), "promotion_id", promotionId, "promotion_enname", promotionEnname,
				"promotion_list", promotions, "buyurl", request.store.link("/order/create?type=" + type + "&id=" + id
						+ "&promotion_id=" + promotionId + "&promotion_enname=" + promotionEnname));
	}

	private static JsonObject create(Request request) {
		JsonObject user = request.needUser();
		JsonObject item = product(request);
		String type = request.param("type");
		if (AccountRoutes.owns(user, type, Json.str(item, "id"))) {
			throw new Failure("你已拥有这个课程");
		}
		double price = Json.num(item, "price");
		JsonObject coupon = coupon(request, user, price);
		JsonObject order = newOrder(request.store, user, type, item.get("id"), Json.str(item, "title"),
				price - (coupon == null ? 0 : Math.min(price, Json.num(coupon, "rebate"))));
		if (coupon != null && coupon.has("used")) {
			coupon.addProperty("used", true);
			order.addProperty("coupon", Json.str(coupon, "id"));
		}
		if (Json.num(order, "price") == 0) {
			paid(request.store, user, order);
		}
		return Json.obj("e", Json.OK, "m", "订单已生成", "r", Json.obj("order_id", Json.str(order, "id"), "payurl",
				request.store.link("/payment/mpay?order_id=" + Json.str(order, "id"))));
	}

	private static JsonObject newOrder(Store store, JsonObject user, String type, JsonElement itemId, String title,
			double price) {
		JsonObject order = Json.obj("id", Math.max(store.nextId("orders"), 5001), "uid", user.get("id"), "type", type,
				"itemid", itemId, "title", title, "price", price, "coupon", "", "status", "wait", "time", Items.now());
		store.list("orders").add(order);
		return order;
	}

	/** The order the request's order_id (or id) names; it must be the user's and, when asked, unpaid. */
	private static JsonObject order(Request request, boolean unpaid) {
		JsonObject user = request.needUser();
		JsonObject order = request.store.find("orders", request.param("order_id", request.param("id", "")));
		if (order == null || !Json.str(order, "uid").equals(Json.str(user, "id"))) {
			throw new Failure(404, "1004", "没有这个订单");
		}
		if (unpaid && !"wait".equals(Json.str(order, "status"))) {
			throw new Failure("订单" + statusText(Json.str(order, "status")));
		}
		return order;
	}

	private static String statusText(String status) {
		return "wait".equals(status) ? "待支付" : "succ".equals(status) ? "已支付" : "close".equals(status) ? "已关闭" : "已退款";
	}

	/** The payment page data: with the balance enough, no channels (the balance pays); else every channel. */
	private static JsonObject payment(Request request, JsonObject order) {
		JsonObject user = request.needUser();
		Store store = request.store;
		double price = Json.num(order, "price");
		double balance = Json.num(user, "balance");
		boolean recharge = "recharge".equals(Json.str(order, "type"));
		boolean enough = !recharge && balance >= price;
		String id = Json.str(order, "id");
		JsonObject payment = Json.obj("uid", Json.str(user, "id"), "order_id", id, "payment_id", "P" + id, "order_amt",
				Json.money(price), "balance", Json.money(balance), "isenough", enough ? "1" : "0", "amount",
				Json.money(recharge ? price : Math.max(0, price - balance)), "confirm_url",
				recharge ? "" : store.link("/payment/balance?order_id=" + id), "return_url",
				store.link("/payment/result?order_id=" + id));
		if (!enough) {
			for (String kind : new String[] { "sdk", "bank" }) {
				JsonArray channels = new JsonArray();
				for (JsonElement element : Json.array(store.object("paychannels"), kind)) {
					JsonObject channel = element.getAsJsonObject().deepCopy();
					channel.addProperty("url", store.link("/payment/" + Json.str(channel, "method") + "?order_id=" + id));
					channels.add(channel);
				}
				payment.add(kind, channels);
			}
		}
		return Json.obj("e", Json.OK, "payment", payment);
	}

	private static JsonObject recharge(Request request) {
		JsonObject user = request.needUser();
		double amount;
		try {
			amount = Double.parseDouble(request.param("amount", ""));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (!(amount > 0) || amount > 50000) {
			throw new Failure(400, "1001", "请输入正确的金额");
		}
		return payment(request, newOrder(request.store, user, "recharge", Json.tree(""), "余额充值", amount));
	}

	private static JsonObject payFromBalance(Request request) {
		JsonObject user = request.needUser();
		JsonObject order = order(request, true);
		double price = Json.num(order, "price");
		if ("recharge".equals(Json.str(order, "type")) || Json.num(user, "balance") < price) {
			throw new Failure(402, "1005", "余额不足");
		}
		user.addProperty("balance", Math.round((Json.num(user, "balance") - price) * 100) / 100.0);
		paid(request.store, user, order);
		return Json.ok("，已开通《" + Json.str(order, "title") + "》");
	}

	/** A paid order: its item is the user's (a recharge raises the balance), and a message says so. */
	static void paid(Store store, JsonObject user, JsonObject order) {
		order.addProperty("status", "succ");
		order.addProperty("paytime", Items.now());
		if ("recharge".equals(Json.str(order, "type"))) {
			user.addProperty("balance", Json.num(user, "balance") + Json.num(order, "price"));
		} else {
			AccountRoutes.grant(user, Json.str(order, "type"), order.get("itemid"));
		}
		store.list("messages").add(Json.obj("id", store.nextId("messages"), "uid", user.get("id"), "title", "订单已支付",
				"content", "订单 " + Json.str(order, "id") + "《" + Json.str(order, "title") + "》已支付 ￥"
						+ Json.money(Json.num(order, "price")) + "。", "ctime", Items.now()));
	}

	private static JsonObject close(Request request) {
		JsonObject order = order(request, false);
		String status = Json.str(order, "status");
		if (!"wait".equals(status)) {
			throw new Failure("订单" + statusText(status) + "，不能关闭");
		}
		order.addProperty("status", "close");
		JsonObject coupon = request.store.find("coupons", Json.str(order, "coupon"));
		if (coupon != null) {
			coupon.addProperty("used", false);
		}
		return Json.ok("订单已关闭");
	}

	private static JsonObject checkCode(Request request) {
		JsonObject user = request.needUser();
		String code = request.param("code", "").trim();
		for (JsonElement element : request.store.list("couponcodes")) {
			JsonObject known = element.getAsJsonObject();
			if (Json.str(known, "code").equalsIgnoreCase(code)
					&& Json.str(known, "expire").compareTo(java.time.LocalDate.now().toString()) >= 0) {
				user.addProperty("couponcode", Json.str(known, "id"));
				return Json.ok(Json.str(known, "name") + " " + Json.str(known, "rebate") + " 元");
			}
		}
		throw new Failure("优惠码无效");
	}

	private static JsonObject orders(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement element : store.list("orders")) {
			JsonObject order = element.getAsJsonObject();
			if (!Json.str(order, "uid").equals(Json.str(user, "id"))) {
				continue;
			}
			String id = Json.str(order, "id");
			String status = Json.str(order, "status");
			String type = Json.str(order, "type");
			JsonObject row = Json.obj("id", id, "product_name", Json.str(order, "title"), "product_type", type, "price",
					Json.money(Json.num(order, "price")), "status", status, "status_text", statusText(status), "time",
					Json.str(order, "time"), "timename", "下单时间", "detailurl",
					"recharge".equals(type) ? "" : Items.detailLink(store, type, Json.str(order, "itemid")));
			if ("wait".equals(status)) {
				row.addProperty("closeorder", store.link("/order/close?id=" + id));
				row.addProperty("payurl", store.link("/payment/mpay?order_id=" + id));
			}
			rows.add(row);
		}
		rows.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
		return Json.page(request, rows, 10);
	}

	/** Alipay's order string for the SDK: m and r. */
	private static JsonObject alipay(Request request) {
		JsonObject order = order(request, true);
		JsonObject settings = request.store.object("settings");
		String info = "partner=\"" + Json.str(settings, "alipartner") + "\"&out_trade_no=\"" + Json.str(order, "id")
				+ "\"&subject=\"" + Json.str(order, "title") + "\"&total_fee=\"" + Json.money(Json.num(order, "price"))
				+ "\"&notify_url=\"" + request.store.link("/payment/result?order_id=" + Json.str(order, "id")) + "\"";
		return Json.obj("e", Json.OK, "m", "", "r", info + "&sign=\"" + Router.md5(info + Json.str(settings, "paykey"))
				+ "\"&sign_type=\"MD5\"");
	}

	/** WeChat's pay request: appid, partnerid, prepayid, noncestr, timestamp, package, sign. */
	private static JsonObject weixinpay(Request request) {
		JsonObject order = order(request, true);
		JsonObject settings = request.store.object("settings");
		Map<String, String> fields = new TreeMap<>();
		fields.put("appid", Json.str(settings, "wxappid"));
		fields.put("partnerid", Json.str(settings, "wxpartnerid"));
		fields.put("prepayid", "wx" + Json.str(order, "id") + System.currentTimeMillis());
		fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		fields.put("package", "Sign=WXPay");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
		}
		JsonObject answer = Json.tree(fields).getAsJsonObject();
		answer.addProperty("sign", Router.md5(signed + "key=" + Json.str(settings, "paykey")).toUpperCase());
		return answer;
	}

	/** The bank's page for an order; no bank is reachable here, so the order stays unpaid. */
	private static String webPayment(Request request) {
		JsonObject order = order(request, true);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>网银支付</title></head><body><h3>网银支付</h3>"
				+ "<p>订单 " + Json.str(order, "id") + "《" + Json.str(order, "title") + "》</p><p>应付 ￥"
				+ Json.money(Json.num(order, "price")) + "</p><p>银行未接通，订单仍待支付。</p></body></html>";
	}

	/** Coins price of an item: its "coins", else its price. */
	private static double coins(JsonObject item) {
		return item.has("coins") ? Json.num(item, "coins") : Json.num(item, "price");
	}

	private static JsonObject coinsConfirm(Request request) {
		JsonObject user = request.needUser();
		JsonObject item = product(request);
		String type = request.param("type");
		boolean enough = Json.num(user, "coins") >= coins(item);
		boolean owned = AccountRoutes.owns(user, type, Json.str(item, "id"));
		return Json.obj("e", Json.OK, "uid", Json.str(user, "id"), "id", Json.str(item, "id"), "type", type, "title",
				Json.str(item, "title"), "description", Json.str(item, "description"), "image", Json.str(item, "image"),
				"limage", Json.str(item, "limage"), "begintime", Json.str(item, "begintime"), "endtime",
				Json.str(item, "endtime"), "beginend", item.has("begintime") ? Items.beginend(item) : "", "indate",
				Json.str(item, "indate"), "balance", Json.str(user, "coins"), "price", String.valueOf((int) coins(item)),
				"price_raw", "", "rebate", "0", "currency", "gxb", "canbuy", enough && !owned ? "1" : "0", "tips",
				owned ? "你已拥有" : enough ? "" : "贵学币不足", "buyurl",
				request.store.link("/coins/buy?type=" + type + "&id=" + Json.str(item, "id")));
	}

	private static JsonObject coinsBuy(Request request) {
		JsonObject user = request.needUser();
		JsonObject item = product(request);
		String type = request.param("type");
		if (AccountRoutes.owns(user, type, Json.str(item, "id"))) {
			return Json.ok("你已拥有《" + Json.str(item, "title") + "》");
		}
		if (Json.num(user, "coins") < coins(item)) {
			throw new Failure("贵学币不足");
		}
		user.addProperty("coins", (int) (Json.num(user, "coins") - coins(item)));
		AccountRoutes.grant(user, type, item.get("id"));
		return Json.ok("兑换成功，已开通《" + Json.str(item, "title") + "》");
	}
}
