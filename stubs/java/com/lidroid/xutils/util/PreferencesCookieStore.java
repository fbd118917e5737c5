// Stand-in for xUtils 2's PreferencesCookieStore: the cookies the service set, kept in the SharedPreferences
// "CookiePrefsFile" of the Context, so they last across screens and restarts. One entry per cookie name, domain and
// path; an expired cookie is removed, and getCookies leaves out any that expired since.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreferencesCookieStore {
	private final SharedPreferences preferences;

	public PreferencesCookieStore(Context context) {
		preferences = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
	}

	public synchronized void addCookie(Cookie cookie) {
		String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
		if (cookie.isExpired(new Date())) {
			preferences.edit().remove(key).commit();
			return;
		}
		try {
			JSONObject stored = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue())
					.put("domain", cookie.getDomain()).put("path", cookie.getPath());
			if (cookie.getExpiryDate() != null) {
				stored.put("expiry", cookie.getExpiryDate().getTime());
			}
			preferences.edit().putString(key, stored.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized List<Cookie> getCookies() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		Date now = new Date();
		for (Object value : preferences.getAll().values()) {
			try {
				JSONObject stored = new JSONObject((String) value);
				BasicClientCookie cookie = new BasicClientCookie(stored.getString("name"), stored.getString("value"));
				cookie.setDomain(stored.getString("domain"));
				cookie.setPath(stored.getString("path"));
				if (stored.has("expiry")) {
					cookie.setExpiryDate(new Date(stored.getLong("expiry")));
				}
				if (!cookie.isExpired(now)) {
					cookies.add(cookie);
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return cookies;
	}
}
