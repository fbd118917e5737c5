/*
 * Serves the speaking-practice routes from the in-memory Store once register has bound each path
 * to its handler. Handlers read and edit the top-level lists spokenQuestions, spokenAudios,
 * spokenFavs, spokenPlaces, spokenRecalls and spokenCities, and end a request by throwing Failure.
 * Most handlers answer a JSON object with "e" set to Json.OK; the recall page is plain HTML. Links
 * in replies are built with store.link, so they point back at this service. Uploaded files are
 * held by Store.keep, and /spokenaudio/ paths get silent AMR built from the stored duration.
 */
package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Speaking practice: the question bank "spokenQuestions" (part 1 by tag,
 * part 2 topics with their part 3 questions by "parent"), recordings "spokenAudios" (uploaded files
 * are kept and served back; "stars" holds who liked one, "seen" how many stars its author has seen),
 * key notes "spokenFavs", exam cities and sites "spokenCities", a user's sites "spokenPlaces" and
 * exam recalls "spokenRecalls". The heat of a tag is how often recalls name its questions.
 */
final class SpokenRoutes {
	private static final String API = "/apiforecast/";

	private SpokenRoutes() {
	}

	static void register(Router router) {
		router.get(API + "expertSpeak", SpokenRoutes::home);
		router.get(API + "taglist", SpokenRoutes::tags);
		router.get(API + "practice", SpokenRoutes::practice);
		router.post(API + "uploadaudio", SpokenRoutes::upload);
		router.get(API + "fav", request -> {
			JsonObject user = request.needUser();
			int id = question(request.store, request.param("questionid", "")).get("id").getAsInt();
			if (fav(request.store, user, id) == null) {
				request.store.list("spokenFavs").add(Json.obj("uid", Json.str(user, "id"), "questionid", id));
			}
			return Json.ok("已加入重点");
		});
		router.get(API + "delfav", request -> {
			request.store.list("spokenFavs").remove(fav(request.store, request.needUser(), request.intParam("questionid", 0)));
			return Json.ok("已删除");
		});
		router.get(API + "favlist", SpokenRoutes::favlist);
		router.get(API + "star", request -> {
			JsonObject user = request.needUser();
			JsonArray stars = Json.array(request.store.need("spokenAudios", request, "audioid"), "stars");
			if (!stars.contains(user.get("id"))) {
				stars.add(user.get("id"));
			}
			return Json.obj("e", Json.OK, "m", "", "startnum", stars.size());
		});
		router.get(API + "audios", SpokenRoutes::comments);
		router.get(API + "profile", SpokenRoutes::profile);
		router.get(API + "myAudio", SpokenRoutes::myAudio);
		router.get(API + "placeQuestion", SpokenRoutes::placeQuestion);
		router.get(API + "myplace", SpokenRoutes::myplace);
		router.get(API + "saveplace", SpokenRoutes::saveplace);
		router.get(API + "delplace", request -> {
			JsonObject mine = myPlace(request.store, request.needUser(), request.param("place", ""));
			if (mine == null) {
				throw new Failure("没有这个考点");
			}
			request.store.list("spokenPlaces").remove(mine);
			return Json.ok("已删除");
		});
		router.get(API + "addquestion", request -> Json.obj("e", Json.OK, "data", Json.obj("saveurl",
				request.store.link(API + "savequestion"), "places", places(request.store), "exmatimes",
				request.store.list("spokenExamtimes"))));
		router.post(API + "savequestion", SpokenRoutes::saveRecall);
		router.get(API + "myimpression", SpokenRoutes::myRecalls);
		router.get(API + "delimpression", request -> {
			JsonObject recall = request.store.need("spokenRecalls", request, "id");
			if (!Json.str(recall, "uid").equals(Json.str(request.needUser(), "id"))) {
				throw new Failure("只能删除自己的回忆");
			}
			request.store.list("spokenRecalls").remove(recall);
			return Json.ok("已删除");
		});
		router.get("/spokenrecall/*", request -> {
			JsonObject recall = request.store.find("spokenRecalls", request.path.replaceFirst(".*/", ""));
			if (recall == null) {
				throw new Failure(404, "404", "no recall " + request.path);
			}
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(recall, "place")
					+ "</title></head><body><h3>" + Json.str(recall, "place") + " " + Json.str(recall, "examtime")
					+ "</h3><p>" + Json.str(recall, "impression") + "</p><p>" + Json.str(recall, "question1") + "</p><p>"
					+ Json.str(recall, "question2") + "</p><p>" + Json.str(recall, "question3") + "</p></body></html>";
		});
		// The seeded recordings: an AMR header and silent frames, one second per 50 frames.
		router.get("/spokenaudio/*", request -> {
			JsonObject audio = request.store.find("spokenAudios", request.path.replaceFirst(".*/(\\d+)\\.amr$", "$1"));
			if (audio == null) {
				throw new Failure(404, "404", "no audio " + request.path);
			}
			byte[] amr = new byte[6 + 32 * 50 * Integer.parseInt(Json.str(audio, "duration"))];
			System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
			for (int i = 6; i < amr.length; i += 32) {
				amr[i] = 0x3c;
			}
			return Reply.file(amr, "audio/amr");
		});
	}

	/** The home: the week's most active speakers, the exam cities on the map and the link to my sites. */
	private static JsonObject home(Request request) {
		Store store = request.store;
		Map<String, Integer> counts = new LinkedHashMap<>();
		LocalDateTime weekAgo = LocalDateTime.now().minusDays(7);
		for (JsonObject audio : all(store, "spokenAudios")) {
			if (Items.time(Json.str(audio, "ctime")).isAfter(weekAgo)) {
				counts.merge(Json.str(audio, "uid"), 1, Integer::sum);
			}
		}
		List<Map.Entry<String, Integer>> ranking = new ArrayList<>(counts.entrySet());
		ranking.sort((a, b) -> b.getValue() - a.getValue());
		JsonArray data = new JsonArray();
		for (Map.Entry<String, Integer> entry : ranking) {
			JsonObject user = store.find("users", entry.getKey());
			if (user != null) {
				data.add(Json.obj("avatar", avatar(store, user), "username", name(user), "location", Json.str(user, "city"),
						"speak_num", String.valueOf(entry.getValue()), "tip", "本周录音 " + entry.getValue() + " 条",
						"profile", profileLink(store, user)));
			}
		}
		JsonArray maps = new JsonArray();
		for (JsonObject city : all(store, "spokenCities")) {
			int recalls = 0;
			for (JsonObject recall : all(store, "spokenRecalls")) {
				recalls += Json.str(recall, "city").equals(Json.str(city, "city")) ? 1 : 0;
			}
			maps.add(Json.obj("city", Json.str(city, "city"), "url", store.link(API + "placeQuestion?city="
					+ Request.encode(Json.str(city, "city"))), "lon", Json.str(city, "lon"), "lat", Json.str(city, "lat"),
					"text", Json.array(city, "addr").size() + " 个考点，" + recalls + " 条回忆"));
		}
		return Json.obj("e", Json.OK, "title", "本周口语达人", "data", data, "maps", maps, "myplace", store.link(API + "myplace"));
	}

	/** The tags of a part (1, or 2 for part 2 topics) with their question count and heat, hottest first. */
	private static JsonObject tags(Request request) {
		Store store = request.store;
		String part = request.param("type", "1");
		Map<String, JsonObject> tags = new LinkedHashMap<>();
		for (JsonObject question : all(store, "spokenQuestions")) {
			if (!Json.str(question, "part").equals(part)) {
				continue;
			}
			String tag = Json.str(question, "tag");
			String url = "1".equals(part) ? practiceLink(store, "1", "tag=" + Request.encode(tag))
					: practiceLink(store, "2", "id=" + Json.str(question, "id"));
			JsonObject row = tags.computeIfAbsent(tag, t -> Json.obj("tag", t, "url", url, "num", 0, "weight", 0));
			row.addProperty("num", row.get("num").getAsInt() + 1);
			row.addProperty("weight", Math.min(10, row.get("weight").getAsInt() + 2 * recallsNaming(store, question)));
		}
		List<JsonObject> rows = new ArrayList<>(tags.values());
		rows.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
		JsonArray data = new JsonArray();
		for (JsonObject row : rows) {
			data.add(Json.obj("tag", Json.str(row, "tag"), "url", Json.str(row, "url"), "num", Json.str(row, "num"),
					"weight", Json.str(row, "weight")));
		}
		return Json.obj("e", Json.OK, "tip", ("1".equals(part) ? "Part 1" : "Part 2 & 3") + " 高频话题|按考场回忆热度排列",
				"favlist", store.link(API + "favlist?type=" + part), "data", data);
	}

	/**
	 * Questions to practise. Part 1: the questions of a tag, of a list of ids, or up to five of all
	 * (shuffled when random=1). Part 2: one topic a page with its part 3 questions, by id, else the
	 * first topic (random=1: any).
	 */
	private static JsonObject practice(Request request) {
		Store store = request.store;
		JsonObject user = request.user();
		List<JsonObject> questions = new ArrayList<>();
		String part = request.param("type", "1");
		for (JsonObject question : all(store, "spokenQuestions")) {
			if (Json.str(question, "part").equals(part)) {
				questions.add(question);
			}
		}
		if ("2".equals(part)) {
			if (questions.isEmpty()) {
				throw new Failure("没有题目");
			}
			int index = questions.indexOf(request.param("id") != null ? question(store, request.param("id"))
					: questions.get("1".equals(request.param("random")) ? new Random().nextInt(questions.size()) : 0));
			if (index < 0) {
				throw new Failure("不是 Part 2 的题目");
			}
			JsonObject topic = questions.get(index);
			JsonObject data = practiceItem(store, user, topic);
			data.remove("audios");
			data.addProperty("audios_url", store.link(API + "audios?questionid=" + Json.str(topic, "id")));
			JsonArray qa = new JsonArray();
			for (JsonObject question : all(store, "spokenQuestions")) {
				if (Json.str(question, "parent").equals(Json.str(topic, "id"))) {
					JsonObject mine = myAudio(store, user, question);
					qa.add(Json.obj("questionid", question.get("id"), "record_duration", question.get("record_duration"),
							"req", Json.str(question, "req"), "question", Json.str(question, "question"), "answerid",
							question.get("id"), "answer", Json.str(question, "answer"), "author", Json.str(question, "answer_author"),
							"audio_url", Json.str(mine, "url"), "audio_duration", Json.str(mine, "duration"), "audio_size",
							Json.str(mine, "size"), "audio_ctime", Json.str(mine, "ctime"), "audios_url",
							store.link(API + "audios?questionid=" + Json.str(question, "id")), "share_content",
							share(store, question), "share_weixin", Json.str(question, "question")));
				}
			}
			data.add("qa", qa);
			JsonObject global = Json.obj("rows", questions.size(), "curr", index + 1,
					"pre", index > 0 ? practiceLink(store, "2", "id=" + Json.str(questions.get(index - 1), "id")) : "",
					"next", index + 1 < questions.size() ? practiceLink(store, "2", "id=" + Json.str(questions.get(index + 1), "id")) : "");
			return Json.obj("e", Json.OK, "m", "", "global", global, "data", data);
		}
		List<JsonObject> chosen = new ArrayList<>();
		if (request.param("tag") != null) {
			for (JsonObject question : questions) {
				if (Json.str(question, "tag").equals(request.param("tag"))) {
					chosen.add(question);
				}
			}
		} else if (request.param("ids") != null) {
			for (String id : request.param("ids").split(",")) {
				chosen.add(question(store, id));
			}
		} else {
			chosen.addAll(questions);
			if ("1".equals(request.param("random"))) {
				Collections.shuffle(chosen);
			}
			chosen = chosen.subList(0, Math.min(5, chosen.size()));
		}
		JsonArray data = new JsonArray();
		for (JsonObject question : chosen) {
			data.add(practiceItem(store, user, question));
		}
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	private static JsonObject practiceItem(Store store, JsonObject user, JsonObject question) {
		JsonObject mine = myAudio(store, user, question);
		JsonArray audios = new JsonArray();
		for (JsonObject audio : all(store, "spokenAudios")) {
			if (Json.str(audio, "questionid").equals(Json.str(question, "id")) && audio != mine) {
				audios.add(comment(store, audio, "author"));
			}
		}
		return Json.obj("questionid", question.get("id"), "tag", Json.str(question, "tag"), "question",
				Json.str(question, "question"), "description", Json.str(question, "description"), "req", Json.str(question, "req"),
				"fav", store.link(API + "fav?questionid=" + Json.str(question, "id")), "answerid", question.get("id"),
				"answer", Json.str(question, "answer"), "answer_author", Json.str(question, "answer_author"),
				"record_duration", question.get("record_duration"), "share_content", share(store, question),
				"share_weixin", Json.str(question, "question"), "myaudio", Json.pick(mine == null ? new JsonObject() : mine,
						"url", "ctime", "duration", "size"), "audios", audios);
	}

	/** A recording as others see it; nameField is "author" in practice answers, "username" in comments. */
	private static JsonObject comment(Store store, JsonObject audio, String nameField) {
		JsonObject author = store.find("users", Json.str(audio, "uid"));
		int stars = Json.array(audio, "stars").size();
		return Json.obj("uid", Json.str(audio, "uid"), nameField, name(author), "avatar", avatar(store, author), "url",
				Json.str(audio, "url"), "ctime", Json.str(audio, "ctime"), "duration", Json.str(audio, "duration"), "size",
				Json.str(audio, "size"), "startnum", stars, "star", store.link(API + "star?audioid=" + Json.str(audio, "id")),
				"recommend", stars >= 2 ? store.media("/images/spoken-recommend.png") : "", "profile", profileLink(store, author));
	}

	/** A recording: the file is kept; it becomes the user's recording of that question. AMR is 1600 bytes a second. */
	private static JsonObject upload(Request request) {
		JsonObject user = request.needUser();
		Request.Upload file = request.file("audio");
		if (file == null || file.bytes.length == 0) {
			throw new Failure("没有录音文件");
		}
		JsonObject question = question(request.store, request.param("questionid", ""));
		String url = request.store.keep(file.bytes, "audio/amr", "amr");
		JsonObject audio = myAudio(request.store, user, question);
		if (audio == null) {
			audio = Json.obj("id", request.store.nextId("spokenAudios"), "uid", user.get("id"), "questionid", question.get("id"),
					"stars", new JsonArray(), "seen", 0);
			request.store.list("spokenAudios").add(audio);
		}
		audio.addProperty("url", url);
		audio.addProperty("duration", String.valueOf(Math.max(1, (file.bytes.length - 6 + 1599) / 1600)));
		audio.addProperty("size", String.valueOf(file.bytes.length));
		audio.addProperty("ctime", Items.now());
		return Json.obj("e", Json.OK, "m", "上传成功", "url", url);
	}

	private static JsonObject favlist(Request request) {
		Store store = request.store;
		JsonObject user = request.needUser();
		JsonArray data = new JsonArray();
		for (JsonObject fav : all(store, "spokenFavs")) {
			JsonObject question = store.find("spokenQuestions", Json.str(fav, "questionid"));
			if (Json.str(fav, "uid").equals(Json.str(user, "id"))
					&& Json.str(question, "part").equals(request.param("type", "1"))) {
				data.add(Json.obj("title", Json.str(question, "question"), "url", "1".equals(request.param("type", "1"))
						? practiceLink(store, "1", "tag=" + Request.encode(Json.str(question, "tag")))
						: practiceLink(store, "2", "id=" + Json.str(question, "id")), "questionid", question.get("id"),
						"delurl", store.link(API + "delfav?questionid=" + Json.str(question, "id"))));
			}
		}
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	/** Everyone's recordings of a question, most liked first. */
	private static JsonObject comments(Request request) {
		List<JsonObject> audios = new ArrayList<>();
		String id = Json.str(question(request.store, request.param("questionid", "")), "id");
		for (JsonObject audio : all(request.store, "spokenAudios")) {
			if (Json.str(audio, "questionid").equals(id)) {
				audios.add(audio);
			}
		}
		audios.sort((a, b) -> Json.array(b, "stars").size() - Json.array(a, "stars").size());
		JsonArray data = new JsonArray();
		for (JsonObject audio : audios) {
			data.add(comment(request.store, audio, "username"));
		}
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	private static JsonObject profile(Request request) {
		Store store = request.store;
		JsonObject user = store.need("users", request, "uid");
		JsonArray list = new JsonArray();
		for (JsonObject audio : all(store, "spokenAudios")) {
			if (Json.str(audio, "uid").equals(Json.str(user, "id"))) {
				list.add(recording(store, audio));
			}
		}
		return Json.obj("e", Json.OK, "m", "", "data", Json.obj("uid", Json.str(user, "id"), "username", name(user), "avatar",
				avatar(store, user), "info", (Json.str(user, "city") + " " + Json.str(user, "aim")).trim() + " · " + list.size()
						+ " 条录音", "audiolist", list));
	}

	private static JsonObject recording(Store store, JsonObject audio) {
		JsonObject question = store.find("spokenQuestions", Json.str(audio, "questionid"));
		return Json.obj("id", Json.str(audio, "id"), "ctime", Json.str(audio, "ctime"), "duration", Json.str(audio, "duration"),
				"tag", Json.str(question, "tag"), "questionid", Json.str(question, "id"), "question", Json.str(question, "question"),
				"answerid", Json.str(question, "id"), "url", Json.str(audio, "url"), "type", Json.str(question, "part"),
				"starnum", String.valueOf(Json.array(audio, "stars").size()));
	}

	/** My recordings with who liked them; last_plus is the likes since I last looked. */
	private static JsonObject myAudio(Request request) {
		Store store = request.store;
		JsonObject user = request.needUser();
		JsonArray data = new JsonArray();
		for (JsonObject audio : all(store, "spokenAudios")) {
			if (!Json.str(audio, "uid").equals(Json.str(user, "id"))) {
				continue;
			}
			List<String> names = new ArrayList<>();
			for (JsonElement uid : Json.array(audio, "stars")) {
				names.add(name(store.find("users", uid.getAsString())));
			}
			int stars = names.size();
			JsonObject row = recording(store, audio);
			row.remove("type");
			row.remove("starnum");
			row.addProperty("usernames", String.join("、", names));
			row.addProperty("num", String.valueOf(stars));
			row.addProperty("last_plus", String.valueOf(stars - (int) Json.num(audio, "seen")));
			audio.addProperty("seen", stars);
			data.add(row);
		}
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	/** A city's recalls: its sites (cell 0 is all of them, the asked one active), exam dates and recalls. */
	private static JsonObject placeQuestion(Request request) {
		Store store = request.store;
		JsonObject city = cityOf(store, request.param("city", ""));
		if (city == null) {
			throw new Failure("没有这个城市");
		}
		String place = request.param("place", "");
		JsonArray placedata = new JsonArray();
		placedata.add(Json.obj("place", "全部", "placeid", "0", "active", place.isEmpty() ? "1" : "0"));
		JsonArray addr = city.getAsJsonArray("addr");
		for (int i = 0; i < addr.size(); i++) {
			placedata.add(Json.obj("place", addr.get(i).getAsString(), "placeid", String.valueOf(i + 1), "active",
					addr.get(i).getAsString().equals(place) ? "1" : "0"));
		}
		JsonArray datedata = new JsonArray();
		datedata.add(Json.obj("date", "全部", "active", "1"));
		JsonArray data = new JsonArray();
		List<String> dates = new ArrayList<>();
		for (JsonObject recall : all(store, "spokenRecalls")) {
			if (Json.str(recall, "city").equals(Json.str(city, "city"))) {
				data.add(recallRow(store, recall));
				if (!dates.contains(Json.str(recall, "examtime"))) {
					dates.add(Json.str(recall, "examtime"));
					datedata.add(Json.obj("date", Json.str(recall, "examtime"), "active", "0"));
				}
			}
		}
		return Json.obj("e", Json.OK, "m", "", "title", Json.str(city, "city") + "考场回忆", "placedata", placedata,
				"datedata", datedata, "data", data);
	}

	private static JsonObject recallRow(Store store, JsonObject recall) {
		JsonObject author = store.find("users", Json.str(recall, "uid"));
		JsonObject row = Json.pick(recall, "uid", "ctime", "examtime", "place", "impression", "question1", "qid1", "question2",
				"qid2", "question3", "qid3");
		JsonArray addr = cityOf(store, Json.str(recall, "city")).getAsJsonArray("addr");
		int audios = 0;
		List<String> ids = new ArrayList<>();
		for (String qid : new String[] { Json.str(recall, "qid1"), Json.str(recall, "qid2"), Json.str(recall, "qid3") }) {
			if (!qid.isEmpty()) {
				ids.add(qid);
				for (JsonObject audio : all(store, "spokenAudios")) {
					audios += Json.str(audio, "questionid").equals(qid) ? 1 : 0;
				}
			}
		}
		row.addProperty("examtimestamp", Items.time(Json.str(recall, "examtime")).atZone(ZoneId.systemDefault()).toEpochSecond());
		row.addProperty("audionum", audios);
		row.addProperty("username", name(author));
		row.addProperty("avatar", avatar(store, author));
		int placeid = 0;
		for (int i = 0; i < addr.size(); i++) {
			placeid = addr.get(i).getAsString().equals(Json.str(recall, "place")) ? i + 1 : placeid;
		}
		row.addProperty("placeid", String.valueOf(placeid));
		row.addProperty("say", "");
		row.addProperty("sayimg", "");
		row.addProperty("url1", practiceLink(store, "1", "ids=" + String.join(",", ids)));
		return row;
	}

	private static JsonObject myplace(Request request) {
		Store store = request.store;
		JsonObject user = request.needUser();
		JsonArray myplaces = new JsonArray();
		for (JsonObject mine : all(store, "spokenPlaces")) {
			JsonObject city = cityOf(store, Json.str(mine, "place"));
			if (Json.str(mine, "uid").equals(Json.str(user, "id")) && city != null) {
				String place = Request.encode(Json.str(mine, "place"));
				myplaces.add(Json.obj("place", Json.str(mine, "place"), "delurl", store.link(API + "delplace?place=" + place),
						"url", store.link(API + "placeQuestion?city=" + Request.encode(Json.str(city, "city")) + "&place=" + place)));
			}
		}
		JsonArray myquestion = new JsonArray();
		for (JsonObject recall : all(store, "spokenRecalls")) {
			if (Json.str(recall, "uid").equals(Json.str(user, "id"))) {
				JsonObject row = recallRow(store, recall);
				row.remove("audionum");
				myquestion.add(row);
			}
		}
		return Json.obj("e", Json.OK, "m", "", "saveurl", store.link(API + "saveplace"), "myplaces", myplaces, "places",
				places(store), "exmatimes", store.list("spokenExamtimes"), "myquestion", myquestion);
	}

	private static JsonObject saveplace(Request request) {
		JsonObject user = request.needUser();
		String place = utf8(request.need("place", "请选择考点"));
		if (cityOf(request.store, place) == null || place.equals(Json.str(cityOf(request.store, place), "city"))) {
			throw new Failure("没有这个考点");
		}
		if (myPlace(request.store, user, place) != null) {
			throw new Failure("已经添加过这个考点");
		}
		request.store.list("spokenPlaces").add(Json.obj("uid", user.get("id"), "place", place));
		return Json.ok("添加成功");
	}

	/**
	 * A recall: a site (or a city), an exam date, an impression and up to three questions. A question
	 * already in the part 1 bank (same text) is linked; a new one joins the bank under "考场回忆".
	 */
	private static JsonObject saveRecall(Request request) {
		Store store = request.store;
		JsonObject user = request.needUser();
		JsonObject city = cityOf(store, request.need("place", "请选择考点"));
		if (city == null) {
			throw new Failure("没有这个考点");
		}
		if (Items.time(request.need("examtime", "请选择考试时间")) == null) {
			throw new Failure("考试时间不对");
		}
		JsonObject recall = Json.obj("id", store.nextId("spokenRecalls"), "uid", user.get("id"), "city", Json.str(city, "city"),
				"place", request.param("place").trim(), "examtime", request.param("examtime"), "impression",
				request.param("impression", ""), "ctime", Items.now());
		boolean any = false;
		for (int n = 1; n <= 3; n++) {
			String text = request.param("question" + n, "").trim();
			recall.addProperty("question" + n, text);
			recall.addProperty("qid" + n, text.isEmpty() ? "" : Json.str(bankQuestion(store, text), "id"));
			any |= !text.isEmpty();
		}
		if (!any) {
			throw new Failure("请填写至少一个考题");
		}
		store.list("spokenRecalls").add(recall);
		String url = store.link("/spokenrecall/" + Json.str(recall, "id"));
		return Json.obj("e", Json.OK, "m", "发布成功", "share_text", "我在" + Json.str(recall, "place") + "的雅思口语考题回忆 " + url + " ",
				"share_url", url);
	}

	private static JsonObject bankQuestion(Store store, String text) {
		for (JsonObject question : all(store, "spokenQuestions")) {
			if (Json.str(question, "part").equals("1") && Json.str(question, "question").equalsIgnoreCase(text)) {
				return question;
			}
		}
		int id = Math.max(store.nextId("spokenQuestions"), 1);
		JsonObject question = Json.obj("id", id, "part", 1, "tag", "考场回忆", "question", text, "description", "", "answer", "",
				"answer_author", "", "record_duration", 30);
		store.list("spokenQuestions").add(question);
		return question;
	}

	private static JsonObject myRecalls(Request request) {
		Store store = request.store;
		JsonObject user = request.needUser();
		JsonArray data = new JsonArray();
		for (JsonObject recall : all(store, "spokenRecalls")) {
			if (Json.str(recall, "uid").equals(Json.str(user, "id"))) {
				data.add(Json.obj("impressions", Json.str(recall, "impression"), "place", Json.str(recall, "place"), "examtime",
						Json.str(recall, "examtime"), "delurl", store.link(API + "delimpression?id=" + Json.str(recall, "id")),
						"url", Json.str(recallRow(store, recall), "url1")));
			}
		}
		return Json.obj("e", Json.OK, "m", "", "data", data);
	}

	private static List<JsonObject> all(Store store, String list) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement item : store.list(list)) {
			items.add(item.getAsJsonObject());
		}
		return items;
	}

	private static JsonObject question(Store store, String id) {
		JsonObject question = store.find("spokenQuestions", id);
		if (question == null) {
			throw new Failure(404, "1004", "没有这道题: " + id);
		}
		return question;
	}

	/** The user's latest recording of a question, or null. */
	private static JsonObject myAudio(Store store, JsonObject user, JsonObject question) {
		JsonObject found = null;
		for (JsonObject audio : all(store, "spokenAudios")) {
			if (user != null && Json.str(audio, "uid").equals(Json.str(user, "id"))
					&& Json.str(audio, "questionid").equals(Json.str(question, "id"))) {
				found = audio;
			}
		}
		return found;
	}

	private static JsonObject fav(Store store, JsonObject user, int questionid) {
		for (JsonObject fav : all(store, "spokenFavs")) {
			if (Json.str(fav, "uid").equals(Json.str(user, "id")) && Json.str(fav, "questionid").equals(String.valueOf(questionid))) {
				return fav;
			}
		}
		return null;
	}

	private static JsonObject myPlace(Store store, JsonObject user, String place) {
		for (JsonObject mine : all(store, "spokenPlaces")) {
			if (Json.str(mine, "uid").equals(Json.str(user, "id")) && Json.str(mine, "place").equals(place)) {
				return mine;
			}
		}
		return null;
	}

	/** The city named, or the city one of whose sites is named; null when neither. */
	private static JsonObject cityOf(Store store, String cityOrPlace) {
		for (JsonObject city : all(store, "spokenCities")) {
			if (Json.str(city, "city").equals(cityOrPlace) || Json.array(city, "addr").contains(new JsonPrimitive(cityOrPlace))) {
				return city;
			}
		}
		return null;
	}

	private static JsonArray places(Store store) {
		JsonArray places = new JsonArray();
		for (JsonObject city : all(store, "spokenCities")) {
			places.add(Json.pick(city, "city", "addr"));
		}
		return places;
	}

	private static int recallsNaming(Store store, JsonObject question) {
		int count = 0;
		for (JsonObject recall : all(store, "spokenRecalls")) {
			for (int n = 1; n <= 3; n++) {
				count += Json.str(recall, "qid" + n).equals(Json.str(question, "id")) ? 1 : 0;
			}
		}
		return count;
	}

	/** The app appends a site to the save URL unencoded: its UTF-8 bytes arrive read as ISO-8859-1. */
	private static String utf8(String value) {
		return value.chars().allMatch(c -> c <= 0xff) && value.chars().anyMatch(c -> c >= 0x80)
				? new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : value;
	}

	private static String practiceLink(Store store, String part, String query) {
		return store.link(API + "practice?type=" + part + "&" + query);
	}

	private static String share(Store store, JsonObject question) {
		return "我在练习雅思口语：" + Json.str(question, "question") + " "
				+ practiceLink(store, Json.str(question, "part"), "ids=" + Json.str(question, "id")) + " ";
	}

	private static String profileLink(Store store, JsonObject user) {
		return store.link(API + "profile?uid=" + Json.str(user, "id"));
	}

	private static String name(JsonObject user) {
		return Json.str(user, "nickname").isEmpty() ? Json.str(user, "username") : Json.str(user, "nickname");
	}

	private static String avatar(Store store, JsonObject user) {
		return store.link("/avatar/show?uid=" + Json.str(user, "id"));
	}
}
