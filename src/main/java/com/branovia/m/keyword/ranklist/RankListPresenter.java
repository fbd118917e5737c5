/*
 * Fetches ranking data for a URL and forwards it to one registered callback. Creating the
 * presenter starts the request at once through Net.gsonR, which parses the response into
 * RankListInfo. A non-null result goes to dataOnSuccess on whichever callback is set by then.
 */
package com.branovia.m.keyword.ranklist;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class RankListPresenter {
    private static RankListPresenter mInstance = null;
    RankListCallBack rankListCallBack;
    public static RankListPresenter create(String url){
        // Returns mInstance when it is set; otherwise it builds a new presenter, whose constructor
        // issues the request for url.
        return mInstance == null ? new RankListPresenter(url) : mInstance;
    }

    private RankListPresenter(String url){
        getDate(url); // 获取请求数据
    }

    private void getDate(String url){
        Net.gsonR(false, url, RankListInfo.class, new GsonRequest.OnSuccessListener<RankListInfo>() {
            @Override
            public void OnSuccess(RankListInfo response) {
                // Null responses are dropped, so the callback only receives parsed data.
                if (response != null) {
                    rankListCallBack.dataOnSuccess(response);
                }
            }
        });
    }

    public void setRankListCallBack(RankListCallBack rankListCallBack){
        this.rankListCallBack = rankListCallBack;
    }

    public interface RankListCallBack{
        void dataOnSuccess(RankListInfo rankListInfo);
    }

}
