/*
 * Fetches index data through a cache-aware GET request and hands the parsed result to a registered
 * listener. Building a presenter starts the request at once. On a result, the response string is
 * parsed into a fresh IndexInfo by IndexInfoAnalysis and passed to HttpCallBack. When there is
 * neither a cache nor a successful request, the listener's failure method runs. The other outcomes
 * are ignored.
 */
package com.branovia.m.index;

import android.app.Activity;

import com.branovia.m.application.GxApplication;
import com.valderix.etagcache.CachedGetRequest;

public class IndexInfoPresenter {

    private static IndexInfoPresenter mInstance = null;

    public static IndexInfoPresenter create(Activity aty) {
        return mInstance == null ? new IndexInfoPresenter(aty)
                : mInstance;
    }

    private IndexInfoPresenter(Activity aty) {
        getHttp(aty);
    }

    public void getHttp(Activity aty) {
        CachedGetRequest cachedGetRequest = new CachedGetRequest(GxApplication.cache,aty);
        cachedGetRequest.send("http://v.app.example/api/index", new CachedGetRequest.CallBack() {
            @Override
            public void getResult(String resultString) {
                IndexInfo indexInfo = new IndexInfo();
                IndexInfoAnalysis.getIndexInfo(resultString, indexInfo);
                httpCallBack.getIndexInfo(indexInfo);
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
     * Must be set before a response arrives, because getResult and noCacheAndRequestFailed call it
     * directly.
     */
    private HttpCallBack httpCallBack;

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    public interface HttpCallBack {
        void getIndexInfo(IndexInfo indexInfo);
        void noCacheAndRequestFailed();
    }
}
