/*
 * Shows a popup that plays one recorded audio file and stops playback when the popup closes. The
 * constructor builds the view and connects three ways to close: tapping the icon, a release above
 * the main panel, and any other dismissal through the dismiss listener. Only after that does it
 * create the presenter and start playback, so every listener reads the same presenter field. The
 * elapsed-time label stays hidden, and the per-second callback does nothing here.
 */
package com.branovia.m.teacher;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.spoken.AudioCaptureAndPlayBack;
import com.branovia.m.spoken.RecordTransfer;
import com.branovia.m.spoken.Timing;
import com.lidroid.xutils.HttpUtils_2;

public class SoundRecordPlayingWindow extends PopupWindow implements TeacherSpeakPresenter.View {

	private View mMenuView;
	private ImageView iv_sound;
	private TextView tv_msg;
	private TextView tv_time;
	private TeacherSpeakPresenter presenter;

	public SoundRecordPlayingWindow(Activity activity, String filePath) {
		super(activity);
		 LayoutInflater inflater = (LayoutInflater) activity
		 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 mMenuView = inflater.inflate(R.layout.soundrecordpopupwindow, null);

		iv_sound = (ImageView) mMenuView.findViewById(R.id.soundPopW_iv);
		tv_msg = (TextView) mMenuView.findViewById(R.id.soundPopW_tv);
		tv_time = (TextView) mMenuView.findViewById(R.id.soundPopW_tv_time);
		// Playback reports no elapsed time to this window, so the time label is kept out of sight
		// from the start.
		tv_time.setVisibility(View.INVISIBLE);
		iv_sound.setImageResource(R.drawable.teacher_audio_stop);

		// The presenter field is assigned at the end of the constructor, but it is read only when
		// a click or the dismissal happens, after the window is built.
		iv_sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.stopPlaying();
				dismiss();
			}
		});
		tv_msg.setText("点击关闭");
		

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimFade);
		// A background drawable together with setFocusable(true) is what lets a PopupWindow be
		// dismissed by the back key or an outside touch on older platform versions.
		ColorDrawable dw = new ColorDrawable(9000);
		this.setBackgroundDrawable(dw);
		// The back key and a touch outside the window close it too; playback stops with it.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				presenter.stopPlaying();
			}
		});
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of the main panel is measured in the content view's coordinates, the
				// same ones event.getY() uses. If it is 300 px, a release at y=120 closes the
				// popup and a release at y=450 does nothing.
				int height = mMenuView.findViewById(R.id.main).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						presenter.stopPlaying();
						// dismiss() then runs the dismiss listener too, so stopPlaying is called a
						// second time on this path.
						dismiss();
					}
				}
				// Returning true consumes every touch on the content, including ones below the
				// panel.
				return true;
			}
		});

		presenter = TeacherSpeakPresenter.create(activity,
				new AudioCaptureAndPlayBack(), new RecordTransfer(
						new HttpUtils_2(activity)), new Timing());
		presenter.setView(this);
		// Playback begins at construction, not when the caller shows the window.
		presenter.startPlaying(filePath);
	}

	@Override
	public void onRecordingPerSecond(int time) {
	}
}
