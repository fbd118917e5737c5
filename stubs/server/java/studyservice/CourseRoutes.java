package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Courses, tutors, articles, offline classes and study abroad. The catalogue is data
 * "courseindex" (api paths of this service); course lists filter "courses" by skill and tutorid;
 * offline classes are "campuses" [{id, city, campus, tel, classes[{id, type, classname, studynum (seats), enrolled, ...}]}];
 * articles (forecast topics and tutors' posts alike) are "articles" [{id, topicid, tutorid, title,
 * body, ctime, views, votes, images, audios}] under "articletopics"; a tutor who is also a user
 * (tutors[].uid) may post. Applications for study abroad are kept in "abroadapplies".
 */
final class CourseRoutes {
	private static final int PER_PAGE = 10;

	private CourseRoutes() {
	}

	static void register(Router router) {
		router.get("/api/courseindex", request -> {
			JsonArray index = new JsonArray();
			for (JsonElement entry : request.store.list("courseindex")) {
				JsonObject item = entry.getAsJsonObject().deepCopy();
				item.addProperty("api", request.store.link(Json.str(item, "api")));
				index.add(item);
			}
			return index;
		});
		router.get("/api/courselist", request -> Json.page(request, courseRows(request, false), PER_PAGE));
		router.get("/api/coursetop", request -> Json.page(request, courseRows(request, true), PER_PAGE));
		router.get("/api/coursedetail", CourseRoutes::courseDetail);
		router.get("/api/coursereceive", request -> {
			JsonObject user = request.needUser();
			JsonObject course = request.store.need("courses", request, "id");
			if (Json.num(course, "price") > 0) {
				throw new Failure("该课程需要购买");
			}
			if (AccountRoutes.owns(user, "course", Json.str(course, "id"))) {
				return Json.ok("已领取过该课程");
			}
			AccountRoutes.grant(user, "course", course.get("id"));
			return Json.ok("领取成功");
		});
		router.get("/api/coursehome", CourseRoutes::home);
		router.get("/api/homecourse", CourseRoutes::homeCourses);
		router.get("/api/homelive", CourseRoutes::homeLives);
		router.get("/api/offline", CourseRoutes::offlineClasses);
		router.get("/api/offlineclass", CourseRoutes::offlineClass);
		router.get("/api/tutorlist", CourseRoutes::tutors);
		router.get("/api/tutordetail", CourseRoutes::tutorDetail);
		router.get("/apiarticle/topics", CourseRoutes::topics);
		router.get("/apiarticle/subject", request -> {
			JsonObject topic = request.store.need("articletopics", request, "id");
			JsonObject info = Json.pick(topic, "id", "image", "intro", "name", "views");
			info.addProperty("recommend", !Json.str(topic, "recommend").isEmpty());
			return Json.obj("e", Json.OK, "info", info, "data", articleRows(request.store, "topicid", Json.str(topic, "id")));
		});
		router.get("/apiarticle/detail", CourseRoutes::article);
		router.get("/apiarticle", CourseRoutes::tutorColumns);
		router.get("/apiarticle/tutor", request -> {
			JsonObject tutor = request.store.need("tutors", request, "id");
			return Json.obj("e", Json.OK, "info", Json.obj("name", Json.str(tutor, "name") + "的干货", "tutorname",
					Json.str(tutor, "name"), "tutoravatar", Json.str(tutor, "avatar"), "tutorurl",
					request.store.link("/apitutor/info?id=" + Json.str(tutor, "id"))), "data", postRows(request.store, tutor));
		});
		router.get("/apitutor/info", request -> {
			JsonObject tutor = request.store.need("tutors", request, "id");
			return Json.obj("e", Json.OK, "data", Json.obj("name", Json.str(tutor, "name"), "title", Json.str(tutor, "title"),
					"avatar", Json.str(tutor, "avatar"), "desc", Json.str(tutor, "description"), "tags",
					skillNames(request.store, tutor), "weixinqrcode", Json.str(tutor, "weixinqrcode"), "courseurl",
					Items.detailLink(request.store, "tutor", Json.str(tutor, "id"))));
		});
		router.post("/apitutor/post", CourseRoutes::post);
		router.get("/apiabroad", request -> {
			JsonObject abroad = request.store.object("abroad").deepCopy();
			abroad.addProperty("url", request.store.link("/apiabroad/apply"));
			return abroad;
		});
		router.post("/apiabroad/apply", request -> {
			String name = request.need("name", "姓名不能为空");
			String tel = request.need("tel", "手机号码不能为空");
			if (!tel.matches("1\\d{10}")) {
				throw new Failure("请输入正确的手机号码");
			}
			request.store.list("abroadapplies").add(Json.obj("id", request.store.nextId("abroadapplies"), "name", name,
					"tel", tel, "dest", request.param("dest", ""), "stime", request.param("stime", ""), "grade",
					request.param("grade", ""), "time", Items.now()));
			return Json.ok("提交成功");
		});
	}

	/** The courses of the request's skill and tutor (all when absent), by watchers when ranked. */
	private static List<JsonObject> courseRows(Request request, boolean ranked) {
		Store store = request.store;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement element : store.list("courses")) {
			JsonObject course = element.getAsJsonObject();
			if (request.param("skill", Json.str(course, "skill")).equals(Json.str(course, "skill"))
					&& request.param("tutor", Json.str(course, "tutorid")).equals(Json.str(course, "tutorid"))) {
				rows.add(courseRow(store, course));
			}
		}
		if (ranked) {
			rows.sort((a, b) -> Double.compare(Json.num(b, "watchnum"), Json.num(a, "watchnum")));
		}
		return rows;
	}

	private static JsonObject courseRow(Store store, JsonObject course) {
		JsonObject tutor = Items.tutor(store, course);
		JsonObject row = Json.pick(course, "id", "title", "description", "limage");
		row.addProperty("watchnum", AccountRoutes.watchnum(store, course));
		row.addProperty("price", price(course));
		row.addProperty("detailurl", Items.detailLink(store, "course", Json.str(course, "id")));
		row.addProperty("tutorname", Json.str(tutor, "name"));
		row.addProperty("tutoridentity", Json.str(tutor, "title"));
		row.addProperty("tutoravatar", Json.str(tutor, "avatar"));
		return row;
	}

	private static String price(JsonObject item) {
		return Json.num(item, "price") > 0 ? "¥" + Json.str(item, "price") : "免费";
	}

	/** A course for the player: the button is learn when owned, else receive (free) or buy. */
	private static JsonObject courseDetail(Request request) {
		Store store = request.store;
		JsonObject course = store.need("courses", request, "id");
		String id = Json.str(course, "id");
		JsonObject user = request.user();
		boolean owned = AccountRoutes.owns(user, "course", id);
		String btn = owned ? "learn" : Json.num(course, "price") > 0 ? "buy" : "receive";
		JsonObject tutor = Items.tutor(store, course);
		JsonArray lessons = Json.array(course, "lessons");
		JsonObject history = user == null ? null : Json.byId(Json.array(user, "history"), id);
		JsonArray watched = history == null ? new JsonArray() : Json.array(history, "vids");
		JsonArray lessonRows = new JsonArray();
		int seconds = 0;
		for (JsonElement element : lessons) {
			JsonObject lesson = element.getAsJsonObject();
			JsonObject row = Json.pick(lesson, "duration", "vid", "title", "url", "filesize");
			row.addProperty("albumid", id);
			row.addProperty("percent", watched.contains(lesson.get("vid")) ? 100 : 0);
			lessonRows.add(row);
			String[] minutesSeconds = Json.str(lesson, "duration").split(":");
			seconds += Integer.parseInt(minutesSeconds[0]) * 60 + Integer.parseInt(minutesSeconds[1]);
		}
		JsonArray tries = new JsonArray();
		if (lessons.size() > 0) {
			tries.add(Json.pick(lessons.get(0).getAsJsonObject(), "title", "url", "vid"));
		}
		String link = Items.detailLink(store, "course", id);
		return Json.obj("e", Json.OK, "m", "", "id", id, "title", Json.str(course, "title"), "short",
				Json.str(course, "short"), "image", Json.str(course, "image"), "notenum", "0", "price",
				(int) Json.num(course, "price"), "btn", btn, "btn_text",
				owned ? "开始学习" : "buy".equals(btn) ? "立即购买 " + price(course) : "免费领取", "buy",
				ShopRoutes.buyLink(store, "course", id), "receive", store.link("/api/coursereceive?id=" + id),
				"product_type", 1, "addfav", AccountRoutes.isFav(user, "course", id) ? "" : AccountRoutes.favLink(store, "course", id),
				"summary", Json.str(course, "short"), "introduce", Json.str(course, "description"), "playtime",
				seconds / 60 + "分钟", "indate", Json.str(course, "indate") + "天", "share_content",
				Json.str(course, "title") + " " + link, "watchnum", AccountRoutes.watchnum(store, course), "commentcount", 0,
				"tutor", Json.obj("uid", Json.str(tutor, "id"), "name", Json.str(tutor, "name"), "title", Json.str(tutor, "title"),
						"image", Json.str(tutor, "avatar"), "url", Items.detailLink(store, "tutor", Json.str(tutor, "id")),
						"description", Json.str(tutor, "description")),
				"try", tries, "course", lessonRows);
	}

	private static JsonArray campuses(Request request) {
		JsonArray campuses = new JsonArray();
		for (JsonElement element : request.store.list("campuses")) {
			if (request.param("city", Json.str(element.getAsJsonObject(), "city")).equals(Json.str(element.getAsJsonObject(), "city"))) {
				campuses.add(element);
			}
		}
		return campuses;
	}

	/** A city's category home: its campuses with their class types, coming live classes, top courses. */
	private static JsonObject home(Request request) {
		Store store = request.store;
		String city = Request.encode(request.param("city", ""));
		JsonArray offline = new JsonArray();
		for (JsonElement element : campuses(request)) {
			JsonObject campus = element.getAsJsonObject();
			JsonArray types = new JsonArray();
			List<String> seen = new ArrayList<>();
			for (JsonElement classElement : Json.array(campus, "classes")) {
				String type = Json.str(classElement.getAsJsonObject(), "type");
				if (!seen.contains(type)) {
					seen.add(type);
					types.add(Json.obj("name", type, "url", store.link("/api/offline?campus=" + Json.str(campus, "id")
							+ "&type=" + Request.encode(type))));
				}
			}
			offline.add(Json.obj("campus", Json.str(campus, "campus"), "tel", Json.str(campus, "tel"), "ftypes", types));
		}
		JsonArray lives = new JsonArray();
		for (JsonElement element : store.list("lives")) {
			JsonObject live = element.getAsJsonObject();
			if (!"isend".equals(Items.liveStatus(live)) && lives.size() < 3) {
				JsonObject tutor = Items.tutor(store, live);
				lives.add(Json.obj("beginend", Items.beginend(live), "title", Json.str(live, "title"), "tutoridentity",
						Json.str(tutor, "title"), "tutorname", Json.str(tutor, "name"), "tutoravatar", Json.str(tutor, "avatar"),
						"url", Items.detailLink(store, "live", Json.str(live, "id"))));
			}
		}
		JsonArray courses = new JsonArray();
		for (JsonObject row : courseRows(request, true)) {
			if (courses.size() < 3) {
				courses.add(Json.pick(row, "title", "tutoridentity", "tutorname", "watchnum", "tutoravatar", "detailurl"));
			}
		}
		return Json.obj("e", Json.OK, "image", "", "liveurl", store.link("/api/homelive?city=" + city), "courseurl",
				store.link("/api/homecourse?city=" + city), "offline", offline, "course", courses, "live", lives);
	}

	/** The courses of a category home, by tutor: "expert" are the tutors (the chosen one active). */
	private static JsonObject homeCourses(Request request) {
		Store store = request.store;
		String city = "/api/homecourse?city=" + Request.encode(request.param("city", ""));
		JsonArray experts = new JsonArray();
		experts.add(expert(store, "全部", city, "all", request.param("tutor") == null));
		for (JsonElement element : store.list("tutors")) {
			JsonObject tutor = element.getAsJsonObject();
			experts.add(expert(store, Json.str(tutor, "name"), city + "&tutor=" + Json.str(tutor, "id"), "tutor",
					Json.str(tutor, "id").equals(request.param("tutor"))));
		}
		JsonObject page = Json.page(request, courseRows(request, false), PER_PAGE);
		page.add("expert", experts);
		return page;
	}

	private static JsonObject expert(Store store, String name, String path, String type, boolean active) {
		return Json.obj("name", name, "api", store.link(path), "type", type, "active", active ? "1" : "0", "img",
				store.media("/images/expert.png"), "img2", store.media("/images/expert-on.png"), "color",
				active ? "#ff6a00" : "#333333");
	}

	/** Live classes from today on, by day: [{"yyyy-MM-dd": [...]}]. */
	private static JsonArray homeLives(Request request) {
		Store store = request.store;
		Map<String, JsonArray> days = new TreeMap<>();
		for (JsonElement element : store.list("lives")) {
			JsonObject live = element.getAsJsonObject();
			String day = Json.str(live, "begintime").substring(0, 10);
			if (day.compareTo(Items.now().substring(0, 10)) < 0) {
				continue;
			}
			JsonObject tutor = Items.tutor(store, live);
			String status = Items.liveStatus(live);
			JsonObject row = Json.pick(live, "id", "title", "mtitle", "stitle", "begintime", "endtime", "tutorid");
			row.addProperty("price", price(live));
			row.addProperty("url", Items.detailLink(store, "live", Json.str(live, "id")));
			row.addProperty("beginend", Items.beginend(live));
			row.addProperty("status", status);
			row.addProperty("status_text", Items.liveStatusText(status));
			row.addProperty("tutorname", Json.str(tutor, "name"));
			row.addProperty("tutorurl", Items.detailLink(store, "tutor", Json.str(tutor, "id")));
			row.addProperty("day", day);
			days.computeIfAbsent(day, key -> new JsonArray()).add(row);
		}
		JsonArray answer = new JsonArray();
		days.forEach((day, rows) -> answer.add(Json.obj(day, rows)));
		return answer;
	}

	/** The classes of one type at a campus. */
	private static JsonArray offlineClasses(Request request) {
		JsonObject campus = request.store.need("campuses", request, "campus");
		JsonArray rows = new JsonArray();
		for (JsonElement element : Json.array(campus, "classes")) {
			JsonObject lesson = element.getAsJsonObject();
			if (request.param("type", "").equals(Json.str(lesson, "type"))) {
				rows.add(Json.obj("classname", Json.str(lesson, "classname"), "remain", remain(lesson), "beginend",
						beginend(lesson), "url", request.store.link("/api/offlineclass?id=" + Json.str(lesson, "id"))));
			}
		}
		return rows;
	}

	private static JsonObject offlineClass(Request request) {
		for (JsonElement element : request.store.list("campuses")) {
			JsonObject campus = element.getAsJsonObject();
			JsonObject lesson = Json.byId(Json.array(campus, "classes"), request.param("id", ""));
			if (lesson != null) {
				JsonObject answer = Json.pick(lesson, "classname", "studynum", "studytime", "place", "meaterial", "info");
				answer.addProperty("e", Json.OK);
				answer.addProperty("beginend", beginend(lesson));
				answer.addProperty("remain", remain(lesson));
				answer.addProperty("price", Json.str(lesson, "price"));
				answer.addProperty("mobile", Json.str(campus, "tel"));
				return answer;
			}
		}
		throw new Failure(404, "1004", "没有这个班级");
	}

	private static String remain(JsonObject lesson) {
		return String.valueOf((int) (Json.num(lesson, "studynum") - Json.num(lesson, "enrolled")));
	}

	private static String beginend(JsonObject lesson) {
		return Json.str(lesson, "begin") + "至" + Json.str(lesson, "end");
	}

	/** The tutors of a skill (all when absent); skills are the filter's choices. */
	private static JsonObject tutors(Request request) {
		Store store = request.store;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement element : store.list("tutors")) {
			JsonObject tutor = element.getAsJsonObject();
			if (request.param("skill") == null || Json.array(tutor, "skills").contains(new com.google.gson.JsonPrimitive(request.param("skill")))) {
				rows.add(Json.obj("image", Json.str(tutor, "avatar"), "description", Json.str(tutor, "description"), "tag",
						skillNames(store, tutor), "name", Json.str(tutor, "name"), "detail",
						Items.detailLink(store, "tutor", Json.str(tutor, "id"))));
			}
		}
		JsonObject page = Json.page(request, rows, PER_PAGE);
		JsonArray skills = new JsonArray();
		int index = 0;
		for (JsonElement element : store.list("courseskills")) {
			JsonObject skill = element.getAsJsonObject();
			skills.add(Json.obj("color", Json.str(skill, "color"), "index", index++, "listurl",
					store.link("/api/tutorlist?skill=" + Json.str(skill, "id")), "name", Json.str(skill, "name")));
		}
		page.add("skills", skills);
		return page;
	}

	private static String skillNames(Store store, JsonObject tutor) {
		StringBuilder names = new StringBuilder();
		for (JsonElement skill : Json.array(tutor, "skills")) {
			names.append(names.length() > 0 ? " " : "").append(Json.str(store.find("courseskills", skill.getAsString()), "name"));
		}
		return names.toString();
	}

	private static JsonObject tutorDetail(Request request) {
		Store store = request.store;
		JsonObject tutor = store.need("tutors", request, "id");
		String id = Json.str(tutor, "id");
		JsonArray tags = new JsonArray();
		for (JsonElement skill : Json.array(tutor, "skills")) {
			JsonObject known = store.find("courseskills", skill.getAsString());
			tags.add(Json.obj("name", Json.str(known, "name"), "color", Json.str(known, "color"), "listurl",
					store.link("/api/tutorlist?skill=" + skill.getAsString())));
		}
		JsonArray courses = new JsonArray();
		JsonArray lives = new JsonArray();
		for (String type : new String[] { "course", "live" }) {
			for (JsonElement element : store.list(type + "s")) {
				JsonObject item = element.getAsJsonObject();
				if (id.equals(Json.str(item, "tutorid"))) {
					JsonObject row = Json.pick(item, "id", "title", "limage", "watchnum");
					row.addProperty("detailurl", Items.detailLink(store, type, Json.str(item, "id")));
					int owners = 0;
					for (JsonElement user : store.list("users")) {
						owners += AccountRoutes.owns(user.getAsJsonObject(), type, Json.str(item, "id")) ? 1 : 0;
					}
					row.addProperty("watchnum", "live".equals(type) ? owners : AccountRoutes.watchnum(store, item));
					if ("live".equals(type)) {
						row.addProperty("limage", Json.str(item, "image"));
					}
					("live".equals(type) ? lives : courses).add(row);
				}
			}
		}
		return Json.obj("e", Json.OK, "m", "", "id", id, "name", Json.str(tutor, "name"), "short", Json.str(tutor, "description"),
				"title", Json.str(tutor, "title"), "url", Items.detailLink(store, "tutor", id), "image", Json.str(tutor, "avatar"),
				"description", Json.str(tutor, "description"), "viewpoint", Json.str(tutor, "viewpoint"), "weibonicker",
				Json.str(tutor, "weibonicker"), "weibourl", Json.str(tutor, "weibourl"), "global",
				Json.obj("curr_page", "1", "pages", "1", "prev", "", "next", ""), "tags", tags, "coursedata", courses,
				"liverecord", lives);
	}

	/** The articles whose field has that value, newest first, as the forecast screens list them. */
	private static JsonArray articleRows(Store store, String field, String value) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement element : store.list("articles")) {
			JsonObject article = element.getAsJsonObject();
			if (value.equals(Json.str(article, field))) {
				JsonObject tutor = Items.tutor(store, article);
				String link = store.link("/apiarticle/detail?id=" + Json.str(article, "id"));
				rows.add(0, Json.obj("articleid", Json.str(article, "id"), "avatar", Json.str(tutor, "avatar"), "comments",
						(int) Json.num(article, "comments"), "ctime", Json.str(article, "ctime"), "detailurl", link,
						"share_content", Json.str(article, "title") + " " + link, "title", Json.str(article, "title"),
						"uid", (int) Json.num(tutor, "id"), "username", Json.str(tutor, "name"), "views",
						(int) Json.num(article, "views"), "votes", (int) Json.num(article, "votes"), "share_title",
						Json.str(article, "title"), "share_url", link));
			}
		}
		JsonArray answer = new JsonArray();
		rows.forEach(answer::add);
		return answer;
	}

	private static JsonObject topics(Request request) {
		Store store = request.store;
		JsonArray topics = new JsonArray();
		for (JsonElement element : store.list("articletopics")) {
			JsonObject topic = Json.pick(element.getAsJsonObject(), "id", "image", "intro", "name", "views");
			topic.addProperty("lists", store.link("/apiarticle/subject?id=" + Json.str(topic, "id")));
			topics.add(topic);
		}
		return Json.obj("e", 9999, "intro", "名师整理的备考干货，按专题阅读。", "topictitle", "热门专题", "data", topics,
				"article", articleRows(store, "recommend", "1"));
	}

	/** An article's page; each reading counts a view. */
	private static String article(Request request) {
		JsonObject article = request.store.need("articles", request, "id");
		article.addProperty("views", (int) Json.num(article, "views") + 1);
		StringBuilder media = new StringBuilder();
		for (JsonElement image : Json.array(article, "images")) {
			media.append("<img src=\"").append(image.getAsString()).append("\">");
		}
		for (JsonElement audio : Json.array(article, "audios")) {
			media.append("<audio controls src=\"").append(audio.getAsString()).append("\"></audio>");
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + Json.str(article, "title") + "</title></head><body><h1>"
				+ Json.str(article, "title") + "</h1><p>" + Json.str(Items.tutor(request.store, article), "name") + " "
				+ Json.str(article, "ctime") + "</p><p>" + Json.str(article, "body") + "</p>" + media + "</body></html>";
	}

	/** The tutors' columns with their two latest posts; publish is 1 for a signed-in tutor. */
	private static JsonObject tutorColumns(Request request) {
		Store store = request.store;
		JsonArray columns = new JsonArray();
		for (JsonElement element : store.list("tutors")) {
			JsonObject tutor = element.getAsJsonObject();
			JsonArray posts = postRows(store, tutor);
			JsonArray recently = new JsonArray();
			for (int i = 0; i < Math.min(2, posts.size()); i++) {
				recently.add(Json.pick(posts.get(i).getAsJsonObject(), "ctime", "title"));
			}
			columns.add(Json.obj("id", Json.str(tutor, "id"), "name", Json.str(tutor, "name") + "的干货", "intro",
					Json.str(tutor, "description"), "tutorid", Json.str(tutor, "id"), "tutorname", Json.str(tutor, "name"),
					"tutoravatar", Json.str(tutor, "avatar"), "tutortitle", Json.str(tutor, "title"), "detailurl",
					store.link("/apiarticle/tutor?id=" + Json.str(tutor, "id")), "recently", recently));
		}
		return Json.obj("e", Json.OK, "publish", tutorOf(request) == null ? "0" : "1", "data", columns);
	}

	private static JsonObject tutorOf(Request request) {
		JsonObject user = request.user();
		for (JsonElement element : request.store.list("tutors")) {
			if (user != null && Json.str(user, "id").equals(Json.str(element.getAsJsonObject(), "uid"))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray postRows(Store store, JsonObject tutor) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : store.list("articles")) {
			JsonObject article = element.getAsJsonObject();
			if (Json.str(tutor, "id").equals(Json.str(article, "tutorid"))) {
				JsonArray images = Json.array(article, "images");
				JsonObject row = Json.pick(article, "id", "title", "ctime", "views");
				row.addProperty("detailurl", store.link("/apiarticle/detail?id=" + Json.str(article, "id")));
				row.addProperty("icon", images.size() > 0 ? images.get(0).getAsString() : Json.str(tutor, "avatar"));
				rows.add(row);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = rows.size() - 1; i >= 0; i--) {
			newestFirst.add(rows.get(i));
		}
		return newestFirst;
	}

	/** A tutor's new post: title, content, image1.. and audio1.. files; answers the tutor's column. */
	private static JsonObject post(Request request) {
		JsonObject tutor = tutorOf(request);
		if (tutor == null) {
			request.needUser();
			throw new Failure("只有名师可以发布");
		}
		String title = request.need("title", "标题不能为空");
		JsonArray images = new JsonArray();
		JsonArray audios = new JsonArray();
		for (int i = 1; request.file("image" + i) != null || request.file("audio" + i) != null; i++) {
			if (request.file("image" + i) != null) {
				images.add(request.store.keep(request.file("image" + i).bytes, request.file("image" + i).type, "jpg"));
			}
			if (request.file("audio" + i) != null) {
				audios.add(request.store.keep(request.file("audio" + i).bytes, request.file("audio" + i).type, "amr"));
			}
		}
		request.store.list("articles").add(Json.obj("id", request.store.nextId("articles"), "topicid", "", "tutorid",
				tutor.get("id"), "title", title, "body", request.param("content", ""), "ctime", Items.now(), "views", 0,
				"votes", 0, "comments", 0, "images", images, "audios", audios));
		JsonObject answer = Json.ok("发布成功");
		answer.addProperty("url", request.store.link("/apiarticle/tutor?id=" + Json.str(tutor, "id")));
		return answer;
	}
}
