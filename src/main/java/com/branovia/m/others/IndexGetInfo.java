/*
 * Fetches the index data through a cached GET request backed by the application's shared cache,
 * parses the returned text into a new IndexInfo and hands it to the caller's callback.
 */
package com.branovia.m.others;

import android.app.Activity;

import com.branovia.m.analysis.IndexInfoAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.bean.IndexInfo;
import com.valderix.etagcache.CachedGetRequest;

public class IndexGetInfo {
	private Activity activity;
	public IndexGetInfo(Activity activity){
		this.activity = activity;
	}
	public void get(String url , final CallBack mCallBack){
		new CachedGetRequest(GxApplication.cache,activity).send(url, new CachedGetRequest.CallBack() {
			@Override
			public void requestFailed() {

			}

			@Override
			public void noCache() {

			}

			@Override
			public void hasCache() {

			}

			@Override
			public void noCacheAndRequestFailed() {

			}

			// Only this path reaches the caller; the four status callbacks are empty, so on a
			// failed request or a missing cache GetIndexInfo is not called.
			@Override
            public void getResult(String result) {
				IndexInfo indexInfo = new IndexInfo();
				IndexInfoAnalysis.getIndexInfo(result,indexInfo);
                mCallBack.GetIndexInfo(indexInfo);
			}
		});
	}
	public  interface CallBack {
        void GetIndexInfo(IndexInfo indexInfo);
	}
}
