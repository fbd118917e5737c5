/*
 * Fetches AbroadInfo from a fixed address through Net.gsonR and passes the result to the
 * registered AbroadCallBack. The request starts in the private constructor, and mInstance is never
 * assigned in this class, so each create() builds a new presenter and sends a new request.
 */
package com.branovia.m.abroad;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class AbroadPresenter {
    private static AbroadPresenter mInstance = null;
    AbroadCallBack abroadCallBack;
    public static AbroadPresenter create(){
        return mInstance==null?new AbroadPresenter():mInstance;
    }
    private AbroadPresenter(){
        getData();
    }

    public void getData(){
        Net.gsonR(false,"http://app.example/apiabroad", AbroadInfo.class, new GsonRequest.OnSuccessListener<AbroadInfo>() {
            @Override
            public void OnSuccess(AbroadInfo abroadInfo) {
                // Calls whichever callback is stored when the response arrives; none is
                // null-checked here.
                abroadCallBack.getDataOnSuccess(abroadInfo);
            }
        });
    }

    public interface AbroadCallBack{
        void getDataOnSuccess(AbroadInfo abroadInfo);
    }

    public void setAbroadCallBack(AbroadCallBack abroadCallBack){
        this.abroadCallBack = abroadCallBack;
    }
}
