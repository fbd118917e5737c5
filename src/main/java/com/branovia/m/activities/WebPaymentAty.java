/*
 * Opens the page named in the "weburl" extra inside a WebView with JavaScript turned on. Before
 * loading, it copies into the WebView cookie store those cookies of the signed-in user whose
 * domain matches the page's host. All followed links stay inside the WebView, which is why the
 * back key can step back through the pages.
 */
package com.branovia.m.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.cookie.Cookie;

/**
 * 网页支付：在应用内打开支付方式给出的网页（extra "weburl"），带上登录的 cookie
 */
public class WebPaymentAty extends BaseActivity {

	@ViewInject(R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(R.id.webpayment_webview)
	WebView webview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpaymentaty);
		ViewUtils.inject(this);
		tv_head_title.setText("支付");
		String url = getIntent().getStringExtra("weburl");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps every followed link in this
				// WebView instead of handing it to an outside browser.
				view.loadUrl(url);
				return true;
			}
		});
		// The page belongs to the signed-in user, so the login cookies of its host go with it.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String host = Uri.parse(url).getHost();
		for (Cookie cookie : UserModle.getInstance(this).getCookies()) {
			// A leading dot is removed, so ".example.com" is compared as "example.com". A missing
			// domain becomes empty and is skipped by the check below.
			String domain = cookie.getDomain() == null ? "" : cookie.getDomain().replaceFirst("^\\.", "");
			// Matches the host itself or any subdomain. For "example.com", the host
			// "pay.example.com" passes but "badexample.com" does not, because the suffix must
			// include the dot.
			if (host != null && domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain))) {
				// Only the name and value are passed on; the cookie's path, expiry and other
				// attributes are not carried over.
				cookieManager.setCookie(host, cookie.getName() + "=" + cookie.getValue());
			}
		}
		// The page is loaded after the cookies are set, so the first request already carries them.
		webview.loadUrl(url);
	}

	@OnClick(R.id.generalaty_left)
	public void backonClick(View v) {
		finish();
	}

	/**
	 * Back goes back within the payment pages first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
