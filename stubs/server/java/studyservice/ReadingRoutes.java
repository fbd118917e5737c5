package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of reading analysis: books (data "books"), their chapters
 * ("chapters", bookid) and passages ("readings", chapterid) with their questions, the answers
 * sent from the answer card (kept in "readinganswers": {uid, readingid, answer, correct, total,
 * time}) and the history built from them. A choice question is answered "questionId|optionId", a
 * blank "sid|optionId" (0: left empty); an answer is right when that option's correct is "1".
 * A passage with a price shows its translation and analyses once bought (type "reading").
 */
final class ReadingRoutes {
	private ReadingRoutes() {
	}

	static void register(Router router) {
		router.get("/apimhp/books", ReadingRoutes::books);
		router.get("/apimhp/book", ReadingRoutes::book);
		router.get("/apimhp/chapter", ReadingRoutes::chapter);
		router.get("/apimhp/topic", ReadingRoutes::topic);
		router.post("/apimhp/answer", ReadingRoutes::answer);
		router.get("/apimhp/my", ReadingRoutes::history);
	}

	private static JsonObject books(Request request) {
		JsonArray items = new JsonArray();
		for (JsonElement element : request.store.list("books")) {
			JsonObject book = element.getAsJsonObject();
			items.add(Json.obj("id", (int) Json.num(book, "id"), "name", Json.str(book, "name"), "icon",
					Json.str(book, "icon"), "message", Json.str(book, "message"), "url",
					request.store.link("/apimhp/book?id=" + Json.str(book, "id"))));
		}
		return Json.obj("items", items);
	}

	private static JsonObject book(Request request) {
		Store store = request.store;
		JsonObject book = store.need("books", request, "id");
		JsonObject user = request.user();
		JsonArray chapters = new JsonArray();
		int right = 0;
		int total = 0;
		int done = 0;
		int count = 0;
		for (JsonObject chapter : children(store, "chapters", "bookid", Json.str(book, "id"))) {
			chapters.add(Json.obj("id", Json.str(chapter, "id"), "name", Json.str(chapter, "name"), "listurl",
					store.link("/apimhp/chapter?id=" + Json.str(chapter, "id"))));
			for (JsonObject reading : children(store, "readings", "chapterid", Json.str(chapter, "id"))) {
				JsonObject last = lastAnswer(store, user, reading);
				count++;
				if (last != null) {
					done++;
					right += (int) Json.num(last, "correct");
					total += (int) Json.num(last, "total");
				}
			}
		}
		return Json.obj("name", Json.str(book, "name"), "img", Json.str(book, "img"), "rightcount", right,
				"totalcount", total, "message", "已练习 " + done + "/" + count + " 篇", "percent",
				(total == 0 ? 0 : Math.round(100f * right / total)) + "%", "myurl",
				store.link("/apimhp/my?book=" + Json.str(book, "id")), "chapters", chapters);
	}

	private static JsonObject chapter(Request request) {
		Store store = request.store;
		JsonObject chapter = store.need("chapters", request, "id");
		JsonObject user = request.user();
		JsonArray articles = new JsonArray();
		for (JsonObject reading : children(store, "readings", "chapterid", Json.str(chapter, "id"))) {
			articles.add(Json.obj("id", Json.str(reading, "id"), "title", Json.str(reading, "title"), "zhtitle",
					Json.str(reading, "zhtitle"), "examtime", Json.str(reading, "examtime"), "price",
					Json.str(reading, "price"), "number", Json.str(reading, "number"), "count",
					String.valueOf(slots(reading).size()), "isbuy", bought(user, reading) ? "1" : "0", "detailurl",
					store.link("/apimhp/topic?id=" + Json.str(reading, "id"))));
		}
		return Json.obj("articles", articles);
	}

	private static JsonObject topic(Request request) {
		Store store = request.store;
		JsonObject reading = store.need("readings", request, "id");
		String id = Json.str(reading, "id");
		JsonObject topic = Json.pick(reading, "title", "number", "zhtitle", "examtime", "guide", "price", "currency",
				"questionimage", "questionintro", "analysis", "content", "question");
		topic.addProperty("buy", bought(request.user(), reading) ? "" : "rmb".equals(Json.str(reading, "currency"))
				? ShopRoutes.buyLink(store, "reading", id) : ShopRoutes.coinsLink(store, "reading", id));
		topic.addProperty("examurl", store.link("/apimhp/answer?id=" + id));
		topic.addProperty("share_content", "我在示例学堂做阅读解析 " + Json.str(reading, "title") + " "
				+ store.link("/apimhp/topic?id=" + id) + " ");
		return topic;
	}

	/** Scores the answer card: every slot of the passage counts, a missing or empty one as wrong. */
	private static JsonObject answer(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		JsonObject reading = store.need("readings", request, "id");
		String sent = request.need("answer", "没有答案");
		Map<String, String> chosen = new HashMap<>();
		for (String pair : sent.split("&")) {
			String[] parts = pair.split("\\|", 2);
			if (parts.length == 2) {
				chosen.put(parts[0], parts[1]);
			}
		}
		Map<String, JsonArray> slots = slots(reading);
		int right = 0;
		for (Map.Entry<String, JsonArray> slot : slots.entrySet()) {
			JsonObject option = Json.byId(slot.getValue(), chosen.getOrDefault(slot.getKey(), "0"));
			right += option != null && "1".equals(Json.str(option, "correct")) ? 1 : 0;
		}
		store.list("readinganswers").add(Json.obj("uid", Json.str(user, "id"), "readingid", Json.str(reading, "id"),
				"answer", sent, "correct", right, "total", slots.size(), "time", Items.now()));
		String link = store.link("/apimhp/topic?id=" + Json.str(reading, "id"));
		return Json.obj("e", Json.OK, "m", "", "totalquestion", String.valueOf(slots.size()), "correctcount",
				String.valueOf(right), "message", right == slots.size() ? "全部答对，太棒了！" : "继续加油！",
				"share_title", Json.str(reading, "title"), "share_url", link, "share_content",
				"我在示例学堂阅读解析答对了 " + right + "/" + slots.size() + " 题 " + link + " ");
	}

	/** The user's passages by chapter: progress notbegin, learning (answered, not all right) or win. */
	private static JsonObject history(Request request) {
		JsonObject user = request.needUser();
		Store store = request.store;
		JsonArray data = new JsonArray();
		int won = 0;
		for (JsonElement element : store.list("chapters")) {
			JsonObject chapter = element.getAsJsonObject();
			if (request.param("book") != null && !request.param("book").equals(Json.str(chapter, "bookid"))) {
				continue;
			}
			JsonArray articles = new JsonArray();
			for (JsonObject reading : children(store, "readings", "chapterid", Json.str(chapter, "id"))) {
				JsonObject last = lastAnswer(store, user, reading);
				String progress = last == null ? "notbegin"
						: Json.num(last, "correct") == Json.num(last, "total") ? "win" : "learning";
				won += "win".equals(progress) ? 1 : 0;
				articles.add(Json.obj("id", Json.str(reading, "id"), "number", Json.str(reading, "number"), "progress",
						progress, "detailurl", store.link("/apimhp/topic?id=" + Json.str(reading, "id"))));
			}
			data.add(Json.obj("id", Json.str(chapter, "id"), "name", Json.str(chapter, "name"), "articles", articles));
		}
		return Json.obj("message", "已全对 " + won + " 篇", "share_content",
				"我在示例学堂阅读解析全对了 " + won + " 篇 " + store.link("/apimhp/books") + " ", "data", data);
	}

	/** The answer slots of a passage in order: question id or blank sid -> its options. */
	private static Map<String, JsonArray> slots(JsonObject reading) {
		Map<String, JsonArray> slots = new java.util.LinkedHashMap<>();
		for (JsonElement element : Json.array(reading, "question")) {
			JsonObject question = element.getAsJsonObject();
			if ("选择题".equals(Json.str(question, "category"))) {
				slots.put(Json.str(question, "id"), Json.array(question, "answer"));
			} else {
				for (JsonElement blank : Json.array(question, "answer")) {
					slots.put(Json.str(blank.getAsJsonObject(), "sid"), Json.array(blank.getAsJsonObject(), "answer"));
				}
			}
		}
		return slots;
	}

	private static boolean bought(JsonObject user, JsonObject reading) {
		return Json.num(reading, "price") == 0 || AccountRoutes.owns(user, "reading", Json.str(reading, "id"));
	}

	private static JsonObject lastAnswer(Store store, JsonObject user, JsonObject reading) {
		JsonObject last = null;
		for (JsonElement element : store.list("readinganswers")) {
			JsonObject answer = element.getAsJsonObject();
			if (user != null && Json.str(answer, "uid").equals(Json.str(user, "id"))
					&& Json.str(answer, "readingid").equals(Json.str(reading, "id"))) {
				last = answer;
			}
		}
		return last;
	}

	private static List<JsonObject> children(Store store, String list, String parentKey, String parentId) {
		List<JsonObject> children = new ArrayList<>();
		for (JsonElement element : store.list(list)) {
			if (Json.str(element.getAsJsonObject(), parentKey).equals(parentId)) {
				children.add(element.getAsJsonObject());
			}
		}
		return children;
	}
}
