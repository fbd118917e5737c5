/*
 * Fetches the keyword home data as a KeyWordIndexInfo through Net.gsonR and forwards each success
 * to the registered callback. The constructor sends a request immediately, and getData sends it
 * again when called. No failure handler is given.
 */
package com.branovia.m.keyword.index;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class KeyWordPresenter {
    private static KeyWordPresenter mInstance = null;
    public static KeyWordPresenter create() {
        return mInstance == null ? new KeyWordPresenter()
                : mInstance;
    }

    private KeyWordPresenter() {
        getData();
    }

    public void getData() {
        Net.gsonR(true, "http://v.app.example/apiword/", KeyWordIndexInfo.class, new GsonRequest.OnSuccessListener<KeyWordIndexInfo>() {
            @Override
            public void OnSuccess(KeyWordIndexInfo o) {
                WordPresenterCallBack.GetData(o);
            }
        });
    }

    /**
     * Must be set through setKeyWordPresenterCallBack before a success arrives, since OnSuccess
     * calls it directly.
     */
    private keyWordPresenterCallBack WordPresenterCallBack;

    public void setKeyWordPresenterCallBack(keyWordPresenterCallBack keyWordPresenterCallBack) {
        this.WordPresenterCallBack = keyWordPresenterCallBack;
    }

    public interface keyWordPresenterCallBack{
        void GetData(KeyWordIndexInfo keyWordIndexInfo);
    }
}
