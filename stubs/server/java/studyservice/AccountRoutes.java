package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

/**
 * Account: sign-in, registration and passwords with codes the service issues per
 * mobile, phone binding, profile, study targets, regions, feedback, the My tab's menus and messages,
 * favourites, watch history, my courses and my live classes.
 *
 * <p>A user's library lives in the user: bought [{type,id,time}], favs [{type,id,time}], history
 * [{id (course), vid, vids, enter_time, leave_time, position, duration, playnum}]. Other areas use
 * {@link #owns}, {@link #grant}, {@link #isFav} and {@link #favLink}.
 */
final class AccountRoutes {
	private static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e";
	private static final Random RANDOM = new Random();

	private AccountRoutes() {
	}

	static void register(Router router) {
		router.post("/login/login", AccountRoutes::login);
		router.any("/mobile/oauthlogin", AccountRoutes::oauthLogin);
		router.get("/login/logout", request -> {
			Session.logout(request);
			return Json.ok("退出成功");
		});
		router.post("/mobile/clientRegSend", request -> sendCode(request, "register"));
		router.post("/mobile/clientReg", AccountRoutes::registerUser);
		router.post("/mobile/clientSetPassword", request -> {
			setPassword(request.needUser(), request.param("password", ""));
			return Json.ok("密码设置成功");
		});
		router.post("/retrieve/sendsms", request -> sendCode(request, "reset"));
		router.post("/retrieve/doResetByMobile", request -> {
			String mobile = request.need("mobile", "手机号不能为空");
			checkCode(request.store, mobile, "reset", request.param("chptcode", request.param("captcha", "")));
			setPassword(byMobile(request.store, mobile), request.param("password", ""));
			return Json.ok("密码重设成功");
		});
		router.post("/mobile/send", request -> {
			request.needUser();
			return sendCode(request, "bind");
		});
		router.post("/mobile/verify", request -> {
			JsonObject user = request.needUser();
			String mobile = request.need("mobile", "手机号不能为空");
			checkCode(request.store, mobile, "bind", request.param("captcha", ""));
			user.addProperty("mobile", mobile);
			return Json.ok("绑定成功");
		});
		router.get("/apihome/userinfo", AccountRoutes::userinfo);
		router.post("/apihome/updateuserinfo", AccountRoutes::updateUserinfo);
		router.post("/apihome/nickname", request -> {
			String nickname = request.need("nickname", "昵称不能为空");
			if (nickname.length() > 16) {
				throw new Failure("昵称不能超过16个字");
			}
			request.needUser().addProperty("nickname", nickname);
			return Json.ok("昵称已修改");
		});
		router.post("/avatar/uploadMobile", AccountRoutes::uploadAvatar);
		router.get("/avatar/show", AccountRoutes::avatar);
		router.get("/apihome/getintent", AccountRoutes::intents);
		router.post("/apihome/setintent", request -> {
			JsonObject user = request.needUser();
			String content = request.need("content", "目标不能为空");
			JsonArray intents = Json.array(user, "intents");
			intents.add(Json.obj("id", "u" + (intents.size() + 1), "content", content));
			user.addProperty("aim", content);
			return Json.ok("目标已设置");
		});
		router.get("/apihome/getregion", request -> request.store.list("regions"));
		router.post("/feedback/add", AccountRoutes::feedback);
		router.get("/apihome/index", AccountRoutes::menus);
		router.get("/apihome/notice", AccountRoutes::notices);
		router.get("/apihome/myfav", AccountRoutes::favourites);
		router.get("/apihome/addfav", request -> {
			JsonObject user = request.needUser();
			String type = request.param("type", "");
			JsonObject item = Items.item(request.store, type, request.param("id", ""));
			if (item == null) {
				throw new Failure("没有这个内容");
			}
			if (isFav(user, type, Json.str(item, "id"))) {
				return Json.ok("已收藏");
			}
			Json.array(user, "favs").add(Json.obj("type", type, "id", item.get("id"), "time", Items.now()));
			return Json.ok("收藏成功");
		});
		router.get("/apihome/cancelfav", request -> {
			JsonArray favs = Json.array(request.needUser(), "favs");
			for (int i = 0; i < favs.size(); i++) {
				if (same(favs.get(i).getAsJsonObject(), request.param("type", ""), request.param("id", ""))) {
					favs.remove(i);
					return Json.ok("已取消收藏");
				}
			}
			throw new Failure("没有收藏这个内容");
		});
		router.get("/apihome/history", AccountRoutes::history);
		router.get("/apihome/mycourse", AccountRoutes::myCourses);
		router.get("/apihome/mylive", AccountRoutes::myLives);
	}

	/** Whether the user has bought or received the item. */
	static boolean owns(JsonObject user, String type, Object id) {
		return user != null && find(Json.array(user, "bought"), type, id) != null;
	}

	/** Adds the item to the user's courses or live classes (bought, received or signed up). */
	static void grant(JsonObject user, String type, Object id) {
		if (!owns(user, type, id)) {
			Json.array(user, "bought").add(Json.obj("type", type, "id", id, "time", Items.now()));
		}
	}

	static boolean isFav(JsonObject user, String type, Object id) {
		return user != null && find(Json.array(user, "favs"), type, id) != null;
	}

	/** The URL that adds an item to the signed-in user's favourites (answers {e,m}). */
	static String favLink(Store store, String type, Object id) {
		return store.link("/apihome/addfav?type=" + type + "&id=" + id);
	}

	/** How many have learnt a course: its watchnum in the data plus the users who watched it here. */
	static int watchnum(Store store, JsonObject course) {
		int watchers = 0;
		for (JsonElement user : store.list("users")) {
			watchers += Json.byId(Json.array(user.getAsJsonObject(), "history"), Json.str(course, "id")) != null ? 1 : 0;
		}
		return (int) Json.num(course, "watchnum") + watchers;
	}

	/** Records a lesson watched (from the watch log) in the user's history of that course. */
	static void watched(JsonObject user, String courseId, String vid, String enter, String leave, int position,
			int duration) {
		JsonArray history = Json.array(user, "history");
		JsonObject entry = Json.byId(history, courseId);
		if (entry == null) {
			entry = Json.obj("id", courseId, "playnum", 0);
			history.add(entry);
		}
		entry.addProperty("vid", vid);
		entry.addProperty("enter_time", enter);
		entry.addProperty("leave_time", leave);
		entry.addProperty("position", position);
		entry.addProperty("duration", duration);
		entry.addProperty("playnum", (int) Json.num(entry, "playnum") + 1);
		JsonArray vids = Json.array(entry, "vids");
		if (!vids.contains(new com.google.gson.JsonPrimitive(vid))) {
			vids.add(vid);
		}
	}

	private static JsonObject find(JsonArray list, String type, Object id) {
		for (JsonElement element : list) {
			if (same(element.getAsJsonObject(), type, id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean same(JsonObject entry, String type, Object id) {
		return Json.str(entry, "type").equals(type) && Json.str(entry, "id").equals(String.valueOf(id));
	}

	private static JsonObject login(Request request) {
		String name = request.need("username", "请输入手机号");
		String password = request.param("password", "");
		for (JsonElement element : request.store.list("users")) {
			JsonObject user = element.getAsJsonObject();
			boolean named = name.equals(Json.str(user, "username")) || name.equals(Json.str(user, "mobile"));
			if (named && !Json.str(user, "password").isEmpty() && Json.str(user, "password").equalsIgnoreCase(password)) {
				Session.login(request, user);
				return Json.obj("e", Json.OK, "m", "登录成功", "uid", Json.str(user, "id"), "username",
						Json.str(user, "username"));
			}
		}
		throw new Failure("手机号或密码有误");
	}

	/** QQ ("4") or Weibo ("2") sign-in: the user linked to that account, or a new one. */
	private static JsonObject oauthLogin(Request request) {
		String connectid = request.need("connectid", "缺少 connectid");
		String type = request.need("type", "缺少 type");
		request.need("token", "缺少 token");
		JsonObject linked = null;
		for (JsonElement element : request.store.list("users")) {
			if (linkedTo(element.getAsJsonObject(), type, connectid)) {
				linked = element.getAsJsonObject();
			}
		}
		if (linked == null) {
			linked = newUser(request.store, ("2".equals(type) ? "weibo_" : "qq_") + connectid, "");
			Json.array(linked, "connect").add(Json.obj("type", type, "connectid", connectid));
		}
		Session.login(request, linked);
		return Json.obj("e", Json.OK, "m", "登录成功", "r", Json.obj("uid", Json.str(linked, "id"), "username",
				Json.str(linked, "username")));
	}

	private static boolean linkedTo(JsonObject user, String type, String connectid) {
		for (JsonElement element : Json.array(user, "connect")) {
			JsonObject link = element.getAsJsonObject();
			if (type.equals(Json.str(link, "type")) && connectid.equals(Json.str(link, "connectid"))) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject newUser(Store store, String username, String mobile) {
		JsonObject user = Json.obj("id", store.nextId("users"), "username", username, "mobile", mobile, "password", "",
				"nickname", "学员" + username.substring(Math.max(0, username.length() - 4)), "gender", "", "city", "",
				"aim", "", "balance", 0, "coins", 0, "tags", new JsonArray());
		store.list("users").add(user);
		return user;
	}

	/** Issues a code for a mobile: for registering (new mobiles), resetting (known ones) or binding. */
	private static JsonObject sendCode(Request request, String purpose) {
		Store store = request.store;
		String mobile = request.need("mobile", "手机号不能为空");
		if (!mobile.matches("1\\d{10}")) {
			throw new Failure("请输入正确的手机号码");
		}
		JsonObject settings = store.object("settings");
		String key = request.param("k", "");
		if ("register".equals(purpose)
				&& !key.equals(Router.md5(Json.str(settings, "regsalt") + Router.md5(mobile)))
				|| "reset".equals(purpose) && !key.equals(Json.str(settings, "smskey"))) {
			throw new Failure("校验失败");
		}
		JsonObject owner = byMobileOrNull(store, mobile);
		if ("reset".equals(purpose) ? owner == null : owner != null) {
			throw new Failure("reset".equals(purpose) ? "该手机号未注册" : "该手机号已被使用");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		store.object("sms").add(mobile, Json.obj("code", code, "purpose", purpose, "time", Items.now()));
		return Json.ok("验证码已发送");
	}

	/** The code last issued to the mobile for that purpose must match; it is used up. */
	private static void checkCode(Store store, String mobile, String purpose, String code) {
		JsonObject issued = store.object("sms").getAsJsonObject(mobile);
		if (issued == null || !purpose.equals(Json.str(issued, "purpose")) || !Json.str(issued, "code").equals(code.trim())) {
			throw new Failure("验证码错误");
		}
		store.object("sms").remove(mobile);
	}

	private static JsonObject registerUser(Request request) {
		String mobile = request.need("mobile", "手机号不能为空");
		checkCode(request.store, mobile, "register", request.param("captcha", ""));
		Session.login(request, newUser(request.store, mobile, mobile));
		return Json.ok("注册成功");
	}

	private static void setPassword(JsonObject user, String md5) {
		if (md5.isEmpty() || EMPTY_MD5.equalsIgnoreCase(md5)) {
			throw new Failure("密码不能为空");
		}
		user.addProperty("password", md5.toLowerCase());
	}

	private static JsonObject byMobile(Store store, String mobile) {
		JsonObject user = byMobileOrNull(store, mobile);
		if (user == null) {
			throw new Failure("该手机号未注册");
		}
		return user;
	}

	private static JsonObject byMobileOrNull(Store store, String mobile) {
		for (JsonElement element : store.list("users")) {
			if (mobile.equals(Json.str(element.getAsJsonObject(), "mobile"))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject userinfo(Request request) {
		JsonObject user = request.needUser();
		if (request.param("cid") != null) {
			user.addProperty("cid", request.param("cid"));
		}
		JsonObject info = Json.pick(user, "nickname", "gender", "aim", "city", "mobile", "username", "tags");
		info.addProperty("e", Json.OK);
		info.addProperty("uid", Json.str(user, "id"));
		info.addProperty("avatar", request.store.link("/avatar/show?uid=" + Json.str(user, "id")));
		info.addProperty("balance", Json.money(Json.num(user, "balance")));
		info.addProperty("coins", Json.str(user, "coins"));
		info.addProperty("changeNicknameApi", request.store.link("/apihome/nickname"));
		return info;
	}

	private static JsonObject updateUserinfo(Request request) {
		JsonObject user = request.needUser();
		String gender = request.param("gender");
		String city = request.param("city");
		if (gender == null && city == null) {
			throw new Failure("没有要修改的内容");
		}
		if (gender != null && !gender.equals("男") && !gender.equals("女")) {
			throw new Failure("性别只能是男或女");
		}
		if (city != null && !knownCity(request.store, city)) {
			throw new Failure("没有这个城市");
		}
		if (gender != null) {
			user.addProperty("gender", gender);
		}
		if (city != null) {
			user.addProperty("city", city);
		}
		return Json.ok("修改成功");
	}

	private static boolean knownCity(Store store, String city) {
		for (JsonElement region : store.list("regions")) {
			if (Json.array(region.getAsJsonObject(), "city").contains(new com.google.gson.JsonPrimitive(city))) {
				return true;
			}
		}
		return false;
	}

	/** image is the Base64 JPEG, hash = MD5(uid + image + nonce + salt). */
	private static JsonObject uploadAvatar(Request request) {
		JsonObject user = request.needUser();
		String image = request.param("image", "");
		if (image.trim().isEmpty()) {
			throw new Failure("没有图片");
		}
		String expected = Router.md5(Json.str(user, "id") + image + request.param("nonce", "")
				+ Json.str(request.store.object("settings"), "avatarsalt"));
		if (!expected.equalsIgnoreCase(request.param("hash", ""))) {
			return Json.obj("code", "fail", "m", "校验失败");
		}
		String url = request.store.keep(Base64.getMimeDecoder().decode(image), "image/jpeg", "jpg");
		user.addProperty("avatar", url);
		return Json.obj("code", "succ", "m", "上传成功", "url", url);
	}

	/** The user's uploaded avatar, or a picture made for the user. */
	private static Object avatar(Request request) throws Exception {
		JsonObject user = request.store.find("users", request.param("uid", ""));
		String uploaded = Json.str(user, "avatar");
		if (uploaded.contains("/files/")) {
			return request.store.kept(uploaded.substring(uploaded.indexOf("/files/")));
		}
		return ShellRoutes.image("/avatar/" + request.param("uid", ""));
	}

	/** The user's own targets, newest first, then the preset ones. */
	private static JsonArray intents(Request request) {
		JsonArray answer = new JsonArray();
		JsonArray own = Json.array(request.needUser(), "intents");
		for (int i = own.size() - 1; i >= 0; i--) {
			answer.add(own.get(i));
		}
		answer.addAll(request.store.list("targets"));
		return answer;
	}

	private static JsonObject feedback(Request request) {
		String content = request.need("content", "反馈内容不能为空");
		String email = request.param("email", "");
		JsonObject user = request.user();
		request.store.list("feedback").add(Json.obj("uid", user == null ? "0" : Json.str(user, "id"), "content", content,
				"email", email, "model", request.param("model", ""), "deviceid", request.param("deviceid", ""),
				"time", Items.now()));
		return Json.ok("感谢你的反馈");
	}

	/** The My tab: data "menus" with absolute api links and marks from the user's state. */
	private static JsonObject menus(Request request) {
		JsonObject user = request.user();
		JsonArray groups = new JsonArray();
		for (JsonElement group : request.store.list("menus")) {
			JsonArray menus = new JsonArray();
			for (JsonElement element : group.getAsJsonArray()) {
				JsonObject menu = menuEntry(request, user, element.getAsJsonObject());
				menu.addProperty("icon", Json.str(element.getAsJsonObject(), "icon"));
				JsonArray sub = new JsonArray();
				for (JsonElement subEntry : Json.array(element.getAsJsonObject(), "sub")) {
					sub.add(menuEntry(request, user, subEntry.getAsJsonObject()));
				}
				menu.add("sub", sub);
				menus.add(menu);
			}
			groups.add(menus);
		}
		return Json.obj("e", Json.OK, "uid", user == null ? "0" : Json.str(user, "id"), "menus", groups);
	}

	private static JsonObject menuEntry(Request request, JsonObject user, JsonObject entry) {
		String type = Json.str(entry, "type");
		String api = Json.str(entry, "api");
		String title = Json.str(entry, "title");
		String mark = "0";
		if ("mynotice".equals(type) && user != null) {
			mark = String.valueOf(unread(request.store, user));
		}
		if ("bingmobile".equals(type) && user != null) {
			String mobile = Json.str(user, "mobile");
			mark = mobile.isEmpty() ? "1" : "0";
			title += "|" + (mobile.isEmpty() ? "未绑定" : mobile.substring(0, 3) + "****" + mobile.substring(7));
		}
		return Json.obj("method", Json.str(entry, "method"), "title", title, "type", type, "api",
				api.startsWith("/") ? request.store.link(api) : api, "mark", mark);
	}

	private static List<JsonObject> messagesOf(Store store, JsonObject user) {
		List<JsonObject> messages = new ArrayList<>();
		for (JsonElement element : store.list("messages")) {
			String to = Json.str(element.getAsJsonObject(), "uid");
			if ("0".equals(to) || user != null && to.equals(Json.str(user, "id"))) {
				messages.add(element.getAsJsonObject());
			}
		}
		messages.sort((a, b) -> Json.str(b, "ctime").compareTo(Json.str(a, "ctime")));
		return messages;
	}

	private static int unread(Store store, JsonObject user) {
		int unread = 0;
		for (JsonObject message : messagesOf(store, user)) {
			unread += Json.array(user, "read").contains(message.get("id")) ? 0 : 1;
		}
		return unread;
	}

	/** The user's messages, newest first; status "1" unread, "0" read. Showing them marks them read. */
	private static JsonObject notices(Request request) {
		JsonObject user = request.user();
		JsonArray data = new JsonArray();
		for (JsonObject message : messagesOf(request.store, user)) {
			JsonArray read = user == null ? new JsonArray() : Json.array(user, "read");
			JsonObject row = Json.pick(message, "title", "content", "ctime");
			row.addProperty("status", read.contains(message.get("id")) ? "0" : "1");
			data.add(row);
			if (user != null && !read.contains(message.get("id"))) {
				read.add(message.get("id"));
			}
		}
		return Json.obj("e", Json.OK, "uid", user == null ? "0" : Json.str(user, "id"), "data", data);
	}

	/** The user's entries of a library list, newest first, with the items they name (skipping gone ones). */
	private static List<JsonObject[]> library(Store store, JsonObject user, String list, String type) {
		List<JsonObject[]> entries = new ArrayList<>();
		for (JsonElement element : Json.array(user, list)) {
			JsonObject entry = element.getAsJsonObject();
			String entryType = type == null ? Json.str(entry, "type") : type;
			JsonObject item = Items.item(store, entryType, Json.str(entry, "id"));
			if (item != null && (!entry.has("type") || entryType.equals(Json.str(entry, "type")))) {
				entries.add(new JsonObject[] { entry, item });
			}
		}
		String key = "history".equals(list) ? "leave_time" : "time";
		entries.sort((a, b) -> Json.str(b[0], key).compareTo(Json.str(a[0], key)));
		return entries;
	}

	/** How much of a course the user has watched: "NN%" of its lessons. */
	static String percent(JsonObject user, JsonObject course) {
		JsonObject entry = user == null ? null : Json.byId(Json.array(user, "history"), Json.str(course, "id"));
		int lessons = Json.array(course, "lessons").size();
		int seen = entry == null ? 0 : Json.array(entry, "vids").size();
		return (lessons == 0 ? 0 : Math.min(100, seen * 100 / lessons)) + "%";
	}

	private static JsonObject favourites(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject[] entry : library(store, user, "favs", null)) {
			JsonObject item = entry[1];
			String type = Json.str(entry[0], "type");
			boolean live = "live".equals(type);
			rows.add(Json.obj("id", Json.str(item, "id"), "type", type, "title", Json.str(item, "title"), "cancel",
					store.link("/apihome/cancelfav?type=" + type + "&id=" + Json.str(item, "id")), "detailurl",
					Items.detailLink(store, type, Json.str(item, "id")), "limage",
					Json.str(item, live ? "image" : "limage"), "percent",
					live ? Items.liveStatusText(Items.liveStatus(item)) : percent(user, item), "skillicon",
					Items.skillIcon(store, item), "tutor", Json.str(Items.tutor(store, item), "name"), "watchnum",
					String.valueOf(live ? buyers(store, item) : watchnum(store, item))));
		}
		return Json.page(request, rows, 10);
	}

	/** How many users have a live class in their library. */
	private static int buyers(Store store, JsonObject live) {
		int buyers = 0;
		for (JsonElement user : store.list("users")) {
			buyers += owns(user.getAsJsonObject(), "live", Json.str(live, "id")) ? 1 : 0;
		}
		return buyers;
	}

	private static JsonObject history(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject[] entry : library(store, user, "history", "course")) {
			JsonObject course = entry[1];
			String percent = percent(user, course);
			rows.add(Json.obj("id", Json.str(course, "id"), "type", "course", "title", Json.str(course, "title"),
					"detailurl", Items.detailLink(store, "course", Json.str(course, "id")), "limage",
					Json.str(course, "limage"), "skillicon", Items.skillIcon(store, course), "percent", percent,
					"enter_time", Json.str(entry[0], "enter_time"), "leave_time", Json.str(entry[0], "leave_time"),
					"position", Json.str(entry[0], "position"), "playnum", Json.str(entry[0], "playnum"), "state",
					"100%".equals(percent) ? "1" : "0"));
		}
		return Json.page(request, rows, 10);
	}

	private static JsonObject myCourses(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject[] entry : library(store, user, "bought", "course")) {
			JsonObject course = entry[1];
			String added = Json.str(entry[0], "time");
			LocalDateTime addedAt = Items.time(added);
			rows.add(Json.obj("id", Json.str(course, "id"), "title", Json.str(course, "title"), "short",
					Json.str(course, "short"), "detailurl", Items.detailLink(store, "course", Json.str(course, "id")),
					"limage", Json.str(course, "limage"), "skillicon", Items.skillIcon(store, course), "percent",
					percent(user, course), "problem", Json.str(course, "problem"), "addtime", added, "expiretime",
					addedAt == null ? "" : addedAt.plusDays((long) Json.num(course, "indate")).toLocalDate().toString(),
					"tutorurl", Items.detailLink(store, "tutor", Json.str(course, "tutorid"))));
		}
		return Json.page(request, rows, 10);
	}

	private static JsonObject myLives(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		List<JsonObject[]> entries = library(store, user, "bought", "live");
		entries.sort((a, b) -> Json.str(a[1], "begintime").compareTo(Json.str(b[1], "begintime")));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject[] entry : entries) {
			JsonObject live = entry[1];
			String status = Items.liveStatus(live);
			String btn = "isbegin".equals(status) ? "enter" : "notbegin".equals(status) ? "nostart" : "end";
			LocalDateTime begin = Items.time(Json.str(live, "begintime"));
			long countdown = begin == null ? 0 : Math.max(0, LocalDateTime.now().until(begin, ChronoUnit.SECONDS));
			JsonObject tutor = Items.tutor(store, live);
			rows.add(Json.obj("id", Json.str(live, "id"), "title", Json.str(live, "title"), "beginend",
					Items.beginend(live), "begintime", Json.str(live, "begintime"), "endtime", Json.str(live, "endtime"),
					"status", "isbegin".equals(status) ? "enter" : status, "status_text",
					"isbegin".equals(status) ? "进入直播" : Items.liveStatusText(status), "btn", btn, "btn_text",
					"enter".equals(btn) ? "进入直播" : Items.liveStatusText(status), "countdown", String.valueOf(countdown),
					"detailurl", Items.detailLink(store, "live", Json.str(live, "id")), "problem",
					Json.str(live, "problem"), "skillicon", Items.skillIcon(store, live), "tutoravatar",
					Json.str(tutor, "avatar"), "tutorurl", Items.detailLink(store, "tutor", Json.str(live, "tutorid"))));
		}
		return Json.page(request, rows, 10);
	}
}
