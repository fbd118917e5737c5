/*
 * Reads a whole HttpExchange once, in the constructor. It takes the method in upper case, the host
 * without its port, and the path with doubled slashes collapsed. It then reads the query
 * parameters, and body parameters from a multipart or form body, where a body value overwrites a
 * query value of the same name. It also reads the cookies. Routes read values through param,
 * intParam and need, and need throws Failure when a value is missing or blank. setCookie only
 * queues Set-Cookie strings, which Router writes to the response, and user looks up the signed-in
 * user through Session. Multipart parsing scans the raw bytes for the boundary and expects CRLF
 * line ends around each part.
 */
package studyservice;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the routes see it: method, host, path, parameters (query and body), uploads, user. */
public final class Request {
	/** A file part of a multipart body. */
	public static final class Upload {
		public final String name;
		public final String type;
		public final byte[] bytes;

		Upload(String name, String type, byte[] bytes) {
			this.name = name;
			this.type = type;
			this.bytes = bytes;
		}
	}

	public final String method;
	public final String scheme;
	public final String host;
	public final String path;
	public final String query;
	public final Store store;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, Upload> files = new LinkedHashMap<>();
	private final Map<String, String> cookies = new LinkedHashMap<>();
	final List<String> setCookies = new ArrayList<>();
	final String ifNoneMatch;
	private final com.sun.net.httpserver.Headers headers;

	Request(HttpExchange exchange, Store store) throws IOException {
		this.store = store;
		method = exchange.getRequestMethod().toUpperCase();
		scheme = exchange instanceof HttpsExchange ? "https" : "http";
		String hostHeader = exchange.getRequestHeaders().getFirst("Host");
		host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
		path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
		query = exchange.getRequestURI().getRawQuery();
		headers = exchange.getRequestHeaders();
		ifNoneMatch = headers.getFirst("If-None-Match");
		decodeForm(query);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (type.startsWith("multipart/form-data")) {
			decodeMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else if (type.startsWith("application/x-www-form-urlencoded") || body.length > 0 && !type.contains("json")) {
			decodeForm(new String(body, StandardCharsets.UTF_8));
		}
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String pair : header.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
	}

	/** A query or body parameter, or null. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String otherwise) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? otherwise : value;
	}

	public int intParam(String name, int otherwise) {
		try {
			return Integer.parseInt(param(name, "").trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** A parameter the answer cannot do without: missing or empty ends the request with {e,m}. */
	public String need(String name, String message) {
		String value = param(name);
		if (value == null || value.trim().isEmpty()) {
			throw new Failure(message);
		}
		return value.trim();
	}

	public Map<String, String> params() {
		return params;
	}

	/** An uploaded file part, or null. */
	public Upload file(String name) {
		return files.get(name);
	}

	public Map<String, Upload> files() {
		return files;
	}

	/** A request header, or null. */
	public String header(String name) {
		return headers.getFirst(name);
	}

	public String cookie(String name) {
		return cookies.get(name);
	}

	/** Sets a cookie for every host of the service (Domain=example, Path=/); maxAge 0 expires it. */
	public void setCookie(String name, String value, int maxAge) {
		setCookies.add(name + "=" + value + "; Domain=example; Path=/; Max-Age=" + maxAge + "; Expires="
				+ DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(maxAge)));
	}

	/** The signed-in user (known from the session cookie), or null. */
	public JsonObject user() {
		return Session.user(this);
	}

	/** The signed-in user; without one the request ends with the service's not-signed-in answer. */
	public JsonObject needUser() {
		JsonObject user = user();
		if (user == null) {
			throw new Failure(Failure.NOT_SIGNED_IN, "账号未登录,请登录");
		}
		return user;
	}

	/** This request's URL with the given parameter replaced (for next/prev page links). */
	public String urlWith(String name, Object value) {
		StringBuilder url = new StringBuilder(scheme + "://" + host + path);
		char glue = '?';
		for (String part : query == null ? new String[0] : query.split("&")) {
			if (!part.isEmpty() && !part.split("=", 2)[0].equals(name)) {
				url.append(glue).append(part);
				glue = '&';
			}
		}
		return url.append(glue).append(name).append('=').append(encode(String.valueOf(value))).toString();
	}

	static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private void decodeForm(String form) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] nameValue = pair.split("=", 2);
			try {
				params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			} catch (IllegalArgumentException e) {
				params.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
			}
		}
	}

	private void decodeMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0 || headersStart >= body.length) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
			String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=\"")) {
				String fileName = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
				String type = headers.matches("(?si).*content-type:.*")
						? headers.replaceFirst("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1").trim()
						: "application/octet-stream";
				files.put(name, new Upload(fileName, type, content.toByteArray()));
			} else {
				params.put(name, content.toString(StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
