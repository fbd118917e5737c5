package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of live classes: the schedule by day, a class's detail with the
 * button the user's state calls for, free sign-up, rewards paid in coins (users[].coins, gifts of
 * data "gifts") and the daily check-in (data "checkins": {uid, day, platform}). The detail's words
 * for the waiting screen, rules and share texts come from data "liveinfo".
 */
final class LiveRoutes {
	private LiveRoutes() {
	}

	static void register(Router router) {
		router.get("/apilive/getScheduleMobile", LiveRoutes::schedule);
		router.get("/apilive/detail", LiveRoutes::detail);
		router.get("/apilive/receive", LiveRoutes::receive);
		router.get("/apilive/shanglist", LiveRoutes::gifts);
		router.get("/apilive/shang", LiveRoutes::reward);
		router.post("/apicheckin/checkin", LiveRoutes::checkin);
	}

	/** [{index ("index_" + day for today), list[...]}], one entry per day with classes, in date order. */
	private static JsonArray schedule(Request request) {
		Store store = request.store;
		Map<String, JsonArray> days = new TreeMap<>();
		for (JsonElement element : store.list("lives")) {
			JsonObject live = element.getAsJsonObject();
			String day = Json.str(live, "begintime").substring(0, 10);
			String status = Items.liveStatus(live);
			JsonObject tutor = Items.tutor(store, live);
			days.computeIfAbsent(day, d -> new JsonArray()).add(Json.obj("id", Json.str(live, "id"), "title",
					Json.str(live, "title"), "mtitle", Json.str(live, "mtitle"), "stitle", Json.str(live, "stitle"),
					"outline", String.join(" ", strings(live, "outline")), "beginend", Items.beginend(live),
					"begintime", Json.str(live, "begintime") + ":00", "endtime", Json.str(live, "endtime") + ":00",
					"day", day, "status", status, "status_text", Items.liveStatusText(status), "tutorid",
					Json.str(live, "tutorid"), "tutorname", Json.str(tutor, "name"), "tutorurl",
					Items.detailLink(store, "tutor", Json.str(live, "tutorid")), "url",
					Items.detailLink(store, "live", Json.str(live, "id"))));
		}
		JsonArray answer = new JsonArray();
		String today = LocalDate.now().toString();
		for (Map.Entry<String, JsonArray> day : days.entrySet()) {
			answer.add(Json.obj("index", (day.getKey().equals(today) ? "index_" : "") + day.getKey().substring(5),
					"list", day.getValue()));
		}
		return answer;
	}

	private static JsonObject detail(Request request) {
		Store store = request.store;
		JsonObject live = store.need("lives", request, "id");
		JsonObject user = request.user();
		JsonObject info = store.object("liveinfo");
		String id = Json.str(live, "id");
		String status = Items.liveStatus(live);
		boolean owned = AccountRoutes.owns(user, "live", id);
		String btn = "isend".equals(status) ? "end" : !owned ? (Json.num(live, "price") > 0 ? "buy" : "receive")
				: "isbegin".equals(status) ? "enter" : "nostart";
		String btnText = "end".equals(btn) ? "直播已结束" : "buy".equals(btn) ? "购买 ¥" + Json.str(live, "price")
				: "receive".equals(btn) ? "免费报名" : "enter".equals(btn) ? "进入直播" : "已报名，未开始";
		JsonObject tutor = Items.tutor(store, live);
		List<JsonObject> words = new ArrayList<>();
		Json.array(info, "words").forEach(word -> words.add(word.getAsJsonObject()));
		JsonObject word = words.isEmpty() ? Json.obj("en", "", "zh", "") : words.get(Integer.parseInt(id) % words.size());
		int signedUp = 0;
		for (JsonElement element : store.list("users")) {
			signedUp += AccountRoutes.owns(element.getAsJsonObject(), "live", id) ? 1 : 0;
		}
		String share = Json.str(info, "share") + " " + Items.detailLink(store, "live", id) + " ";
		return Json.obj("title", Json.str(live, "title"), "subject", Json.str(live, "mtitle"), "introduce",
				Json.str(live, "description"), "image", Json.str(live, "image"), "bgimage", Json.str(live, "bgimage"),
				"beginend", Items.beginend(live), "begintime", Json.str(live, "begintime"), "endtime",
				Json.str(live, "endtime"), "status", status, "price", Json.str(live, "price"), "boughtnum",
				String.valueOf(signedUp), "onlinenum", String.valueOf(signedUp), "btn", btn, "btn_text", btnText,
				"buy", ShopRoutes.buyLink(store, "live", id), "receive", store.link("/apilive/receive?id=" + id),
				"addfav", store.link("/apihome/addfav?type=live&id=" + id), "checkin_content",
				Json.str(info, "checkin") + " " + store.link("/apilive/detail?id=" + id) + " ", "weixincheckin_content",
				Json.str(info, "checkin") + " " + store.link("/apilive/detail?id=" + id) + " ", "checkin_url",
				"http://v.studyapp.example/apicheckin/checkin", "shang_url", store.link("/apilive/shanglist?id=" + id),
				"share_title", Json.str(live, "title"), "share_content", share, "share_url",
				Items.detailLink(store, "live", id), "onlineurl", store.link("/apilive/detail?id=" + id), "outline",
				Json.array(live, "outline"), "problem", new JsonArray(), "rules", Json.array(info, "rules"),
				"buffermsg", Json.obj("title", Json.str(info, "wordtitle"), "word", word), "gensee",
				Json.obj("roomnumber", Json.str(live, "roomnumber"), "uid", user == null ? "0" : Json.str(user, "id"),
						"username", user == null ? "" : Json.str(user, "nickname"), "student_token",
						"student-" + Json.str(live, "roomnumber"), "student_client_token",
						"client-" + Json.str(live, "roomnumber")),
				"tutor", Json.obj("id", Json.str(tutor, "id"), "name", Json.str(tutor, "name"), "title",
						Json.str(tutor, "title"), "avatar", Json.str(tutor, "avatar"), "description",
						Json.str(tutor, "description"), "url", Items.detailLink(store, "tutor", Json.str(tutor, "id"))),
				"comments", Json.array(live, "comments"));
	}

	/** Free sign-up: {e, m}; a paid class or an ended one is refused. */
	private static JsonObject receive(Request request) {
		JsonObject user = request.needUser();
		JsonObject live = request.store.need("lives", request, "id");
		if (Json.num(live, "price") > 0) {
			throw new Failure("这是付费直播，请购买");
		}
		if ("isend".equals(Items.liveStatus(live))) {
			throw new Failure("直播已结束");
		}
		AccountRoutes.grant(user, "live", Json.str(live, "id"));
		return Json.ok("报名成功");
	}

	/** {myinfo{gxb_balance}, data[gift + shang link]}. */
	private static JsonObject gifts(Request request) {
		JsonObject user = request.needUser();
		String live = request.param("id", "");
		JsonArray data = new JsonArray();
		for (JsonElement element : request.store.list("gifts")) {
			JsonObject gift = element.getAsJsonObject().deepCopy();
			gift.addProperty("shang", request.store.link("/apilive/shang?id=" + live + "&gift=" + Json.str(gift, "id")));
			for (String key : new String[] { "id", "gxm_price", "price", "stock" }) {
				gift.addProperty(key, Json.str(gift, key));
			}
			data.add(gift);
		}
		return Json.obj("e", Json.OK, "myinfo", Json.obj("gxb_balance", Json.str(user, "coins")), "data", data);
	}

	/** Pays a gift from the user's coins: {e, m}; too few coins or none in stock is refused. */
	private static JsonObject reward(Request request) {
		JsonObject user = request.needUser();
		JsonObject gift = request.store.need("gifts", request, "gift");
		int price = (int) Json.num(gift, "gxm_price");
		int coins = (int) Json.num(user, "coins");
		if ((int) Json.num(gift, "stock") <= 0) {
			throw new Failure("礼物已送完");
		}
		if (coins < price) {
			throw new Failure("贵币不足，请先充值");
		}
		user.addProperty("coins", coins - price);
		gift.addProperty("stock", (int) Json.num(gift, "stock") - 1);
		return Json.ok("打赏成功，余额 " + (coins - price));
	}

	/** One check-in a day: {e, msg, dakatext, toastmsg}; dakatext counts the user's check-in days. */
	private static JsonObject checkin(Request request) {
		JsonObject user = request.needUser();
		String uid = Json.str(user, "id");
		String today = LocalDate.now().toString();
		JsonArray checkins = request.store.list("checkins");
		boolean again = false;
		int days = 0;
		for (JsonElement element : checkins) {
			JsonObject checkin = element.getAsJsonObject();
			if (Json.str(checkin, "uid").equals(uid)) {
				days++;
				again |= Json.str(checkin, "day").equals(today);
			}
		}
		if (!again) {
			checkins.add(Json.obj("uid", uid, "day", today, "platform", request.param("platform", "")));
			user.addProperty("coins", (int) Json.num(user, "coins") + 5);
			days++;
		}
		return Json.obj("e", Json.OK, "msg", again ? "今天已打卡" : "打卡成功，获得 5 贵币", "dakatext", "已打卡" + days + "天",
				"toastmsg", again ? "今天已经打过卡了" : "打卡成功");
	}

	private static List<String> strings(JsonObject object, String name) {
		List<String> list = new ArrayList<>();
		Json.array(object, name).forEach(item -> list.add(item.getAsString()));
		return list;
	}
}
