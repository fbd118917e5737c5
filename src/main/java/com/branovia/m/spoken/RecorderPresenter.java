/*
 * Coordinates recording, playback, upload and a per-second timer for a screen, and leaves the
 * per-second display to subclasses. The constructor registers this object as the callback of the
 * AudioCaptureAndPlayBack controller, the RecordTransfer and the Timing, so their events come back
 * here. startRecording remembers the upload target, and stopRecoding sends the recorded file to
 * it. Playback methods can swap a view's background to an animation, which stopPlaying or playback
 * completion restores.
 */
package com.branovia.m.spoken;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.branovia.m.R;

public abstract class RecorderPresenter
        implements AudioCaptureAndPlayBack.RecorderAndPlayerInfo,
        RecordTransfer.TransferState,
        Timing.SecondCallback {

    protected AudioCaptureAndPlayBack mRController;
    protected Activity activity;
    protected RecordTransfer transfer;
    protected Timing timing;

    /**
     * Upload target of the current recording. Null means nothing is pending, so stopRecoding skips
     * the upload.
     */
    protected String url = null;
    protected String filePath;
    protected int questionID, answerID;

    /**
     * The one view currently showing the playing animation, or null.
     */
    private View playingAnimationView;

    public RecorderPresenter(Activity activity, AudioCaptureAndPlayBack controller, RecordTransfer transfer, Timing timing) {
        this.activity = activity;
        this.mRController = controller;
        this.transfer = transfer;
        this.timing = timing;

        mRController.setupPresenter(this);
        transfer.setTransferState(this);
        timing.setupCallback(this);
    }

    /**
     * Both states come from the controller's fields: a non-null recorder or player means that
     * activity is in progress.
     */
    public boolean isRecording() {
        return mRController.mRecorder != null;
    }

    public boolean isPlaying() {
        return mRController.mPlayer != null;
    }

    /**
     * The timer starts before the recorder. The url and ids are stored afterwards, and
     * stopRecoding uses them.
     */
    public void startRecording(String url, int questionID, int answerID) {
        timing.start();
        mRController.startRecording();
        this.url = url;
        this.questionID = questionID;
        this.answerID = answerID;
    }

    public void stopRecoding() {
        timing.stop();
        mRController.stopRecording();
        if (url != null) {
            // A filePath set by a subclass is used; otherwise the controller's mFileName is used.
            if (filePath == null) {
                filePath = mRController.mFileName;
            }
            transfer.sendRecordedFile(filePath, url, questionID, answerID);
            // url is cleared, so a later stopRecoding, including one from rcError or the
            // duration limit, does not upload the same recording again.
            url = null;
            filePath = null;
        }
    }

    public void startPlaying() {
        mRController.startPlaying();
    }

    public void startPlaying(final View view) {
        playingAnimationView = view;
        // The cast requires audio_playing_animation to inflate to an AnimationDrawable.
        playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation);
        ((AnimationDrawable) playingAnimationView.getBackground()).start();
        mRController.startPlaying();
    }

    public void startPlaying(String url) {
        mRController.startPlaying(url);
    }

    public void startPlaying(String url, final View view) {
        playingAnimationView = view;
        playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation);
        ((AnimationDrawable) playingAnimationView.getBackground()).start();
        mRController.startPlaying(url);
    }

    public void startPlaying(String url, final View view, int ad) {
        playingAnimationView = view;
        playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation);
        ((AnimationDrawable) playingAnimationView.getBackground()).start();
        mRController.startPlaying(url, ad);
    }

    public void stopPlaying() {
        mRController.stopPlaying();
        if (playingAnimationView != null) {
            playingAnimationView.setBackgroundResource(R.drawable.test_voice_icon);
            playingAnimationView = null;
        }
    }

    public String getPlayingUrl() {
        return mRController.getPlayingUrl();
    }

    @Override
    public void rcReachMacDuration() {
        stopRecoding();
    }


    /**
     * Clearing mPlayer makes isPlaying false once playback ends, and the animated view returns to
     * the idle icon.
     */
    @Override
    public void pyComplete() {
        mRController.mPlayer = null;
        if (playingAnimationView != null) {
            playingAnimationView.setBackgroundResource(R.drawable.test_voice_icon);
            playingAnimationView = null;
        }
    }

    /**
     * Empty defaults for subclasses to override.
     */
    @Override
    public void onTransferSuccess(String s) {

    }

    @Override
    public void onTransferFailed(String sError) {

    }

    @Override
    public void rcError() {
        stopRecoding();
    }

    @Override
    public void pyError() {

    }

    public abstract void onRecordingPerSecond(int restDuration);

    /**
     * Posts to the UI thread, so onRecordingPerSecond can update views. The number is passed
     * through unchanged as restDuration.
     */
    @Override
    public void executePerSecond(final int sceond) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRecordingPerSecond(sceond);
            }
        });
    }

}
