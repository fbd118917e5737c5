package com.branovia.m.utils;

import android.content.Context;

import com.lidroid.xutils.util.PreferencesCookieStore;

import org.apache.http.cookie.Cookie;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * The signed-in user, read from the service's cookies in the store HttpUtils_2 keeps. The login
 * answer sets them with Domain=example, so that every host of the service gets them, and the
 * logout answer expires them:
 * PHPSESSID, the session (logged in while it is kept); uid, the user's id in digits; username,
 * the user's name URL-encoded as UTF-8. Avatars are served by user id from AVATAR_URL.
 */
public class UserModle {
	private static final String AVATAR_URL = "http://v.studyapp.example/avatar/show?uid=";
	private static UserModle instance;
	private PreferencesCookieStore cookieStore;

	private UserModle() {
	}

	/**
	 * One instance; each call reads the store of the given context.
	 */
	public static synchronized UserModle getInstance(Context context) {
		if (instance == null) {
			instance = new UserModle();
		}
		instance.cookieStore = new PreferencesCookieStore(context);
		return instance;
	}

	public boolean isLogin() {
		return getCookie("PHPSESSID") != null;
	}

	/**
	 * null when logged out.
	 */
	public String getUsername() {
		String username = getCookie("username");
		try {
			return username == null ? null : URLDecoder.decode(username, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 0 when logged out.
	 */
	public int getUserid() {
		String uid = getCookie("uid");
		return uid == null ? 0 : Integer.parseInt(uid);
	}

	public String getAvatar() {
		return getAvatar(false);
	}

	/**
	 * The signed-in user's avatar, big or middle sized.
	 */
	public String getAvatar(boolean big) {
		return AVATAR_URL + getUserid() + (big ? "&size=big" : "&size=middle");
	}

	public String getAvatar(int userid) {
		return AVATAR_URL + userid + "&size=middle";
	}

	public List<Cookie> getCookies() {
		return cookieStore.getCookies();
	}

	private String getCookie(String name) {
		for (Cookie cookie : cookieStore.getCookies()) {
			if (cookie.getName().equals(name)) {
				return cookie.getValue();
			}
		}
		return null;
	}
}
