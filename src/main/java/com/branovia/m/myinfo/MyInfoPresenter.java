package com.branovia.m.myinfo;

import android.app.Activity;

import com.branovia.m.application.GxApplication;
import com.valderix.etagcache.CachedGetRequest;

/**
 * 获取信息的功能
 * 
 * 
 */
public class MyInfoPresenter {
	private HttpCallBack httpCallBack;
	private static MyInfoPresenter mInstance = null;

	/**
	 * Starts the request immediately on construction.
	 */
	public static MyInfoPresenter create(Activity activity) {
		if (mInstance == null) {
			return new MyInfoPresenter(activity);
		}
		return mInstance;
	}

	private MyInfoPresenter(Activity activity) {
		getHttp(activity);
	}

	/**
	 * Parses the response into a fresh MyInfo and hands it to httpCallBack when it parses.
	 */
	public void getHttp(Activity activity) {
        new CachedGetRequest(GxApplication.cache, activity).send("https://v.edu-app.example/apihome/index", new CachedGetRequest.CallBack() {
            @Override
            public void getResult(final String encryptResult) {
                MyInfo myInfo = new MyInfo();
                // httpCallBack is used without a null check, so setHttpCallBack must run before
                // the response arrives. A reply that does not parse is not handed on.
                if (MyInfoAnalysis.getMyInfo(encryptResult, myInfo))
                    httpCallBack.getMyInfo(myInfo);
            }

            @Override
            public void noCache() {

            }

            @Override
            public void requestFailed() {

            }

            @Override
            public void noCacheAndRequestFailed() {
                httpCallBack.noCacheAndRequestFailed();
            }

            @Override
            public void hasCache() {

            }
        });
	}

	/**
	 * Call right after create, before the async request completes.
	 */
	public void setHttpCallBack(HttpCallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}

	public interface HttpCallBack {
		void getMyInfo(MyInfo myInfo);
		void noCacheAndRequestFailed();
	}

}
