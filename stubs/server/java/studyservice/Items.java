package studyservice;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * What several areas show of the same items. An item of type T is the entry of the top-level list
 * "Ts" (course -> courses, live -> lives) with that id; its detail page is at settings.detail.T + id;
 * its tutor is tutors[tutorid]; times are "yyyy-MM-dd HH:mm".
 */
public final class Items {
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private Items() {
	}

	public static String format(LocalDateTime time) {
		return MINUTE.format(time);
	}

	public static String now() {
		return format(LocalDateTime.now());
	}

	/** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (its first minute); null when neither. */
	public static LocalDateTime time(String text) {
		try {
			return text.length() <= 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text.trim(), MINUTE);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/** The item of a type by id, or null. */
	public static JsonObject item(Store store, String type, Object id) {
		return store.find(type + "s", id);
	}

	/** The URL of an item's detail answer: settings.detail.{type} + id. */
	public static String detailLink(Store store, String type, Object id) {
		return store.link(Json.str(store.object("settings").getAsJsonObject("detail"), type) + id);
	}

	/** The item's tutor (tutors[item.tutorid]), or an empty object. */
	public static JsonObject tutor(Store store, JsonObject item) {
		JsonObject tutor = store.find("tutors", Json.str(item, "tutorid"));
		return tutor == null ? new JsonObject() : tutor;
	}

	/** The icon of the item's skill (listening, speaking, reading, writing, ...). */
	public static String skillIcon(Store store, JsonObject item) {
		return store.media("/images/skill-" + Json.str(item, "skill") + ".png");
	}

	/** notbegin, isbegin or isend, from the live class's begintime and endtime and the clock. */
	public static String liveStatus(JsonObject live) {
		LocalDateTime now = LocalDateTime.now();
		LocalDateTime begin = time(Json.str(live, "begintime"));
		LocalDateTime end = time(Json.str(live, "endtime"));
		if (begin != null && now.isBefore(begin)) {
			return "notbegin";
		}
		return end != null && now.isAfter(end) ? "isend" : "isbegin";
	}

	public static String liveStatusText(String status) {
		return "notbegin".equals(status) ? "未开始" : "isend".equals(status) ? "已结束" : "直播中";
	}

	/** "MM-dd HH:mm-HH:mm" of a live class. */
	public static String beginend(JsonObject live) {
		String begin = Json.str(live, "begintime");
		String end = Json.str(live, "endtime");
		return (begin.length() > 5 ? begin.substring(5) : begin) + "-" + (end.length() > 11 ? end.substring(11) : end);
	}
}
