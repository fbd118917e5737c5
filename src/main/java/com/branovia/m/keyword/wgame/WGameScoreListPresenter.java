/*
 * Fetches a WGameScoreListInfo from a URL through Net.gsonR and passes it to one registered
 * ScoreListCallBack. The request starts in the private constructor that create calls, so
 * setScoreListCallBack must be called before the response is delivered. Each create call made
 * while mInstance is null sends a new request.
 */
package com.branovia.m.keyword.wgame;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class WGameScoreListPresenter {
    private static WGameScoreListPresenter mInstance = null;
    private ScoreListCallBack scoreListCallBack;
    public static WGameScoreListPresenter create(String url) {
        return mInstance == null ? new WGameScoreListPresenter(url) : mInstance;
    }

    private WGameScoreListPresenter(String url) {
        getData(url);
    }

    private void getData(String url) {
        Net.gsonR(false, url, WGameScoreListInfo.class, new GsonRequest.OnSuccessListener<WGameScoreListInfo>() {
            @Override
            public void OnSuccess(WGameScoreListInfo scoreListInfo) {
                scoreListCallBack.OnSuccess(scoreListInfo);
            }
        });

    }

    public void setScoreListCallBack(ScoreListCallBack scoreListCallBack) {
        this.scoreListCallBack = scoreListCallBack;
    }

    public interface ScoreListCallBack {
        void OnSuccess(WGameScoreListInfo scoreListInfo);
    }
}
