/*
 * Shows one article page in a WebView and offers a share button for it. The caller passes the page
 * address and the share data as intent extras, keyed by the constants declared here. onCreate
 * wires the WebView and appends the app version to the user agent. It then copies the app's stored
 * login cookies into the WebView cookie store through synCookies, and only after that loads the
 * page. Back presses walk the WebView history before leaving the activity.
 */
package com.branovia.m.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class ForecastArticleAty extends BaseActivity {
	@ViewInject(R.id.wv_forecast)
	WebView wvForecast;
	@ViewInject(R.id.generalaty_pb)
	ProgressBar pbHeader;
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	@ViewInject(R.id.generalaty_right)
	TextView tvHeadertitleRight;
	/**
	 * Intent extra keys, all filled by ForecastAty when it opens an article. URLADDR is read at
	 * load time and the other keys only when sharing; getStringExtra returns null for any key that
	 * is absent.
	 */
	public static final String TITLE = "com.branovia.m.ForecastArticle.TITLE";
	public static final String IMAGE = "com.branovia.m.ForecastArticle.IMAGE";
	public static final String SHARECONTENT = "com.branovia.m.ForecastArticle.SHARECONTENT";
	public static final String SHAREURL = "com.branovia.m.ForecastArticle.SHAREURL";
	public static final String URLADDR = "com.branovia.m.ForecastArticle.URL";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forecast_article);
		ViewUtils.inject(this);
		tvHeadertitle.setText("干货");
		tvHeadertitleRight.setBackgroundResource(R.drawable.broadcastdetail_bt_share_style);

		wvForecast.getSettings().setJavaScriptEnabled(true);

		// Loading the URL in the same view and returning true keeps link clicks inside this
		// WebView rather than handing them to another app.
		wvForecast.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		wvForecast.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the header progress bar hides and the page shows. Any lower value brings
				// the bar back if it was hidden, so a navigation that starts after a finished one
				// shows progress again.
				if (newProgress == 100) {
					pbHeader.setVisibility(View.GONE);
					wvForecast.setVisibility(View.VISIBLE);
				} else {
					if (pbHeader.getVisibility() == View.GONE)
						pbHeader.setVisibility(View.VISIBLE);
					pbHeader.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// 设置UA
		String versionName = "未知";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		// Appends " BRANOVIA:" and the version name to the default user agent, e.g. "...
		// BRANOVIA:2.1". If the package lookup fails, the placeholder set above is used instead.
		String userAgent = wvForecast.getSettings().getUserAgentString() + " BRANOVIA:" + versionName;
		wvForecast.getSettings().setUserAgentString(userAgent);

		// 同步cookies
		synCookies(this);

		wvForecast.loadUrl(getIntent().getStringExtra(URLADDR));
		tvHeadertitleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareSDK.initSDK(ForecastArticleAty.this);
				OnekeyShare oks = new OnekeyShare();
				oks.setSilent(false);
				oks.setTitle(getIntent().getStringExtra(TITLE));
				// The share content is dereferenced by indexOf just below, so a caller must supply
				// this extra before the share button is pressed.
				String sharecontent = getIntent().getStringExtra(SHARECONTENT);
				oks.setText(sharecontent);
				int index = sharecontent.indexOf("http://");
				String shareurl = index >= 0 ? sharecontent.substring(index, sharecontent.length() - 1) : null;
				// The single SHAREURL extra fills the link, the title link and the site link of
				// the share sheet.
				oks.setUrl(getIntent().getStringExtra(SHAREURL));
				oks.setTitleUrl(getIntent().getStringExtra(SHAREURL));
				oks.setSite("贵学");
				oks.setSiteUrl(getIntent().getStringExtra(SHAREURL));
				// 启动分享GUI
				oks.show(ForecastArticleAty.this);
			}
		});
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Rebuilds the WebView cookies from the app's user model. It removes session cookies first,
	 * then writes each stored cookie for the site's parent domain, and sync flushes them.
	 * CookieSyncManager.createInstance has to come before its getInstance call.
	 */
	public void synCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		List<String> cookieList = new ArrayList<String>();
		for (Cookie cookie : UserModle.getInstance(this).getCookies()) {
			// Only the name and value carry over; path, expiry and other attributes are dropped,
			// e.g. a cookie named sid with value 42 becomes "sid=42".
			cookieList.add(cookie.getName() + "=" + cookie.getValue());
		}
		for (String cookie : cookieList) {
			cookieManager.setCookie(".branovia.com", cookie);
		}
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back navigates inside the page history first
		if (keyCode == KeyEvent.KEYCODE_BACK && wvForecast.canGoBack()) {
			wvForecast.goBack();
			return true;
		}
		// With no page history left, the key falls through to the default back handling, which
		// closes the activity.
		return super.onKeyDown(keyCode, event);
	}

}
