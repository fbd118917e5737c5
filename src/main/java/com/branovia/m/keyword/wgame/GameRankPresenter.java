/*
 * Fetches GameRankInfo from a URL through Net.gsonR and hands the parsed result to one registered
 * GameRankCallBack. The request starts in the private constructor, so create both builds the
 * presenter and sends the request. setGameRankCallBack must therefore be called before the
 * response is delivered, and each create call made while mInstance is null sends a new request.
 */
package com.branovia.m.keyword.wgame;

import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

public class GameRankPresenter {
    private static GameRankPresenter mInstance = null;
    private GameRankCallBack gameRankCallBack;

    public static GameRankPresenter create(String url) {
        return mInstance == null ? new GameRankPresenter(url) : mInstance;
    }

    private GameRankPresenter(String url) {
        getData(url);
    }

    private void getData(String url) {
        Net.gsonR(true, url, GameRankInfo.class, new GsonRequest.OnSuccessListener<GameRankInfo>() {
            @Override
            public void OnSuccess(GameRankInfo gameRankInfo) {
                gameRankCallBack.GameRankGetInfo(gameRankInfo);
            }
        });

    }

    public void setGameRankCallBack(GameRankCallBack gameRankCallBack) {
        this.gameRankCallBack = gameRankCallBack;
    }

    public interface GameRankCallBack {
        public void GameRankGetInfo(GameRankInfo gameRankInfo);
    }


}
