// Stand-in for xUtils 2's HttpHandler: one request of HttpUtils_2, run on a background thread over
// java.net.HttpURLConnection (so the JVM's proxy settings apply); its callbacks are posted to the main thread.
// A status of 300 or more reaches onFailure with the status text, as does any other failure of the request;
// cancel() stops it and silences its callbacks.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HttpHandler<T> implements Runnable {
	private final PreferencesCookieStore cookieStore;
	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	/** target null: the body is read as text; otherwise it is written to target, appended to it when autoResume. */
	public HttpHandler(PreferencesCookieStore cookieStore, HttpRequest.HttpMethod method, String url, RequestParams params,
			File target, boolean autoResume, RequestCallBack<T> callBack) {
		this.cookieStore = cookieStore;
		this.method = method;
		this.url = url;
		this.params = params == null ? new RequestParams() : params;
		this.target = target;
		this.autoResume = autoResume;
		this.callBack = callBack;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * cancel only sets the flag: reading stops before its next chunk and callbacks not yet run are
	 * dropped, but the connection is not aborted and no cancellation callback comes, whereas
	 * xUtils' own handler aborts the request and calls onCancelled.
	 */
	public void cancel() {
		cancelled = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		post(() -> callBack.onStart());
		HttpURLConnection connection = null;
		try {
			URL address = new URL(params.withQueryString(url));
			connection = (HttpURLConnection) address.openConnection();
			connection.setRequestMethod(method.name());
			connection.setUseCaches(false);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			String cookies = cookieHeader(address);
			if (cookies != null) {
				connection.setRequestProperty("Cookie", cookies);
			}
			long start = target != null && autoResume && target.exists() ? target.length() : 0;
			if (start > 0) {
				connection.setRequestProperty("Range", "bytes=" + start + "-");
			}
			params.writeTo(connection, method == HttpRequest.HttpMethod.POST);
			// A failed connection or read goes straight to onFailure, with no retry; xUtils'
			// HttpUtils retries a request that failed with an I/O error, three times by default.
			final int status = connection.getResponseCode();
			keepCookies(address, connection.getHeaderFields());
			if (status >= 300) {
				final String msg = status == HttpURLConnection.HTTP_NOT_MODIFIED ? "Not Modified" : connection.getResponseMessage();
				post(() -> callBack.onFailure(new HttpException(status + " " + msg), msg));
				return;
			}
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				start = 0;
			}
			OutputStream out;
			if (target == null) {
				out = new ByteArrayOutputStream();
			} else {
				target.getAbsoluteFile().getParentFile().mkdirs();
				out = new FileOutputStream(target, start > 0);
			}
			long length = connection.getContentLengthLong();
			read(connection.getInputStream(), out, start, length < 0 ? -1 : length + start);
			out.close();
			final T result = (T) (target == null ? ((ByteArrayOutputStream) out).toString(charset(connection.getContentType())) : target);
			final ResponseInfo<T> responseInfo = new ResponseInfo<T>(result, status, connection.getHeaderFields());
			post(() -> callBack.onSuccess(responseInfo));
		} catch (final Exception e) {
			post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void read(InputStream in, OutputStream out, long current, final long total) throws IOException {
		byte[] buffer = new byte[8192];
		long reported = System.currentTimeMillis();
		for (int n; !cancelled && (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
			current += n;
			if (System.currentTimeMillis() - reported >= 1000) {
				reported = System.currentTimeMillis();
				loading(total, current);
			}
		}
		in.close();
		loading(total < 0 ? current : total, current);
	}

	private void loading(final long total, final long current) {
		post(() -> callBack.onLoading(total, current, false));
	}

	private void post(final Runnable callBackCall) {
		mainHandler.post(() -> {
			if (!cancelled) {
				callBackCall.run();
			}
		});
	}

	private String cookieHeader(URL address) {
		String path = address.getPath().isEmpty() ? "/" : address.getPath();
		StringBuilder header = new StringBuilder();
		for (Cookie cookie : cookieStore.getCookies()) {
			String domain = cookie.getDomain();
			// Only host and path are matched, and the Secure flag is neither kept nor checked, so
			// a secure cookie also goes out over http, unlike the HttpClient cookie handling
			// xUtils uses.
			if ((address.getHost().equals(domain) || address.getHost().endsWith("." + domain)) && path.startsWith(cookie.getPath())) {
				header.append(header.length() == 0 ? "" : "; ").append(cookie.getName()).append('=').append(cookie.getValue());
			}
		}
		return header.length() == 0 ? null : header.toString();
	}

	/** Each Set-Cookie updates the store: no Domain means the request's host; an expired one removes the cookie. */
	private void keepCookies(URL address, Map<String, List<String>> headers) {
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String value : header.getValue()) {
				for (HttpCookie parsed : HttpCookie.parse(value)) {
					BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
					cookie.setDomain(parsed.getDomain() == null ? address.getHost() : parsed.getDomain().replaceFirst("^\\.", ""));
					cookie.setPath(parsed.getPath() == null ? "/" : parsed.getPath());
					if (parsed.getMaxAge() >= 0) {
						cookie.setExpiryDate(new Date(System.currentTimeMillis() + parsed.getMaxAge() * 1000));
					}
					cookieStore.addCookie(cookie);
				}
			}
		}
	}

	private static String charset(String contentType) {
		int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		return at < 0 ? "UTF-8" : contentType.substring(at + 8).split(";")[0].trim();
	}
}
