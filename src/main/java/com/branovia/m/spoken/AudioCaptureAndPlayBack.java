/*
 * Records microphone audio to an AMR-NB file and plays back local files or remote URLs, using one
 * MediaRecorder and one MediaPlayer held in public fields. Each start method releases the previous
 * recorder or player before creating a new one, and the stop methods release and null them. This
 * object handles all recorder and player callbacks and forwards them to the RecorderAndPlayerInfo
 * presenter. That presenter must be set through setupPresenter before recording or playing,
 * because it is called without a null check. playingUrl records the current source: "local" for
 * files, the URL otherwise.
 */
package com.branovia.m.spoken;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 同时支持录音和播放，无法同时进行。
 * 从dialog播放或录音时，需要实现RecorderAndPlayerInfo接口，保持界面状态同步
 * 录音文件放在SD_ROOT_DIR/branovia，可由用户自定义文件名
 */
public class AudioCaptureAndPlayBack implements MediaRecorder.OnInfoListener,
        MediaRecorder.OnErrorListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private String TAG = "AudioCaptureAndPlayBack";
    public MediaRecorder mRecorder;
    public MediaPlayer mPlayer;
    public String mFileName;
    private RecorderAndPlayerInfo presenter;
    /**
     * Starts as an empty string and is set by every startPlaying overload. stopPlaying does not
     * reset it, so getPlayingUrl still returns the last source after playback ends.
     */
    private String playingUrl = "";
    /**
     * rcError and pyError are raised both by the framework error callbacks and by IOExceptions
     * caught while preparing a recording or local playback.
     */
    public interface RecorderAndPlayerInfo {
        /**
         * 录音达到最大时长
         * */
        void rcReachMacDuration();

        /**
         * 录音发生未知错误
         * */
        void rcError();

        /**
         * 播放发生未知错误
         * */
        void pyError();

        /**
         * 播放完毕
         * */
        void pyComplete();
    }

    /**
     * The default file is <external storage>/branovia/test.amr. The directory is created here so the
     * no-argument startRecording() has somewhere to write.
     */
    public AudioCaptureAndPlayBack () {
        mFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/branovia";
        (new File(mFileName)).mkdirs();
        mFileName += "/test.amr";
    }

    public void setupPresenter (RecorderAndPlayerInfo presenter) {
        this.presenter = presenter;
    }

    /**
     * 录音
     * */
    public void startRecording (String filePath) {
        if (mRecorder != null) {
            mRecorder.release();
        }
        // An existing file at the path is deleted first, so each recording starts from an empty
        // file.
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        // The setters below follow the order MediaRecorder requires: audio source before output
        // format, and format before encoder and prepare. The 600000 ms limit is the 10-minute cap,
        // after which onInfo reports MAX_DURATION_REACHED.
        mRecorder = new MediaRecorder();
        //从麦克风源进行录音
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置输出格式为amr
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置输出文件
        mRecorder.setOutputFile(filePath);
        //设置音频编码方式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置10分钟限制
        mRecorder.setMaxDuration(600000);
        //设置MediaRecorder的监听器
        mRecorder.setOnInfoListener(this);
        mRecorder.setOnErrorListener(this);

        try {
            // If prepare fails, the recorder is released and nulled and the presenter gets
            // rcError; start is never reached.
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            presenter.rcError();
            return;
        }
        mRecorder.start();
        Log.d(TAG, "start recording...");
    }

    public void startRecording () {
        startRecording(mFileName);
    }

    public void stopRecording () {
        if (mRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when it is called right after start. The exception is caught and logged so the
                // recorder is still released.
                mRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop recording failed", e);
            }
            mRecorder.release();
            mRecorder = null;
            Log.d(TAG, "stop recording, recorder released");
        }
    }

    public void startPlaying (){
        // Plays the default recording at mFileName; prepare blocks until the file is ready.
        playingUrl = "local";
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // pyComplete follows pyError so the presenter still reaches its ended state, since
            // onCompletion will not fire for a player that never started.
            presenter.pyError();
            presenter.pyComplete();
        }
        Log.d(TAG, "start playing...");
    }

    /**
     * Same steps as the no-argument overload, with fileName as the source.
     */
    public void startPlaying (String fileName, int resLabel) {
        playingUrl = "local";
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            presenter.pyError();
            presenter.pyComplete();
        }
        Log.d(TAG, "start playing...");
    }
    public String getPlayingUrl () {
        return playingUrl;
    }
    /**
     * 从链接播放
     * */
    public void startPlaying (String url) {
        // Remote sources use prepareAsync so the calling thread does not wait on the network;
        // onPrepared starts playback once the player is ready.
        playingUrl = url;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);

        try {
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(this);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "start playing...");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.d(TAG, "start player async");
    }

    public void stopPlaying () {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            Log.d(TAG, "stop playing, player released");
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the max-duration event is forwarded; other info codes are ignored.
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                //录音达到最大时长
                presenter.rcReachMacDuration();
                break;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        presenter.rcError();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        presenter.pyError();
        // Returning false makes MediaPlayer also call onCompletion, so pyError is followed by
        // pyComplete.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        presenter.pyComplete();
    }
}
