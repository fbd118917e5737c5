/*
 * Fetches a test definition with a cache-aware GET request, parses the response into a TestInfo
 * with TestInfoAnalysis, and hands it to the registered HttpCallBack. The request starts inside
 * the constructor, so callers attach the callback right after create returns.
 */
package com.branovia.m.test;

import android.app.Activity;

import com.branovia.m.analysis.TestInfoAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.bean.TestInfo;
import com.valderix.etagcache.CachedGetRequest;

/**
 * 测试模块数据请求
 */
public class TestPresenter {
	private static TestPresenter mInstance = null;
	
	public static TestPresenter create(Activity activity,String url){
        // Nothing in this class assigns mInstance, so each call builds a new presenter and sends a
        // new request.
        return mInstance == null ? new TestPresenter(activity,url) :mInstance;
    }
    
    private TestPresenter(Activity activity,String url){
    	getHttp(activity,url);
    }
    
    private HttpCallBack httpCallBack;
    
    public interface HttpCallBack{
    	void getIndexInfo(TestInfo testInfo);
    }
    
    public void getHttp(Activity activity,String url){	
    	CachedGetRequest mRequest = new CachedGetRequest(GxApplication.cache, activity);
		
		mRequest.send(url, new CachedGetRequest.CallBack() {

			@Override
			public void noCache() {
			}

			@Override
			public void hasCache() {
			}

			@Override
			public void noCacheAndRequestFailed() {

			}

			@Override
			public void requestFailed() {
			}

			@Override
			public void getResult(String result) {
				TestInfo testInfo = new TestInfo();
				TestInfoAnalysis.getTestInfo(result, testInfo);
				// Only a successful result reaches the listener, and it is delivered even if
				// parsing filled nothing in; httpCallBack is used without a null check, so it must
				// be set by this point.
				httpCallBack.getIndexInfo(testInfo);
			}
		});
    }
	
    public void setHttpCallBack(HttpCallBack httpCallBack){
    	this.httpCallBack = httpCallBack;
	}
}
