/*
 * Shows a full-width popup for recording one spoken answer of at most 60 seconds, then passes the
 * finished file path to the registered UpdateVoice callback. The constructor inflates the layout
 * and configures the popup. It also creates a TeacherSpeakPresenter that does the capture,
 * transfer and timing, and registers this window as its view. Tapping the image starts recording
 * into a timestamped .amr file under a fixed external-storage directory. A second tap, or the
 * per-second callback reaching 60, stops it. Both stop paths call updateVoice, so setUpdateVoice
 * must be called before a recording ends.
 */
package com.branovia.m.others;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.spoken.AudioCaptureAndPlayBack;
import com.branovia.m.spoken.RecordTransfer;
import com.branovia.m.spoken.Timing;
import com.branovia.m.teacher.TeacherSpeakPresenter;
import com.lidroid.xutils.HttpUtils_2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class soundRecordPopupWindow extends PopupWindow implements TeacherSpeakPresenter.View{

	private View mMenuView;
	private ImageView iv_sound;
	private TextView tv_msg, tv_time;
	/**
	 * Receives the recording's path when recording stops; it stays null until setUpdateVoice is
	 * called.
	 */
	private UpdateVoice updateVoice;
	/**
	 * The click listener uses this flag to choose between starting and stopping; the first start
	 * sets it to true.
	 */
	private boolean isRecord = false;
	/**
	 * Starts as the storage directory; starting a recording appends the file name, so afterwards
	 * it holds the full path of the recording.
	 */
	private String filePath = Environment.getExternalStorageDirectory().toString()+"/branovia/tmp/spoken/";
	private TeacherSpeakPresenter presenter;

	public void setUpdateVoice(UpdateVoice updateVoice) {
		this.updateVoice = updateVoice;
	}

	public soundRecordPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.soundrecordpopupwindow, null);
		iv_sound = (ImageView) mMenuView.findViewById(R.id.soundPopW_iv);
		tv_msg = (TextView) mMenuView.findViewById(R.id.soundPopW_tv);
		tv_time = (TextView) mMenuView.findViewById(R.id.soundPopW_tv_time);
		// Hidden until recording starts; onRecordingPerSecond then writes the elapsed seconds into
		// it.
		tv_time.setVisibility(View.INVISIBLE);
		iv_sound.setBackgroundResource(R.drawable.teacher_audio);
		iv_sound.setOnClickListener(new soundListener());
		tv_msg.setText("限时60''");

		// 设置弹窗的View
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimFade);
		ColorDrawable dw = new ColorDrawable(9000);
		this.setBackgroundDrawable(dw);

		presenter = TeacherSpeakPresenter.create(context, new AudioCaptureAndPlayBack(), new RecordTransfer(new HttpUtils_2(context)), new Timing());
		// Registers this window to receive onRecordingPerSecond from the presenter.
		presenter.setView(this);
	}

	@Override
	public void onRecordingPerSecond(int second) {
		tv_time.setText(second+"''");
		if (second == 60){
			presenter.stopRecording();
			((AnimationDrawable) iv_sound.getBackground()).stop();
			iv_sound.setBackgroundResource(R.drawable.teacher_audio_finish);
			updateVoice.updateVoice(filePath);
		}
	}

	/**
	 * 录音按钮点击：开始录音或结束录音
	 */
	private class soundListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (!isRecord) {
				// Formatting and then parsing the current time drops the milliseconds, so the Date
				// used in the file name has whole-second precision.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				String date = sdf.format(new Date()); 
				Date myDate = null;
				try {
					myDate = sdf.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				} 
				// The directory is created on first use, before the presenter is given a path
				// inside it.
				File dirPath = new File(filePath);
				if (!dirPath.exists()){
					dirPath.mkdirs();
				}
				// The file name is that Date's toString followed by the .amr extension.
				filePath += myDate.toString() + ".amr";
				presenter.startRecording(filePath);
				iv_sound.setBackgroundResource(R.drawable.recording_animation);
				((AnimationDrawable) iv_sound.getBackground()).start();
				tv_time.setVisibility(View.VISIBLE);
				tv_msg.setText("限时60''");
				isRecord = true;
			} else {
				presenter.stopRecording();
				((AnimationDrawable) iv_sound.getBackground()).stop();
				iv_sound.setBackgroundResource(R.drawable.teacher_audio_finish);
				updateVoice.updateVoice(filePath);
			}
		}

	}

	/**
	 * Implemented by the popup's owner to receive the path of the finished recording.
	 */
	public interface UpdateVoice {

		void updateVoice(String filePath);
	}
}
