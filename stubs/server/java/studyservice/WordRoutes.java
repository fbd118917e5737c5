package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Words: tutor intro, placement test and error book, word home, study with its logs,
 * learning plan, weekly rank, report form, word game with scores and rank, and the check-in share.
 *
 * <p>Data: "wordbooks" [{id,title,intro}], "wordlist" [{id,categoryid (book),word,..,trans[],synonyms[]}],
 * "wordapp" (texts, test, plans), "wordlogs" [{uid,kind (test|recite),timestamp,minutes,data[{id,cateid,
 * mistakes}]}], "wordgamescores" [{uid,gameid,score,duration,content,time}], "wordstate" {uid: {book,plan}},
 * "checkins". Questions are made from the word list: the other words give the wrong options.
 */
final class WordRoutes {
	private static final String[] MODS = { "enzh", "zhen", "audioen", "write", "synonyms" };

	private WordRoutes() {
	}

	static void register(Router router) {
		router.get("/apiword/gets", request -> {
			JsonObject gets = app(request).getAsJsonObject("gets").deepCopy();
			gets.addProperty("e", Json.OK);
			return gets;
		});
		router.get("/apiword", WordRoutes::index);
		router.get("/apiword/test", WordRoutes::test);
		router.post("/apiword/testlog", WordRoutes::testlog);
		router.get("/apiword/testwrong", WordRoutes::testwrong);
		router.get("/apiword/recite", WordRoutes::recite);
		router.post("/apiword/recitelog", WordRoutes::recitelog);
		router.get("/apiword/plan", WordRoutes::plan);
		router.post("/apiword/plan", WordRoutes::choosePlan);
		router.get("/apiword/rank", WordRoutes::rank);
		router.get("/apiword/report", WordRoutes::report);
		router.get("/apiword/game", WordRoutes::game);
		router.post("/apiword/gamescore", WordRoutes::gamescore);
		router.get("/apiword/gamerank", WordRoutes::gamerank);
		router.get("/apiword/gamestudy", WordRoutes::gamestudy);
		router.post("/apicheckin/checkin", WordRoutes::checkin);
	}

	private static JsonObject app(Request request) {
		return request.store.object("wordapp");
	}

	private static String uid(JsonObject user) {
		return Json.str(user, "id");
	}

	private static String avatar(Request request, JsonObject user) {
		return request.store.link("/avatar/show?uid=" + uid(user));
	}

	private static JsonObject state(Request request, JsonObject user) {
		return Json.child(request.store.object("wordstate"), uid(user));
	}

	/** The user's logs of a kind (test or recite), oldest first. */
	private static List<JsonObject> logs(Request request, String uid, String kind) {
		List<JsonObject> logs = new ArrayList<>();
		for (JsonElement element : request.store.list("wordlogs")) {
			JsonObject log = element.getAsJsonObject();
			if (Json.str(log, "uid").equals(uid) && Json.str(log, "kind").equals(kind)) {
				logs.add(log);
			}
		}
		return logs;
	}

	/** Ids of the words the user has finished studying. */
	private static Set<String> learned(Request request, String uid) {
		Set<String> ids = new LinkedHashSet<>();
		for (JsonObject log : logs(request, uid, "recite")) {
			for (JsonElement entry : log.getAsJsonArray("data")) {
				ids.add(Json.str(entry.getAsJsonObject(), "id"));
			}
		}
		return ids;
	}

	private static JsonObject word(Request request, String id) {
		return request.store.find("wordlist", id);
	}

	private static List<JsonObject> book(Request request, String bookId) {
		List<JsonObject> words = new ArrayList<>();
		for (JsonElement element : request.store.list("wordlist")) {
			if (Json.str(element.getAsJsonObject(), "categoryid").equals(bookId)) {
				words.add(element.getAsJsonObject());
			}
		}
		return words;
	}

	private static String activeBook(Request request, JsonObject user) {
		String book = Json.str(state(request, user), "book");
		return book.isEmpty() ? Json.str(request.store.list("wordbooks").get(0).getAsJsonObject(), "id") : book;
	}

	private static String trans(JsonObject word) {
		return word.getAsJsonArray("trans").get(0).getAsString();
	}

	/** Three other words than this one, by list order after it. */
	private static List<JsonObject> others(Request request, JsonObject word) {
		JsonArray all = request.store.list("wordlist");
		int at = 0;
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getAsJsonObject() == word) {
				at = i;
			}
		}
		List<JsonObject> others = new ArrayList<>();
		for (int i = 1; i < all.size() && others.size() < 3; i++) {
			others.add(all.get((at + i) % all.size()).getAsJsonObject());
		}
		return others;
	}

	/** A question of one mode: the right option ends in "01", the others in "00". */
	private static JsonObject question(Request request, JsonObject word, String mod) {
		List<String> options = new ArrayList<>();
		String quest;
		String tip;
		if ("synonyms".equals(mod)) {
			quest = Json.str(word, "additional");
			tip = "选出可以替换 " + Json.str(word, "word") + " 的词";
			options.add(word.getAsJsonArray("synonyms").get(0).getAsString() + "_" + trans(word) + "_01");
			for (JsonObject other : others(request, word)) {
				options.add(other.getAsJsonArray("synonyms").get(0).getAsString() + "_" + trans(other) + "_00");
			}
		} else if ("enzh".equals(mod) || "audioen".equals(mod)) {
			quest = Json.str(word, "word");
			tip = "enzh".equals(mod) ? "选出正确的中文释义" : "听音选出正确的中文释义";
			options.add(trans(word) + "01");
			for (JsonObject other : others(request, word)) {
				options.add(trans(other) + "00");
			}
		} else {
			quest = trans(word);
			tip = "zhen".equals(mod) ? "选出正确的英文单词" : "拼出这个单词";
			options.add(Json.str(word, "word") + "01");
			for (JsonObject other : others(request, word)) {
				options.add(Json.str(other, "word") + "00");
			}
		}
		return Json.obj("mod", mod, "tip", tip, "quest", quest, "list", options);
	}

	/** A word as the study and test screens read it, with questions of the given modes. */
	private static JsonObject studyWord(Request request, JsonObject word, boolean review, String... mods) {
		JsonObject entry = Json.pick(word, "id", "categoryid", "word", "additional", "illustration", "eng_phonetic",
				"usa_phonetic", "trans");
		entry.addProperty("review", review ? "1" : "0");
		entry.addProperty("eng_sound", request.store.media("/sounds/" + Json.str(word, "word") + "-uk.mp3"));
		entry.addProperty("usa_sound", request.store.media("/sounds/" + Json.str(word, "word") + "-us.mp3"));
		JsonArray testing = new JsonArray();
		for (String mod : mods) {
			testing.add(question(request, word, mod));
		}
		entry.add("testing", testing);
		return entry;
	}

	/** Group sizes of at most three words, e.g. 4 words give "3,1". */
	private static String slices(int size) {
		StringBuilder slices = new StringBuilder();
		for (int left = size; left > 0; left -= 3) {
			slices.append(slices.length() == 0 ? "" : ",").append(Math.min(3, left));
		}
		return slices.length() == 0 ? "0" : slices.toString();
	}

	private static JsonObject wordList(String title, String message, String slices, String totaluser, JsonArray data) {
		return Json.obj("e", Json.OK, "m", "", "title", title, "message", message, "slices", slices, "totaluser",
				totaluser, "data", data);
	}

	private static JsonObject index(Request request) {
		JsonObject user = request.needUser();
		JsonObject app = app(request);
		String book = activeBook(request, user);
		Set<String> learned = learned(request, uid(user));
		int fresh = 0;
		for (JsonObject word : book(request, book)) {
			fresh += learned.contains(Json.str(word, "id")) ? 0 : 1;
		}
		JsonArray menu = new JsonArray();
		menu.add(Json.obj("title", "单词游戏", "intro", "最高分 " + bestScore(request, uid(user), "1"), "action", "去挑战",
				"type", "game", "url", request.store.link("/apiword/game?gameid=1")));
		menu.add(Json.obj("title", "我的成绩单", "intro", "已学 " + learned.size() + " 词", "action", "查看", "type", "report",
				"url", request.store.link("/apiword/report?uid=" + uid(user))));
		menu.add(Json.obj("title", "本周词霸榜", "intro", "第 " + myRank(request, uid(user)) + " 名", "action", "查看",
				"type", "rank", "url", request.store.link("/apiword/rank")));
		JsonArray more = new JsonArray();
		more.add(Json.obj("icon", request.store.media("/images/word-test.png"), "title", "词汇测试", "type", "ceshi", "url",
				request.store.link("/apiword/test")));
		more.add(Json.obj("icon", request.store.media("/images/word-plan.png"), "title", "学习计划", "type", "plan", "url",
				request.store.link("/apiword/plan")));
		more.add(Json.obj("icon", request.store.media("/images/word-gets.png"), "title", "单词导学", "type", "gets", "url",
				request.store.link("/apiword/gets")));
		more.add(Json.obj("icon", request.store.media("/images/word-corpus.png"), "title", "听力语料", "type", "corpus", "url",
				request.store.link("/apicorpus")));
		JsonArray wordmenu = new JsonArray();
		for (JsonElement element : request.store.list("wordbooks")) {
			JsonObject entry = Json.pick(element.getAsJsonObject(), "title", "intro");
			String id = Json.str(element.getAsJsonObject(), "id");
			entry.addProperty("active", id.equals(book) ? "1" : "0");
			entry.addProperty("url", request.store.link("/apiword/recite?cate=" + id));
			wordmenu.add(entry);
		}
		return Json.obj("e", Json.OK, "intro", Json.str(app, "intro"), "tip", Json.str(app, "tip"), "btn",
				Json.str(app, "btn"), "new", "新词 " + fresh, "old", "复习 " + learned.size(), "menu", menu, "more", more,
				"wordmenu", wordmenu);
	}

	/** The placement test: every word once, asked English to Chinese, in one group. */
	private static JsonObject test(Request request) {
		request.needUser();
		JsonArray data = new JsonArray();
		for (JsonElement word : request.store.list("wordlist")) {
			data.add(studyWord(request, word.getAsJsonObject(), false, "enzh"));
		}
		Set<String> testers = new LinkedHashSet<>();
		for (JsonElement log : request.store.list("wordlogs")) {
			if ("test".equals(Json.str(log.getAsJsonObject(), "kind"))) {
				testers.add(Json.str(log.getAsJsonObject(), "uid"));
			}
		}
		JsonObject test = app(request).getAsJsonObject("test");
		return wordList(Json.str(test, "title"), Json.str(test, "message"), String.valueOf(data.size()),
				"已有 " + testers.size() + " 人参加测试", data);
	}

	/** A posted log {timestamp,timestampEnd,data[{id,cateid,mistakes}]}, kept for the user. */
	private static JsonObject keepLog(Request request, JsonObject user, String kind) {
		JsonObject posted;
		try {
			posted = JsonParser.parseString(request.need("log", "log 不能为空")).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Failure("log 格式有误");
		}
		long start = (long) Json.num(posted, "timestamp");
		long end = (long) Json.num(posted, "timestampEnd");
		JsonObject log = Json.obj("uid", uid(user), "kind", kind, "timestamp",
				Items.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault())), "started",
				start, "minutes", Math.max(0, (end - start) / 60000), "data", posted.getAsJsonArray("data"));
		JsonArray logs = request.store.list("wordlogs");
		for (int i = logs.size() - 1; i >= 0; i--) {
			JsonObject old = logs.get(i).getAsJsonObject();
			// the app posts a study run again on each pause: the later post replaces the earlier one
			if (Json.str(old, "uid").equals(uid(user)) && Json.str(old, "started").equals(String.valueOf(start))) {
				logs.remove(i);
			}
		}
		logs.add(log);
		return log;
	}

	/** The test result: a mistakes value "1" is a right answer, "0" a wrong one. */
	private static JsonObject testlog(Request request) {
		JsonObject user = request.needUser();
		JsonObject log = keepLog(request, user, "test");
		Map<String, int[]> books = new LinkedHashMap<>();
		int right = 0;
		int wrong = 0;
		for (JsonElement element : log.getAsJsonArray("data")) {
			JsonObject entry = element.getAsJsonObject();
			boolean isRight = "1".equals(Json.str(entry, "mistakes"));
			right += isRight ? 1 : 0;
			wrong += isRight ? 0 : 1;
			books.computeIfAbsent(Json.str(entry, "cateid"), id -> new int[2])[isRight ? 0 : 1]++;
		}
		List<String> good = new ArrayList<>();
		List<String> weak = new ArrayList<>();
		for (Map.Entry<String, int[]> book : books.entrySet()) {
			String title = Json.str(request.store.find("wordbooks", book.getKey()), "title");
			(book.getValue()[0] >= book.getValue()[1] ? good : weak).add(title);
		}
		int size = right + wrong;
		int vocabulary = size == 0 ? 0 : 8000 * right / size;
		JsonObject data = Json.obj("right", String.valueOf(right), "wrong", String.valueOf(wrong), "result",
				"你的词汇量约 <font color='#ff5534'>" + vocabulary + "</font>", "result_tip",
				vocabulary >= 6000 ? "词汇基础不错，可以直接开始背词" : "建议从核心词开始", "right_category", String.join("、", good),
				"wrong_category", String.join("、", weak), "right_title", "掌握较好", "wrong_title", "需要加强", "wrongword",
				wrong == 0 ? "" : request.store.link("/apiword/testwrong"));
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	/** Ids of the words answered wrong in the user's last test. */
	private static List<String> testWrongIds(Request request, JsonObject user) {
		List<String> ids = new ArrayList<>();
		List<JsonObject> tests = logs(request, uid(user), "test");
		if (!tests.isEmpty()) {
			for (JsonElement entry : tests.get(tests.size() - 1).getAsJsonArray("data")) {
				if (!"1".equals(Json.str(entry.getAsJsonObject(), "mistakes"))) {
					ids.add(Json.str(entry.getAsJsonObject(), "id"));
				}
			}
		}
		return ids;
	}

	private static JsonObject testwrong(Request request) {
		JsonArray data = new JsonArray();
		for (String id : testWrongIds(request, request.needUser())) {
			JsonObject word = word(request, id);
			data.add(Json.obj("id", id, "word", Json.str(word, "word"), "meaning", String.join("；",
					new com.google.gson.Gson().fromJson(word.get("trans"), String[].class))));
		}
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	/** Words to study: a book (cate, which becomes the user's book), the test's or the game's wrong words. */
	private static JsonObject recite(Request request) {
		JsonObject user = request.needUser();
		String mod = request.param("mod", "");
		List<JsonObject> words = new ArrayList<>();
		String title;
		if ("testwrong".equals(mod)) {
			for (String id : testWrongIds(request, user)) {
				words.add(word(request, id));
			}
			title = "测试错词";
		} else if ("gamewrong".equals(mod)) {
			for (JsonElement element : request.store.list("wordlist")) {
				if (gameWrongWords(request, uid(user), null).contains(Json.str(element.getAsJsonObject(), "word"))) {
					words.add(element.getAsJsonObject());
				}
			}
			title = "游戏错词";
		} else {
			String book = request.param("cate", activeBook(request, user));
			if (request.store.find("wordbooks", book) == null) {
				throw new Failure("没有这个词库");
			}
			state(request, user).addProperty("book", book);
			words = book(request, book);
			title = Json.str(request.store.find("wordbooks", book), "title");
		}
		Set<String> learned = learned(request, uid(user));
		JsonArray data = new JsonArray();
		for (JsonObject word : words) {
			data.add(studyWord(request, word, learned.contains(Json.str(word, "id")), MODS));
		}
		return wordList(title, "共 " + data.size() + " 词", slices(data.size()), "", data);
	}

	private static JsonObject recitelog(Request request) {
		JsonObject user = request.needUser();
		JsonObject log = keepLog(request, user, "recite");
		int words = log.getAsJsonArray("data").size();
		String content = "我今天背会了 " + words + " 个单词，累计 " + learned(request, uid(user)).size() + " 个";
		return Json.obj("e", Json.OK, "m", "", "data", Json.obj("avatar", avatar(request, user), "tip", "本次学会 " + words
				+ " 个单词，用时 " + Json.str(log, "minutes") + " 分钟", "share_content", content, "share_url",
				request.store.link("/apiword/report?uid=" + uid(user)), "share_title", "我的背单词成绩"));
	}

	/** The plans: the chosen one (else the first) has status "1"; suggest spreads the words left over its days. */
	private static JsonObject plan(Request request) {
		JsonObject user = request.needUser();
		String chosen = Json.str(state(request, user), "plan");
		int left = request.store.list("wordlist").size() - learned(request, uid(user)).size();
		JsonArray schedule = new JsonArray();
		JsonArray plans = app(request).getAsJsonArray("plans");
		for (int i = 0; i < plans.size(); i++) {
			JsonObject plan = plans.get(i).getAsJsonObject();
			int days = (int) Json.num(plan, "days");
			String date = LocalDate.now().plusDays(days).toString();
			boolean on = chosen.isEmpty() ? i == 0 : Json.str(plan, "name").equals(chosen);
			schedule.add(Json.obj("name", Json.str(plan, "name"), "date", date, "days", "距考试 " + days + " 天",
					"suggest", "每天 " + Math.max(1, (left + days - 1) / days) + " 个新词", "status", on ? "1" : "0"));
		}
		return Json.obj("e", Json.OK, "title", "选择你的备考周期", "url", request.store.link("/apiword/plan"), "schedule",
				schedule);
	}

	private static JsonObject choosePlan(Request request) {
		JsonObject user = request.needUser();
		String date = request.need("date", "请选择学习计划");
		for (JsonElement element : app(request).getAsJsonArray("plans")) {
			JsonObject plan = element.getAsJsonObject();
			if (LocalDate.now().plusDays((long) Json.num(plan, "days")).toString().equals(date)) {
				state(request, user).addProperty("plan", Json.str(plan, "name"));
				return Json.ok("已选择" + Json.str(plan, "name"));
			}
		}
		throw new Failure("没有这个学习计划");
	}

	/** Words each user learned this week (logs of the last 7 days), most first. */
	private static List<Map.Entry<String, Integer>> weekRank(Request request) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonElement element : request.store.list("users")) {
			counts.put(uid(element.getAsJsonObject()), 0);
		}
		LocalDateTime since = LocalDateTime.now().minusDays(7);
		for (JsonElement element : request.store.list("wordlogs")) {
			JsonObject log = element.getAsJsonObject();
			if ("recite".equals(Json.str(log, "kind")) && Items.time(Json.str(log, "timestamp")).isAfter(since)) {
				counts.merge(Json.str(log, "uid"), log.getAsJsonArray("data").size(), Integer::sum);
			}
		}
		List<Map.Entry<String, Integer>> rank = new ArrayList<>(counts.entrySet());
		rank.sort((a, b) -> b.getValue() - a.getValue());
		return rank;
	}

	private static int myRank(Request request, String uid) {
		List<Map.Entry<String, Integer>> rank = weekRank(request);
		for (int i = 0; i < rank.size(); i++) {
			if (rank.get(i).getKey().equals(uid)) {
				return i + 1;
			}
		}
		return rank.size() + 1;
	}

	private static JsonObject rank(Request request) {
		JsonObject user = request.needUser();
		JsonArray rank = new JsonArray();
		int mine = 0;
		for (Map.Entry<String, Integer> entry : weekRank(request)) {
			JsonObject ranked = request.store.find("users", entry.getKey());
			rank.add(Json.obj("avatar", avatar(request, ranked), "username", Json.str(ranked, "nickname"), "num",
					entry.getValue() + "词", "url", request.store.link("/apiword/report?uid=" + entry.getKey())));
			mine = entry.getKey().equals(uid(user)) ? entry.getValue() : mine;
		}
		return Json.obj("e", Json.OK, "avatar", avatar(request, user), "username", Json.str(user, "nickname"), "myrank",
				"本周第 " + myRank(request, uid(user)) + " 名，学会 " + mine + " 词", "rank", rank);
	}

	/** A user's report: study days and minutes, words, best game score, growth of 7 days, strong and weak books. */
	private static JsonObject report(Request request) {
		request.needUser();
		JsonObject user = request.store.need("users", request, "uid");
		List<JsonObject> logs = logs(request, uid(user), "recite");
		Set<String> days = new LinkedHashSet<>();
		long minutes = 0;
		Map<String, int[]> books = new LinkedHashMap<>();
		for (JsonObject log : logs) {
			days.add(Json.str(log, "timestamp").substring(0, 10));
			minutes += (long) Json.num(log, "minutes");
			for (JsonElement element : log.getAsJsonArray("data")) {
				JsonObject entry = element.getAsJsonObject();
				int mistakes = 0;
				for (String count : Json.str(entry, "mistakes").split(",")) {
					mistakes += count.trim().isEmpty() ? 0 : Integer.parseInt(count.trim());
				}
				books.computeIfAbsent(Json.str(entry, "cateid"), id -> new int[2])[mistakes == 0 ? 0 : 1]++;
			}
		}
		JsonArray mygrow = new JsonArray();
		for (int back = 6; back >= 0; back--) {
			LocalDate day = LocalDate.now().minusDays(back);
			int num = 0;
			for (JsonObject log : logs) {
				num += Json.str(log, "timestamp").startsWith(day.toString()) ? log.getAsJsonArray("data").size() : 0;
			}
			mygrow.add(Json.obj("day", day.toString().substring(5), "num", String.valueOf(num)));
		}
		JsonArray welltags = new JsonArray();
		JsonArray badtags = new JsonArray();
		for (JsonElement element : request.store.list("wordbooks")) {
			int[] counts = books.getOrDefault(Json.str(element.getAsJsonObject(), "id"), new int[2]);
			String tag = Json.str(element.getAsJsonObject(), "title");
			welltags.add(Json.obj("tag", tag, "num", String.valueOf(counts[0])));
			badtags.add(Json.obj("tag", tag, "num", String.valueOf(counts[1])));
		}
		int words = learned(request, uid(user)).size();
		String last = logs.isEmpty() ? "还没有背过单词" : "最近学习 " + Json.str(logs.get(logs.size() - 1), "timestamp");
		return Json.obj("e", Json.OK, "uid", uid(user), "days", String.valueOf(days.size()), "minutes",
				String.valueOf(minutes), "words", String.valueOf(words), "gamescore", bestScore(request, uid(user), "1"),
				"gettime", last, "share_content", "我已坚持背单词 " + days.size() + " 天，学会 " + words + " 个单词", "mygrow",
				mygrow, "welltags", welltags, "badtags", badtags);
	}

	private static List<JsonObject> scores(Request request, String uid, String gameid) {
		List<JsonObject> scores = new ArrayList<>();
		for (JsonElement element : request.store.list("wordgamescores")) {
			JsonObject score = element.getAsJsonObject();
			if ((uid == null || Json.str(score, "uid").equals(uid)) && Json.str(score, "gameid").equals(gameid)) {
				scores.add(score);
			}
		}
		return scores;
	}

	private static String bestScore(Request request, String uid, String gameid) {
		int best = 0;
		for (JsonObject score : scores(request, uid, gameid)) {
			best = Math.max(best, (int) Json.num(score, "score"));
		}
		return String.valueOf(best);
	}

	/** The game's words: each English word with its meaning first and three others' after it. */
	private static JsonObject game(Request request) {
		JsonObject user = request.needUser();
		String gameid = request.param("gameid", "1");
		JsonArray words = new JsonArray();
		JsonArray all = request.store.list("wordlist");
		for (int i = 0; i < all.size() && i < (int) Json.num(app(request), "gamewords"); i++) {
			JsonObject word = all.get(i).getAsJsonObject();
			List<String> zh = new ArrayList<>();
			zh.add(trans(word));
			for (JsonObject other : others(request, word)) {
				zh.add(trans(other));
			}
			words.add(Json.obj("en", Json.str(word, "word"), "zh", zh));
		}
		return Json.obj("e", Json.OK, "bestscore", bestScore(request, uid(user), gameid), "rankurl",
				request.store.link("/apiword/gamerank?gameid=" + gameid), "scoreurl",
				request.store.link("/apiword/gamescore?gameid=" + gameid), "words", words);
	}

	private static JsonObject gamescore(Request request) {
		JsonObject user = request.needUser();
		String gameid = request.param("gameid", "1");
		int score = request.intParam("score", -1);
		if (score < 0) {
			throw new Failure("成绩有误");
		}
		List<JsonObject> others = scores(request, null, gameid);
		int beaten = 0;
		for (JsonObject other : others) {
			beaten += Json.num(other, "score") < score ? 1 : 0;
		}
		int percent = others.isEmpty() ? 100 : 100 * beaten / others.size();
		JsonArray list = request.store.list("wordgamescores");
		int id = list.size() + 1;
		list.add(Json.obj("id", id, "uid", uid(user), "gameid", gameid, "score", String.valueOf(score), "duration",
				request.param("duration", "0"), "content", request.param("content", ""), "time", Items.now()));
		return Json.obj("e", Json.OK, "uid", uid(user), "avatar", avatar(request, user), "compare", "超过了 " + percent
				+ "% 的玩家", "score", "本局得分 <font color='#ff5534'>" + score + "</font>", "share_content",
				"我在单词游戏中得了 " + score + " 分", "wordslist", request.store.link("/apiword/gamestudy?gameid=" + gameid
						+ "&score=" + id));
	}

	private static JsonObject gamerank(Request request) {
		request.needUser();
		Map<String, Integer> best = new LinkedHashMap<>();
		for (JsonObject score : scores(request, null, request.param("gameid", "1"))) {
			best.merge(Json.str(score, "uid"), (int) Json.num(score, "score"), Math::max);
		}
		List<Map.Entry<String, Integer>> ordered = new ArrayList<>(best.entrySet());
		ordered.sort((a, b) -> b.getValue() - a.getValue());
		JsonArray rank = new JsonArray();
		for (Map.Entry<String, Integer> entry : ordered) {
			JsonObject ranked = request.store.find("users", entry.getKey());
			rank.add(Json.obj("avatar", avatar(request, ranked), "username", Json.str(ranked, "nickname"), "score",
					String.valueOf(entry.getValue())));
		}
		return Json.obj("e", Json.OK, "rank", rank);
	}

	/** Words the user missed in a game: in one round (score id) or in all of them. */
	private static Set<String> gameWrongWords(Request request, String uid, String scoreId) {
		Set<String> words = new LinkedHashSet<>();
		for (JsonObject score : scores(request, uid, request.param("gameid", "1"))) {
			if (scoreId == null || Json.str(score, "id").equals(scoreId)) {
				for (String word : Json.str(score, "content").split(",")) {
					if (!word.trim().isEmpty()) {
						words.add(word.trim());
					}
				}
			}
		}
		return words;
	}

	private static JsonObject gamestudy(Request request) {
		JsonObject user = request.needUser();
		JsonArray words = new JsonArray();
		for (String en : gameWrongWords(request, uid(user), request.param("score"))) {
			for (JsonElement element : request.store.list("wordlist")) {
				if (Json.str(element.getAsJsonObject(), "word").equals(en)) {
					words.add(Json.obj("en", en, "zh", trans(element.getAsJsonObject())));
				}
			}
		}
		return Json.obj("e", Json.OK, "uid", uid(user), "words", words);
	}

	/** The check-in share: one check-in a day counts; the answer tells how many days in a row. */
	private static JsonObject checkin(Request request) {
		JsonObject user = request.needUser();
		String today = LocalDate.now().toString();
		JsonArray checkins = request.store.list("checkins");
		Set<String> days = new LinkedHashSet<>();
		for (JsonElement element : checkins) {
			if (Json.str(element.getAsJsonObject(), "uid").equals(uid(user))) {
				days.add(Json.str(element.getAsJsonObject(), "day"));
			}
		}
		boolean first = days.add(today);
		if (first) {
			checkins.add(Json.obj("uid", uid(user), "day", today, "platform", request.param("platform", "")));
		}
		int row = 0;
		while (days.contains(LocalDate.now().minus(row, ChronoUnit.DAYS).toString())) {
			row++;
		}
		return Json.obj("e", Json.OK, "msg", first ? "打卡成功" : "今天已经打过卡了", "dakatext", "已连续打卡 " + row + " 天",
				"toastmsg", first ? "打卡成功，已连续 " + row + " 天" : "今天已经打过卡了");
	}
}
