package studyservice;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sign-in state, in the cookies the app's UserModle reads: PHPSESSID (a token the service keeps in
 * data "sessions", token -> user id), uid and username (URL-encoded UTF-8), all with Domain=example
 * so every host of the service gets them. Logout expires them. A request's user is the one its
 * PHPSESSID names.
 */
public final class Session {
	public static final String COOKIE = "PHPSESSID";
	/** Session lifetime in seconds. */
	private static final int LIFETIME = 30 * 24 * 3600;

	private Session() {
	}

	static JsonObject user(Request request) {
		String token = request.cookie(COOKIE);
		if (token == null) {
			return null;
		}
		String id = Json.str(request.store.object("sessions"), token);
		return id.isEmpty() ? null : request.store.find("users", id);
	}

	/** Signs the user in for this client. */
	public static void login(Request request, JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		request.store.object("sessions").addProperty(token, Json.str(user, "id"));
		request.setCookie(COOKIE, token, LIFETIME);
		request.setCookie("uid", Json.str(user, "id"), LIFETIME);
		request.setCookie("username", Request.encode(Json.str(user, "username")), LIFETIME);
	}

	/** Signs this client out. */
	public static void logout(Request request) {
		String token = request.cookie(COOKIE);
		if (token != null) {
			request.store.object("sessions").remove(token);
		}
		for (String name : new String[] { COOKIE, "uid", "username" }) {
			request.setCookie(name, "deleted", 0);
		}
	}
}
