/*
 * Registers the shell routes on Router: the upgrade object straight from the store, the watch log
 * parser, the home and recommend feeds built from store data and Items helpers, generated images,
 * lesson videos and kept files. registerPages adds the catch-all HTML page route, which must reach
 * Router after every other area's routes. watchlog stores every entry that has at least seven
 * fields. For a known user and course it then passes field 2, field 1, fields 3 and 4 as formatted
 * times, and fields 6 and 5 to AccountRoutes.watched. video answers filesize bytes whose values
 * are each offset's low byte, honours only the start of a Range header, and then answers 206 with
 * Content-Range. image draws a solid 96 by 96 PNG whose hue comes from the path's hash.
 */
package studyservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Start and shell: update check, watch log, home and recommend feeds, images, uploaded
 * files and web pages.
 */
final class ShellRoutes {
	private ShellRoutes() {
	}

	static void register(Router router) {
		router.get("/api/androidupgrade", request -> request.store.object("upgrade"));
		router.post("/watchlog/add", ShellRoutes::watchlog);
		router.get("/api/index", ShellRoutes::index);
		router.get("/api/recommend", ShellRoutes::recommend);
		router.get("/images/*", request -> image(request.path));
		router.get("/video/*", ShellRoutes::video);
		router.get("/files/*", request -> {
			Reply kept = request.store.kept(Router.normal(request.path));
			if (kept == null) {
				throw new Failure(404, "404", "no file " + request.path);
			}
			return kept;
		});
	}

	/** After every area: the web pages of data "pages", by path. */
	static void registerPages(Router router) {
		router.get("/*", request -> {
			JsonObject page = request.store.object("pages").getAsJsonObject(request.path);
			if (page == null) {
				throw new Failure(404, "404", "no route for " + request.method + " " + request.path);
			}
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(page, "title")
					+ "</title></head><body><h3>" + Json.str(page, "title") + "</h3><p>" + Json.str(page, "body")
					+ "</p></body></html>";
		});
	}

	/**
	 * The watch log: entries "device|uid,vid,albumid,enter,exit,duration,exitpos,bits,model;" (times in
	 * Unix seconds). Each is kept and becomes the user's history of that course (album).
	 */
	private static JsonObject watchlog(Request request) {
		String log = request.need("log", "log 不能为空");
		int kept = 0;
		for (String entry : log.split(";")) {
			String[] deviceAndFields = entry.split("\\|", 2);
			String[] fields = deviceAndFields.length < 2 ? new String[0] : deviceAndFields[1].split(",");
			if (fields.length < 7) {
				continue;
			}
			request.store.list("watchlogs").add(Json.obj("device", deviceAndFields[0], "log", entry));
			JsonObject user = request.store.find("users", fields[0]);
			if (user == null || Items.item(request.store, "course", fields[2]) == null) {
				continue;
			}
			AccountRoutes.watched(user, fields[2], fields[1], seconds(fields[3]), seconds(fields[4]),
					Integer.parseInt(fields[6].trim()), Integer.parseInt(fields[5].trim()));
			kept++;
		}
		return Json.ok("已记录 " + kept + " 条");
	}

	private static String seconds(String unixSeconds) {
		return Items.format(java.time.LocalDateTime.ofEpochSecond(Long.parseLong(unixSeconds.trim()), 0,
				java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now())));
	}

	/** Home: banners and tiles of data "index", the coming live classes and how many are on now. */
	private static JsonObject index(Request request) {
		Store store = request.store;
		List<JsonObject> lives = new ArrayList<>();
		int living = 0;
		for (JsonElement element : store.list("lives")) {
			JsonObject live = element.getAsJsonObject();
			String status = Items.liveStatus(live);
			living += "isbegin".equals(status) ? 1 : 0;
			if (!"isend".equals(status)) {
				lives.add(live);
			}
		}
		lives.sort((a, b) -> Json.str(a, "begintime").compareTo(Json.str(b, "begintime")));
		JsonArray live = new JsonArray();
		for (JsonObject item : lives) {
			JsonObject tutor = Items.tutor(store, item);
			String status = Items.liveStatus(item);
			live.add(Json.obj("id", Json.str(item, "id"), "sid", Json.str(item, "roomnumber"), "title",
					Json.str(item, "title"), "begintime", Json.str(item, "begintime"), "tutoravatar",
					Json.str(tutor, "avatar"), "tutorname", Json.str(tutor, "name"), "url",
					Items.detailLink(store, "live", Json.str(item, "id")), "status",
					"isbegin".equals(status) ? "即点即学" : Items.liveStatusText(status), "bgimg", Json.str(item, "bgimage")));
		}
		JsonObject index = store.object("index");
		return Json.obj("e", Json.OK, "livingnum", String.valueOf(living), "lunbo", index.get("lunbo"), "nav",
				index.get("nav"), "live", live);
	}

	/** Recommend: the grid of data "recommend.nav" and cards made from the items it names. */
	private static JsonObject recommend(Request request) {
		Store store = request.store;
		JsonObject recommend = store.object("recommend");
		JsonArray data = new JsonArray();
		for (JsonElement element : Json.array(recommend, "items")) {
			JsonObject entry = element.getAsJsonObject();
			String type = Json.str(entry, "type");
			JsonObject item = Items.item(store, type, Json.str(entry, "id"));
			if (item == null) {
				data.add(Json.obj("method", "ieltstest".equals(type) ? "native" : "webview", "type", type, "title",
						Json.str(entry, "title"), "desc", Json.str(entry, "desc"), "image", Json.str(entry, "image"),
						"topic", Json.str(entry, "topic"), "url", Json.str(entry, "url"), "icon1", "", "txt1", "",
						"icon2", "", "txt2", ""));
				continue;
			}
			JsonObject tutor = Items.tutor(store, item);
			boolean live = "live".equals(type);
			data.add(Json.obj("method", "native", "type", type, "title", Json.str(item, "title"), "desc",
					live ? Items.beginend(item) + " " + Items.liveStatusText(Items.liveStatus(item)) : Json.str(item, "short"),
					"image", Json.str(tutor, "avatar"), "url", Items.detailLink(store, type, Json.str(item, "id")),
					"icon1", Items.skillIcon(store, item), "txt1", Json.str(tutor, "name"),
					"icon2", store.media("/images/icon-" + (live ? "price" : "watch") + ".png"),
					"txt2", live ? price(item) : AccountRoutes.watchnum(store, item) + "人学过"));
		}
		return Json.obj("e", Json.OK, "nav", recommend.get("nav"), "data", data);
	}

	/**
	 * A lesson's video (the course lesson whose url has this path): filesize bytes, from the
	 * "Range: bytes=N-" start when asked (downloads resume).
	 */
	private static Reply video(Request request) {
		for (JsonElement course : request.store.list("courses")) {
			for (JsonElement lesson : Json.array(course.getAsJsonObject(), "lessons")) {
				if (Json.str(lesson.getAsJsonObject(), "url").endsWith(request.path)) {
					int size = (int) Json.num(lesson.getAsJsonObject(), "filesize");
					String range = request.header("Range");
					int from = range == null ? 0 : Math.min(size, Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1")));
					byte[] bytes = new byte[size - from];
					for (int i = 0; i < bytes.length; i++) {
						bytes[i] = (byte) (from + i);
					}
					Reply reply = new Reply(range == null ? 200 : 206, "video/mp4", bytes);
					return range == null ? reply : reply.header("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
				}
			}
		}
		throw new Failure(404, "404", "no video " + request.path);
	}

	static String price(JsonObject item) {
		return Json.num(item, "price") == 0 ? "免费" : "￥" + Json.str(item, "price");
	}

	/** A small solid picture, its colour taken from the name, for every image the data names. */
	static Reply image(String path) throws IOException {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
		graphics.fillRect(0, 0, 96, 96);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Reply.file(png.toByteArray(), "image/png");
	}
}
