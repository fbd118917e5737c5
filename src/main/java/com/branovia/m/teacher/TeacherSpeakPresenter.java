/*
 * A presenter that drives recording, playback and timing through the controller and timer
 * inherited from RecorderPresenter. It forwards each per-second tick to the attached View and
 * hands uploads to TeacherSpokenTransfer. create returns mInstance when it is non-null and
 * otherwise builds a new presenter. setView must be called before ticks arrive, since
 * onRecordingPerSecond calls the view without a check.
 */
package com.branovia.m.teacher;

import android.app.Activity;

import com.branovia.m.spoken.AudioCaptureAndPlayBack;
import com.branovia.m.spoken.RecordTransfer;
import com.branovia.m.spoken.RecorderPresenter;
import com.branovia.m.spoken.Timing;

import java.util.List;

public class TeacherSpeakPresenter extends RecorderPresenter {
	private static TeacherSpeakPresenter mInstance = null;
	private View view;
	private TeacherSpokenTransfer spokenTransfer;

	public static TeacherSpeakPresenter create(Activity activity,
			AudioCaptureAndPlayBack controller, RecordTransfer transfer,
			Timing timing) {
		return mInstance == null ? new TeacherSpeakPresenter(activity,
				controller, transfer, timing) : mInstance;
	}

	private TeacherSpeakPresenter(Activity activity,
			AudioCaptureAndPlayBack controller, RecordTransfer transfer,
			Timing timing) {
		super(activity, controller, transfer, timing);
		spokenTransfer = new TeacherSpokenTransfer(activity);
	}

	/**
	 * The timer starts before the recorder, and stopRecording stops it first, so ticks cover the
	 * whole recording.
	 */
	public void startRecording(String fileUrl) {
		timing.start();
		mRController.startRecording(fileUrl);
	}

	@Override
	public void startPlaying(String url) {
		mRController.startPlaying(url, 0);
	}

	/**
	 * 停止录制音频文件
	 */
	public void stopRecording() {
		timing.stop();
		mRController.stopRecording();

	}

	/**
	 * 停止播放录制好的音频文件
	 */
	@Override
	public void stopPlaying() {
		mRController.stopPlaying();
	}

	public void uploadRecordingFiles(List<String> audios,
			List<String> images, String returnTitle, String returnContent) {
		// Audio paths, image paths, title and content go to TeacherSpokenTransfer unchanged.
		spokenTransfer.postContent(audios, images, returnTitle, returnContent);
	}

	@Override
	public void onRecordingPerSecond(int time) {
		view.onRecordingPerSecond(time);
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * Implemented by SoundRecordPlayingWindow, which ignores the ticks.
	 */
	public interface View {
		void onRecordingPerSecond(int time);
	}
}
