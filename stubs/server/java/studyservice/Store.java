package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service's data, held in memory: loaded fresh at each start from the file named by the
 * system property studyservice.data, else from stubs/server/data.json (a test resource,
 * studyservice/data.json). Every change the app makes stays here until the service stops.
 *
 * <p>Dates in the data may be written relative to the service's start: "@day+1 19:30" is tomorrow at
 * 19:30, "@day-2" two days ago (yyyy-MM-dd), "@now-30" half an hour ago (yyyy-MM-dd HH:mm).
 */
public final class Store {
	private static final Pattern RELATIVE = Pattern.compile("@(day|now)([+-]\\d+)?(.*)", Pattern.DOTALL);

	private final JsonObject data;
	private final Map<String, Reply> files = new HashMap<>();

	private Store(JsonObject data) {
		this.data = data;
	}

	static Store load() throws IOException {
		String named = System.getProperty("studyservice.data");
		InputStream in;
		if (named != null) {
			in = Files.newInputStream(new File(named).toPath());
		} else {
			in = Store.class.getResourceAsStream("/studyservice/data.json");
			if (in == null) {
				in = Files.newInputStream(new File("stubs/server/data.json").toPath());
			}
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonElement data = JsonParser.parseReader(reader);
			resolveDays(data);
			return new Store(data.getAsJsonObject());
		}
	}

	private static void resolveDays(JsonElement element) {
		if (element.isJsonObject()) {
			for (Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				JsonElement value = entry.getValue();
				if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
					entry.setValue(new JsonPrimitive(resolveDay(value.getAsString())));
				} else {
					resolveDays(value);
				}
			}
		} else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				JsonElement value = array.get(i);
				if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
					array.set(i, new JsonPrimitive(resolveDay(value.getAsString())));
				} else {
					resolveDays(value);
				}
			}
		}
	}

	private static String resolveDay(String text) {
		Matcher matcher = RELATIVE.matcher(text);
		if (!matcher.matches()) {
			return text;
		}
		int offset = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
		return ("day".equals(matcher.group(1)) ? LocalDate.now().plusDays(offset).toString()
				: Items.format(LocalDateTime.now().plusMinutes(offset))) + matcher.group(3);
	}

	/** The whole data (the root object of data.json, with what the app has changed). */
	public JsonObject data() {
		return data;
	}

	/** A top-level list, created empty when missing. */
	public JsonArray list(String name) {
		return Json.array(data, name);
	}

	/** A top-level object, created empty when missing. */
	public JsonObject object(String name) {
		return Json.child(data, name);
	}

	/** The item of a top-level list whose "id" is id, or null. */
	public JsonObject find(String list, Object id) {
		return Json.byId(list(list), id);
	}

	/** The item of a top-level list whose id is the request's parameter; missing ends the request. */
	public JsonObject need(String list, Request request, String param) {
		JsonObject item = find(list, request.param(param, ""));
		if (item == null) {
			throw new Failure(404, "1004", "没有找到: " + list + " " + request.param(param, ""));
		}
		return item;
	}

	/** One more than the largest numeric id of a top-level list. */
	public int nextId(String list) {
		int max = 0;
		for (JsonElement item : list(list)) {
			if (item.isJsonObject()) {
				try {
					max = Math.max(max, Integer.parseInt(Json.str(item.getAsJsonObject(), "id")));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return max + 1;
	}

	/** An absolute URL of this service for a path: settings.base ("http://v.app.example") + path. */
	public String link(String path) {
		return Json.str(object("settings"), "base") + path;
	}

	/** An absolute URL of a media file (images, audio): settings.media + path. */
	public String media(String path) {
		return Json.str(object("settings"), "media") + path;
	}

	/** Keeps an uploaded file; returns the URL it is served back at. */
	public String keep(byte[] bytes, String type, String extension) {
		String path = "/files/" + (files.size() + 1) + "." + extension;
		files.put(path, Reply.file(bytes, type));
		return media(path);
	}

	/** A kept file by its path, or null. */
	public Reply kept(String path) {
		return files.get(path.toLowerCase(java.util.Locale.ROOT));
	}
}
