package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Listening corpora and the IELTS test. The corpus list of data
 * "corpus" with a zip of its clips (short WAV tones made here); the test of data "ieltstest":
 * questions, scoring of a posted answer, report, answer review and booking, kept in
 * "ieltsresults" and "ieltsorders".
 */
final class ListeningRoutes {
	private ListeningRoutes() {
	}

	static void register(Router router) {
		router.get("/apicorpus", ListeningRoutes::corpus);
		router.get("/apicorpus/pack.zip", request -> Reply.file(pack(request.store), "application/zip"));
		router.get("/apitest", ListeningRoutes::test);
		router.post("/apitest/exam", ListeningRoutes::exam);
		router.get("/apitest/report", request -> report(request, result(request)));
		router.get("/apitest/answer", request -> answers(request.store, result(request)));
		router.post("/apitest/order", ListeningRoutes::order);
	}

	/** This service's URL for a path, on the host the app asked. */
	private static String here(Request request, String path) {
		return request.scheme + "://" + request.host + path;
	}

	/** The clips' list: each audio name starts with "/" and names a file of the pack. */
	private static JsonObject corpus(Request request) {
		JsonArray data = new JsonArray();
		for (JsonElement element : Json.array(request.store.object("corpus"), "clips")) {
			JsonObject clip = element.getAsJsonObject();
			data.add(Json.obj("id", Json.str(clip, "id"), "word", Json.str(clip, "word"), "phonetic",
					Json.str(clip, "phonetic"), "meaning", Json.str(clip, "meaning"), "audio",
					"/c" + Json.str(clip, "id") + ".wav", "num", "0", "lasttime", "", "status", "0"));
		}
		return Json.obj("e", Json.OK, "audiourl", here(request, "/apicorpus/pack.zip"), "data", data);
	}

	/** A zip of one WAV per clip: a tone of the clip's pitch, 0.3 s, 8 kHz mono 16 bit. */
	static byte[] pack(Store store) throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (JsonElement element : Json.array(store.object("corpus"), "clips")) {
				JsonObject clip = element.getAsJsonObject();
				out.putNextEntry(new ZipEntry("c" + Json.str(clip, "id") + ".wav"));
				out.write(wav(Json.num(clip, "tone")));
				out.closeEntry();
			}
		}
		return zip.toByteArray();
	}

	private static byte[] wav(double hertz) {
		int rate = 8000;
		int samples = rate * 3 / 10;
		ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hertz * i / rate)));
		}
		return wav.array();
	}

	/** The test: survey choices, both parts with their questions, and the user's last result. */
	private static JsonObject test(Request request) {
		JsonObject user = request.needUser();
		JsonObject test = request.store.object("ieltstest");
		JsonObject last = lastResult(request.store, Json.str(user, "id"));
		JsonObject answer = Json.obj("e", Json.OK, "uid", Json.str(user, "id"), "title", Json.str(test, "title"),
				"examurl", here(request, "/apitest/exam"), "banner", Json.str(test, "banner"), "survey",
				test.get("survey"));
		answer.add("last", last == null ? Json.obj("id", "0", "detail", "", "q1_result", "", "q2_result", "")
				: Json.obj("id", Json.str(last, "id"), "detail", here(request, "/apitest/report?id=" + Json.str(last, "id")),
						"q1_result", partResult(test, last, "words"), "q2_result", partResult(test, last, "grammar")));
		for (String part : new String[] { "words", "grammar" }) {
			JsonObject given = test.getAsJsonObject(part);
			JsonArray questions = new JsonArray();
			for (JsonElement element : Json.array(given, "question")) {
				JsonObject question = element.getAsJsonObject();
				JsonArray answers = new JsonArray();
				JsonArray options = Json.array(question, "options");
				for (int i = 0; i < options.size(); i++) {
					answers.add(Json.obj("id", optionId(question, i), "answer", options.get(i).getAsString(), "correct",
							i == Json.num(question, "right") ? "1" : "0"));
				}
				questions.add(Json.obj("id", Json.str(question, "id"), "content", Json.str(question, "content"), "answer",
						answers));
			}
			answer.add(part, Json.obj("info", given.get("info"), "question", questions));
		}
		return answer;
	}

	private static String optionId(JsonObject question, int option) {
		return Json.str(question, "id") + "-" + (option + 1);
	}

	/**
	 * Scores a posted answer "survey ids|option ids": each option id answers its question (the last
	 * one given counts); a question with none counts as not right, and ids that name no option are
	 * kept as the survey. The result is kept and its report is the answer.
	 */
	private static Object exam(Request request) {
		JsonObject user = request.needUser();
		String given = request.need("answer", "answer 不能为空");
		JsonObject test = request.store.object("ieltstest");
		Map<String, String> questionOf = new HashMap<>();
		for (String part : new String[] { "words", "grammar" }) {
			for (JsonElement element : Json.array(test.getAsJsonObject(part), "question")) {
				JsonObject question = element.getAsJsonObject();
				for (int i = 0; i < Json.array(question, "options").size(); i++) {
					questionOf.put(optionId(question, i), Json.str(question, "id"));
				}
			}
		}
		JsonObject chosen = new JsonObject();
		JsonArray survey = new JsonArray();
		for (String id : given.split("\\|")) {
			if (questionOf.containsKey(id)) {
				chosen.addProperty(questionOf.get(id), id);
			} else if (!id.isEmpty()) {
				survey.add(id);
			}
		}
		JsonObject result = Json.obj("id", String.valueOf(request.store.nextId("ieltsresults")), "uid",
				Json.str(user, "id"), "time", Items.now(), "answer", given, "survey", survey, "chosen", chosen,
				"taketime", request.param("q1_taketime", ""));
		result.addProperty("words", right(test, chosen, "words"));
		result.addProperty("grammar", right(test, chosen, "grammar"));
		request.store.list("ieltsresults").add(result);
		return report(request, result);
	}

	private static int right(JsonObject test, JsonObject chosen, String part) {
		int right = 0;
		for (JsonElement element : Json.array(test.getAsJsonObject(part), "question")) {
			JsonObject question = element.getAsJsonObject();
			right += optionId(question, (int) Json.num(question, "right")).equals(Json.str(chosen, Json.str(question, "id")))
					? 1 : 0;
		}
		return right;
	}

	private static String partResult(JsonObject test, JsonObject result, String part) {
		JsonObject given = test.getAsJsonObject(part);
		return Json.str(given.getAsJsonObject("info"), "title") + " 答对 " + Json.str(result, part) + "/"
				+ Json.array(given, "question").size();
	}

	private static JsonObject lastResult(Store store, String uid) {
		JsonObject last = null;
		for (JsonElement element : store.list("ieltsresults")) {
			if (uid.equals(Json.str(element.getAsJsonObject(), "uid"))) {
				last = element.getAsJsonObject();
			}
		}
		return last;
	}

	/** The signed-in user's kept result named by the parameter id. */
	private static JsonObject result(Request request) {
		JsonObject user = request.needUser();
		JsonObject result = request.store.need("ieltsresults", request, "id");
		if (!Json.str(user, "id").equals(Json.str(result, "uid"))) {
			throw new Failure(404, "1004", "没有找到: ieltsresults " + request.param("id"));
		}
		return result;
	}

	/** The report of a result: each part's level by its share of right answers, the rank among all results. */
	private static JsonObject report(Request request, JsonObject result) {
		Store store = request.store;
		JsonObject test = store.object("ieltstest");
		JsonObject user = store.find("users", Json.str(result, "uid"));
		int total = (int) (Json.num(result, "words") + Json.num(result, "grammar"));
		int lower = 0;
		int others = 0;
		for (JsonElement element : store.list("ieltsresults")) {
			JsonObject other = element.getAsJsonObject();
			if (other != result) {
				others++;
				lower += Json.num(other, "words") + Json.num(other, "grammar") < total ? 1 : 0;
			}
		}
		String id = Json.str(result, "id");
		String shareUrl = here(request, "/apitest/report?id=" + id);
		JsonObject answer = Json.obj("e", Json.OK, "uid", Json.str(result, "uid"), "compare",
				"超过" + (others == 0 ? 0 : 100 * lower / others) + "%的考生", "bindmobile",
				Json.str(user, "mobile").isEmpty() ? "0" : "1", "bgimage", Json.str(test, "banner"), "detail",
				here(request, "/apitest/answer?id=" + id), "share_content",
				Json.str(test, "share") + total + "题 " + shareUrl, "share_url", shareUrl, "share_title",
				Json.str(test, "title"), "tel", Json.str(test, "tel"), "scorecolor", "#ff6143");
		for (String part : new String[] { "words", "grammar" }) {
			JsonObject given = test.getAsJsonObject(part);
			double share = Json.num(result, part) / Math.max(1, Json.array(given, "question").size());
			JsonObject level = null;
			for (JsonElement element : Json.array(given, "levels")) {
				level = element.getAsJsonObject();
				if (share * 100 < Json.num(level, "below")) {
					break;
				}
			}
			answer.add(part, Json.obj("title", Json.str(given.getAsJsonObject("info"), "title"), "intro",
					Json.str(level, "intro"), "right", Json.str(result, part), "content", Json.str(level, "content")));
		}
		JsonArray courses = new JsonArray();
		for (JsonElement element : Json.array(test, "course")) {
			JsonObject entry = element.getAsJsonObject();
			JsonObject item = Items.item(store, Json.str(entry, "type"), Json.str(entry, "id"));
			courses.add(Json.obj("title", Json.str(item, "title"), "type", Json.str(entry, "type"), "url",
					Items.detailLink(store, Json.str(entry, "type"), Json.str(entry, "id"))));
		}
		answer.add("course", courses);
		JsonArray taught = new JsonArray();
		for (JsonElement element : Json.array(test, "mianshou")) {
			JsonObject entry = element.getAsJsonObject();
			taught.add(Json.obj("title", Json.str(entry, "title"), "url",
					here(request, "/apitest/order?id=" + Json.str(entry, "id"))));
		}
		answer.add("mianshou", taught);
		return answer;
	}

	/** The review: every option with status "right" (the right one), "wrong" (chosen, not right) or "". */
	private static JsonObject answers(Store store, JsonObject result) {
		JsonObject test = store.object("ieltstest");
		JsonObject answer = Json.obj("e", Json.OK, "uid", Json.str(result, "uid"));
		for (String part : new String[] { "words", "grammar" }) {
			JsonArray questions = new JsonArray();
			for (JsonElement element : Json.array(test.getAsJsonObject(part), "question")) {
				JsonObject question = element.getAsJsonObject();
				String chosen = Json.str(result.getAsJsonObject("chosen"), Json.str(question, "id"));
				JsonArray options = Json.array(question, "options");
				JsonArray statuses = new JsonArray();
				for (int i = 0; i < options.size(); i++) {
					String id = optionId(question, i);
					statuses.add(Json.obj("id", id, "answer", options.get(i).getAsString(), "status",
							i == Json.num(question, "right") ? "right" : id.equals(chosen) ? "wrong" : ""));
				}
				questions.add(Json.obj("id", Json.str(question, "id"), "content", Json.str(question, "content"), "answer",
						statuses));
			}
			answer.add(part, Json.obj("question", questions));
		}
		return answer;
	}

	/** Books a face-to-face class of the report: with the user's bound phone, or the one posted. */
	private static JsonObject order(Request request) {
		JsonObject user = request.needUser();
		JsonObject taught = Json.byId(Json.array(request.store.object("ieltstest"), "mianshou"), request.param("id", ""));
		if (taught == null) {
			throw new Failure(404, "1004", "没有找到: mianshou " + request.param("id", ""));
		}
		String mobile = Json.str(user, "mobile");
		if (mobile.isEmpty()) {
			mobile = request.need("mobile", "手机号不能为空");
			if (!mobile.matches("1\\d{10}")) {
				throw new Failure("请输入正确的手机号码");
			}
		}
		request.store.list("ieltsorders").add(Json.obj("uid", Json.str(user, "id"), "mianshou",
				Json.str(taught, "id"), "mobile", mobile, "time", Items.now()));
		return Json.ok("预约成功");
	}
}
