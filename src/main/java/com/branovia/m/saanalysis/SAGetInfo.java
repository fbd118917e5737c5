/*
 * Fetches a URL through the app-wide cached GET request and parses the response body into a new
 * SATopicInfo with SATopicAnalysis. It then hands the result to the caller's CallBack, which
 * SAExercise uses to build its screen.
 */
package com.branovia.m.saanalysis;

import android.app.Activity;

import com.branovia.m.analysis.SATopicAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.bean.SATopicInfo;
import com.valderix.etagcache.CachedGetRequest;

public class SAGetInfo {

    private Activity activity;

    public SAGetInfo(Activity activity) {
        this.activity = activity;
    }

    public void get(String url, final CallBack mCallBack) {
        CachedGetRequest request = new CachedGetRequest(GxApplication.cache, activity);
        request.send(url, new CachedGetRequest.CallBack() {
            @Override
            public void getResult(String request) {
                SATopicInfo mInfo = new SATopicInfo();
                SATopicAnalysis.doParse(request, mInfo);
                mCallBack.GetInfo(mInfo);
            }

            @Override
            public void noCache() {

            }

            @Override
            public void hasCache() {

            }

            @Override
            public void requestFailed() {

            }

            @Override
            public void noCacheAndRequestFailed() {

            }
        });
    }

    /**
     * Receives the parsed topic on whichever thread the cached request calls getResult.
     */
    public interface CallBack {
        void GetInfo(SATopicInfo mInfo);
    }

}
