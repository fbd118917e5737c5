/*
 * Fetches a learning plan over HTTP and hands the parsed LearnPlanInfo to one registered callback.
 * The constructor starts the request through Net.gsonR. The success listener forwards the result
 * to whatever callback is set at that moment, so a caller must register it before the response
 * arrives.
 */
package com.branovia.m.keyword.index;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class LearnPlanPresenter {

    private static LearnPlanPresenter mInstance = null;

    /**
     * Each call made while mInstance is null builds a new presenter, and so sends a new request
     * for url.
     */
    public static LearnPlanPresenter create(String url){
        return mInstance == null?new LearnPlanPresenter(url):mInstance;
    }
    private LearnPlanPresenter(String url){
        getData(url);
    }

    //获取数据，请求http服务器
    public void getData(String url) {
                Net.gsonR(false, url, LearnPlanInfo.class, new GsonRequest.OnSuccessListener<LearnPlanInfo>() {
                    @Override
                    public void OnSuccess(LearnPlanInfo gsonObject) {
                        learnPlanPresenterCallBack.getInfoOnSuccess(gsonObject);
                    }
                });


    }

    public LearnPlanPresenterCallBack learnPlanPresenterCallBack;


    public void setLearnPlanPresenterCallBack(LearnPlanPresenterCallBack learnPlanPresenterCallBack) {
        this.learnPlanPresenterCallBack = learnPlanPresenterCallBack;

    }

    public interface LearnPlanPresenterCallBack {
        void getInfoOnSuccess(LearnPlanInfo wordMoreInfo);
    }
}
