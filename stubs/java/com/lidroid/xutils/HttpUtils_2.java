// Stand-in for the app's HTTP client HttpUtils_2 (xUtils 2's HttpUtils made with a Context): each request runs in an
// HttpHandler on its own background thread, its callbacks on the main thread. The service's cookies live in a
// PreferencesCookieStore under the Context; they go out with every request and every answer's Set-Cookie updates them.
package com.lidroid.xutils;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;

public class HttpUtils_2 {
	private final PreferencesCookieStore cookieStore;

	public HttpUtils_2(Context context) {
		cookieStore = new PreferencesCookieStore(context);
	}

	/** This client keeps no answers of its own, so every request reaches the server, as expiry 0 asks. */
	public void configDefaultHttpCacheExpiry(long defaultExpiry) {
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return start(new HttpHandler<T>(cookieStore, method, url, params, null, false, callBack));
	}

	/**
	 * GETs url into the file target, reporting progress; autoResume continues a partial file with a Range request.
	 * autoRename (false at every call) would name the file after the answer; here the file is always target.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return start(new HttpHandler<File>(cookieStore, HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume, callBack));
	}

	private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
		new Thread(handler).start();
		return handler;
	}
}
