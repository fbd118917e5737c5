/*
 * Plays one audio source at a time through the MediaPlayer held in mPlayer and passes its events
 * to a single PlayerStatusInterface. startPlaying releases any earlier player and builds a new
 * one. A local source is prepared and started synchronously; a network source is prepared
 * asynchronously and onPrepared starts it. getInstance creates one shared instance lazily. Only
 * one callback is stored, so each setPlayerStatusInterface call replaces the previous one.
 */
package com.branovia.m.keyword.study;

import android.media.MediaPlayer;

import java.io.IOException;

public class PlayerHelper implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_NET = 1;
    private static PlayerHelper instance;
    private MediaPlayer mPlayer;
    private PlayerStatusInterface callback;

    public void setPlayerStatusInterface(PlayerStatusInterface callback) {
        this.callback = callback;
    }

    public static PlayerHelper getInstance() {
        if (null == instance) {
            instance = new PlayerHelper();
        }
        return instance;
    }

    /**
     * A type that is neither TYPE_LOCAL nor TYPE_NET still creates a new player and reports
     * onStartPlaying, but sets no source and never starts it.
     */
    public void startPlaying(int type, String param) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        // onStartPlaying fires before the source is set or prepared, so the listener learns that
        // an attempt began, not that sound is playing.
        if (callback != null) {
            callback.onStartPlaying(mPlayer);
        }
        try {
            if (type == TYPE_LOCAL) {
                mPlayer.setDataSource(param);
                mPlayer.prepare();
                mPlayer.start();
            } else if (type == TYPE_NET) {
                mPlayer.setDataSource(param);
                mPlayer.setOnPreparedListener(this);
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // As MediaPlayer does, an error the callback leaves unhandled goes on to onCompletion.
            if (!onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)) {
                onCompletion(mPlayer);
            }
        }
    }

    public boolean isPlaying() {
        return (mPlayer == null) ? false : mPlayer.isPlaying();
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            // The callback hears onStop before stop and release, so it still receives a live
            // MediaPlayer.
            if (callback != null) {
                callback.onStop(mPlayer);
            }
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    //====================================================使用的回调接口===================================================
    @Override
    public boolean onInfo(MediaPlayer mp, int why, int extra) {
        return callback != null && callback.onInfo(mp, why, extra);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // If the callback returns true, the error counts as handled and the player is released
        // here. If it returns false, or no callback is set, the player is kept and the caller goes
        // on to onCompletion.
        boolean b = false;
        if (callback != null) {
            b = callback.onError(mp, what, extra);
            if (b && mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
        return b;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released only when a callback is set. With no callback, mPlayer holds the
        // finished player until the next startPlaying or stopPlaying releases it.
        if (callback != null) {
            callback.onCompletion(mp);
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only network sources register this listener, so it starts playback that prepareAsync
        // began.
        mp.start();
    }

    //===================================================使用的回调接口===================================================
    public interface PlayerStatusInterface {
        boolean onInfo(MediaPlayer mp, int why, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);

        void onCompletion(MediaPlayer mp);

        void onStop(MediaPlayer mp);

        void onStartPlaying(MediaPlayer mp);
    }
}
