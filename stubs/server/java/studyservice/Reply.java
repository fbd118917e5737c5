/*
 * Holds status, content type, body bytes and headers; factories build JSON, HTML, file and
 * redirect answers.
 */
package studyservice;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** An answer other than JSON (a route may also return a JsonElement, a String page or a bean). */
public final class Reply {
	final int status;
	final String type;
	final byte[] bytes;
	final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

	public Reply(int status, String type, byte[] bytes) {
		this.status = status;
		this.type = type;
		this.bytes = bytes;
	}

	public static Reply json(int status, JsonElement json) {
		return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Reply html(String page) {
		return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply file(byte[] bytes, String type) {
		return new Reply(200, type, bytes);
	}

	public static Reply redirect(String url) {
		return new Reply(302, "text/plain", new byte[0]).header("Location", url);
	}

	public Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}
}
