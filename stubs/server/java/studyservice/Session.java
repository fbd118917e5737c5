package studyservice;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sign-in state: login sets the session cookie (a token the service keeps in data "sessions",
 * token -> user id) and the user's id cookie; logout expires both. A request's user is the one its
 * session cookie names.
 */
public final class Session {
	/** The cookie that identifies the session. */
	public static final String COOKIE = "PHPSESSID";
	/** The cookie that carries the signed-in user's id. */
	public static final String UID_COOKIE = "uid";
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
		request.setCookie(UID_COOKIE, Json.str(user, "id"), LIFETIME);
	}

	/** Signs this client out. */
	public static void logout(Request request) {
		String token = request.cookie(COOKIE);
		if (token != null) {
			request.store.object("sessions").remove(token);
		}
		request.setCookie(COOKIE, "deleted", 0);
		request.setCookie(UID_COOKIE, "deleted", 0);
	}
}
