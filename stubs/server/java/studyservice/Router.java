/*
 * Dispatches each exchange: Request parses it, and the first registered route that matches the
 * method and the normalised path answers while holding the store's lock. A returned Reply is used
 * as it is, a String becomes HTML, and anything else becomes JSON. Routes are tried in
 * registration order, so the catch-all page route has to be added last. A Failure gives a JSON
 * {e,m} answer with its status and any other exception gives a 500. A 200 GET gets an MD5 ETag,
 * and the answer becomes 304 when If-None-Match equals that tag.
 */
package studyservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes by method and path, whatever the host. Paths match without regard to case, doubled or
 * trailing slashes; a path ending in "/*" matches everything under it. Each area registers its
 * paths in its own class (see {@link #Router}). Every request runs alone on the data.
 */
public final class Router implements HttpHandler {
	/** Computes one answer: a JsonElement, a {@link Reply}, a String (an HTML page) or a bean for Gson. */
	public interface Handler {
		Object answer(Request request) throws Exception;
	}

	private static final class Route {
		final String method;
		final String path;
		final Handler handler;

		Route(String method, String path, Handler handler) {
			this.method = method;
			this.path = path;
			this.handler = handler;
		}

		boolean matches(String method, String path) {
			if (this.method != null && !this.method.equals(method)) {
				return false;
			}
			return this.path.endsWith("/*") ? path.startsWith(this.path.substring(0, this.path.length() - 1))
					|| path.equals(this.path.substring(0, this.path.length() - 2)) : this.path.equals(path);
		}
	}

	private final List<Route> routes = new ArrayList<>();
	private final Store store;

	Router(Store store) {
		this.store = store;
		ShellRoutes.register(this);
		AccountRoutes.register(this);
		ShopRoutes.register(this);
		CourseRoutes.register(this);
		LiveRoutes.register(this);
		ReadingRoutes.register(this);
		SpokenRoutes.register(this);
		WordRoutes.register(this);
		ListeningRoutes.register(this);
		ShellRoutes.registerPages(this);
	}

	public void get(String path, Handler handler) {
		routes.add(new Route("GET", normal(path), handler));
	}

	public void post(String path, Handler handler) {
		routes.add(new Route("POST", normal(path), handler));
	}

	/** GET or POST: the app asks several of its URLs both ways. */
	public void any(String path, Handler handler) {
		routes.add(new Route(null, normal(path), handler));
	}

	static String normal(String path) {
		String normal = path.toLowerCase(Locale.ROOT).replaceAll("/{2,}", "/");
		return normal.length() > 1 && normal.endsWith("/") ? normal.substring(0, normal.length() - 1) : normal;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		Request request = null;
		try {
			request = new Request(exchange, store);
			reply = answer(request);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.json(500, Json.obj("e", "500", "m", String.valueOf(e)));
		}
		if (request != null) {
			for (String cookie : request.setCookies) {
				exchange.getResponseHeaders().add("Set-Cookie", cookie);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		reply.headers.forEach(exchange.getResponseHeaders()::set);
		byte[] bytes = reply.bytes;
		int status = reply.status;
		if (status == 200 && "GET".equals(exchange.getRequestMethod())) {
			String tag = "\"" + md5(bytes) + "\"";
			exchange.getResponseHeaders().set("ETag", tag);
			if (tag.equals(request.ifNoneMatch)) {
				status = 304;
			}
		}
		exchange.sendResponseHeaders(status, status == 304 ? -1 : bytes.length == 0 ? -1 : bytes.length);
		if (status != 304 && bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}

	private Reply answer(Request request) throws Exception {
		String path = normal(request.path);
		for (Route route : routes) {
			if (route.matches(request.method, path)) {
				Object answer;
				try {
					synchronized (store) {
						answer = route.handler.answer(request);
					}
				} catch (Failure failure) {
					return Reply.json(failure.status, Json.obj("e", failure.code, "m", failure.getMessage()));
				}
				if (answer instanceof Reply) {
					return (Reply) answer;
				}
				if (answer instanceof String) {
					return Reply.html((String) answer);
				}
				return Reply.json(200, answer instanceof JsonElement ? (JsonElement) answer : new Gson().toJsonTree(answer));
			}
		}
		return Reply.json(404, Json.obj("e", "404", "m", "no route for " + request.method + " " + request.path));
	}

	/** MD5 of the UTF-8 text, in lower-case hex (as the app's StringUtil.getMD5Str). */
	static String md5(String text) {
		return md5(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
