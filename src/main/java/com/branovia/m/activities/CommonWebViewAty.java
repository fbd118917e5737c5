/*
 * Shows a web page passed in the intent extras in a WebView, with a header title, a progress bar
 * and a share button. Before loading, it appends the app's version name to the WebView user agent
 * and copies the stored login cookies that match the page's host into the WebView cookie store, so
 * the page opens as the logged-in user. Every link opens in the same WebView, and Back steps
 * through its history before it closes the screen.
 */
package com.branovia.m.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

public class CommonWebViewAty extends BaseActivity {
	
	/**
	 * Intent extra keys: the page URL (also used for cookie matching and sharing) and the header
	 * and share title.
	 */
	public static final String URLADDR = "com.branovia.m.CommonWebViewAty.URL";
	public static final String TITLE = "com.branovia.m.CommonWebViewAty.TITLE";
	
	
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	
	@ViewInject(R.id.wv_forecast)
	WebView wvForecast;
	
	@ViewInject(R.id.generalaty_pb)
	ProgressBar pbHeader;

	@ViewInject(R.id.generalaty_right)
	TextView tvHeadertitleRight;
	
	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forecast_article);
		ViewUtils.inject(this);
		
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE));		
		tvHeadertitleRight.setBackgroundResource(R.drawable.broadcastdetail_bt_share_style); //修改样式
		wvForecast.getSettings().setJavaScriptEnabled(true);
		wvForecast.getSettings().setLoadWithOverviewMode(true);  
		wvForecast.getSettings().setUseWideViewPort(true);  
		wvForecast.getSettings().setBuiltInZoomControls(true);
	       
		// Returning true after loadUrl keeps every followed link inside this WebView rather than
		// handing it to another app.
		wvForecast.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
		});
		
		wvForecast.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 hides the bar and reveals the page; any lower value shows the bar
				// again if it was hidden and updates it, so later navigations show progress too.
				if (newProgress == 100) {
					pbHeader.setVisibility(View.GONE);//加载完网页进度条消失  
					wvForecast.setVisibility(View.VISIBLE);
	            }else { 
	            	if (pbHeader.getVisibility() == View.GONE)    
	                    pbHeader.setVisibility(View.VISIBLE);
	            	pbHeader.setProgress(newProgress);//设置进度值  
	            }  
				super.onProgressChanged(view, newProgress);
			}
			
		});
		
		//设置自己UA
		String appCvName;  
        try {  
            // If the package lookup fails, a fixed fallback label is used so the user-agent suffix
            // always has a value.
            appCvName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;  
        } catch (PackageManager.NameNotFoundException e) {  
            appCvName = "未知";  
        }  
		      
       String oldUA = wvForecast.getSettings().getUserAgentString(); //得到原先的UA  
       String newUA = oldUA + " BRANOVIA:" + appCvName; //拼接自己的UA  
       wvForecast.getSettings().setUserAgentString(newUA);
		
		
       // Cookies must be written before loadUrl, or the first request for the page would go out
       // without the login session.
       synCookies(this);
       wvForecast.loadUrl(getIntent().getStringExtra(URLADDR));
       
       
       //设置分享   
       tvHeadertitleRight.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			  // Shares the extras' title and URL, with the text built as title plus a space plus
			  // the URL.
			  ShareSDK.initSDK(CommonWebViewAty.this); 
				 OnekeyShare oks = new OnekeyShare();
				 oks.setSilent(false); 
				 // title标题
				 String text=getIntent().getStringExtra(TITLE);
				 oks.setTitle(text); 
				 String url=getIntent().getStringExtra(URLADDR);
				 oks.setUrl(url);
				 oks.setTitleUrl(url);
				 // text是分享文本
				 oks.setText(text+" "+url );
				 oks.setSite("示例站点");
				 oks.setSiteUrl("http://www.site.example/");				
				 oks.show(CommonWebViewAty.this); 
		}
	});
		
	}
	
	
/**
 * 给当前的webview同步cookie,用以登陆用户
 * @param context
 */
	@SuppressWarnings("deprecation")
	public void synCookies(Context context) {
		CookieSyncManager.createInstance(context);  
	    CookieManager cookieManager = CookieManager.getInstance(); 
	    cookieManager.setAcceptCookie(true);  
	    String addrString =getIntent().getStringExtra(URLADDR);
	    String[] domain =addrString.replace("http://", "").replace("https://", "").split("/");
	    LogUtils.w(domain[0]);
	    String host = Uri.parse(addrString).getHost();
	    ArrayList<String> cookies = new ArrayList<String>();
	    List<Cookie> cooklist = UserModle.getInstance(this).getCookies();      
        for(int i=0;i<cooklist.size();i++){  
                Cookie cook=cooklist.get(i);  	                 
                // Only cookies whose domain covers the page host are copied, so cookies for other
                // sites are not sent to the WebView.
                if (!domainMatches(host, cook.getDomain())) {
                	continue;
                }
                String cookie= cook.getName()+"="+cook.getValue();    
                // Only name=value is written; the stored cookie's path, expiry and other
                // attributes are not carried over.
                cookieManager.setCookie(domain[0], cookie); 
        }
        
        CookieSyncManager.getInstance().sync();        
	}

	/**
	 * Case-insensitive suffix match on domain labels. With host "m.example.com", the domains
	 * ".example.com" and "example.com" both match, while "badexample.com" doesn't, because the
	 * host must equal the domain or end with "." plus the domain.
	 */
	private static boolean domainMatches(String host, String cookieDomain) {
		if (host == null || cookieDomain == null) {
			return false;
		}
		String h = host.toLowerCase(Locale.US);
		String d = cookieDomain.toLowerCase(Locale.US);
		if (d.startsWith(".")) {
			d = d.substring(1);
		}
		// A domain of "." becomes empty after the dot is stripped and is rejected, which keeps it
		// from matching every host.
		return d.length() > 0 && (h.equals(d) || h.endsWith("." + d));
	}
	
	/**
	 * 返回键：网页能后退时先让网页后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && wvForecast.canGoBack()) {
			wvForecast.goBack();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;

	}
	
	
}
