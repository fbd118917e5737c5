/*
 * An overlay of a top and a bottom control bar; it shows by adding itself to the anchor view,
 * hides by removing itself and forwards button presses to a MediaPlayerControl. Both
 * setMediaPlayer and setAnchorView must be called before show does anything. A main-thread Handler
 * serves two messages: FADE_OUT hides the bars after the timeout, and SHOW_PROGRESS refreshes the
 * bar and time each second while shown and not dragging. The seek bar spans 0 to 1000, so
 * positions pass through the player's duration in both directions.
 */
package com.branovia.m.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branovia.m.R;

import java.util.Locale;

/**
 * 视频播放控制条：顶部是返回、标题、分享，底部是播放/暂停、进度、时间、全屏。
 * It lays itself over the anchor view while shown and hides again after three seconds without
 * use. Touches on it go to the player's MPCTouchEvent, so gestures work over the bars too.
 */
public class VideoControllerView extends FrameLayout {
    /**
     * Milliseconds the bars stay up after the last show call.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private MediaPlayerControl player;
    private ViewGroup anchor;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvFullscreen;
    private ImageButton btPause;
    private SeekBar seekBar;
    /**
     * True while this view is added to the anchor; it keeps show from adding it twice.
     */
    private boolean showing;
    /**
     * Set while the user holds the seek bar thumb; it pauses the progress updates so they don't
     * move the thumb under the finger.
     */
    private boolean dragging;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FADE_OUT) {
                hide();
            } else if (msg.what == SHOW_PROGRESS && showing && !dragging && player != null) {
                setProgress();
                // The next update is timed to the next whole second of playback; at 12340 ms it
                // comes 660 ms later. The loop ends when a message arrives while hidden, dragging
                // or without a player, since none is reposted then.
                sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (player.getCurrentPosition() % 1000));
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // Refreshes the buttons at once in case the bars are already built.
        updatePausePlay();
        updateFullScreen();
    }

    /**
     * The view the bars cover while shown; the bars are built here.
     */
    public void setAnchorView(ViewGroup view) {
        anchor = view;
        // Rebuilding drops any bars built for an earlier anchor.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View titleBar = inflater.inflate(R.layout.media_controll_title, this, false);
        View controlBar = inflater.inflate(R.layout.media_controller, this, false);
        // Both bars fill the width, and gravity pins them to the top and the bottom of this
        // full-size overlay.
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        tvTitle = (TextView) titleBar.findViewById(R.id.tv_media_controller_title);
        titleBar.findViewById(R.id.tv_media_controller_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.MPCBack();
            }
        });
        titleBar.findViewById(R.id.tv_media_controller_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.MPCShare();
            }
        });
        btPause = (ImageButton) controlBar.findViewById(R.id.vcv_pause);
        btPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // show redraws the icon and restarts the hide timer, keeping the current title.
                updatePausePlay();
                show(tvTitle.getText().toString());
            }
        });
        tvFullscreen = (TextView) controlBar.findViewById(R.id.vcv_fullscreen);
        tvFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.toggleFullScreen();
                show(tvTitle.getText().toString());
            }
        });
        tvTime = (TextView) controlBar.findViewById(R.id.vcv_time);
        seekBar = (SeekBar) controlBar.findViewById(R.id.mediacontroller_progress);
        // A 0-1000 scale, so progress is in tenths of a percent of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Shows the bars with the title, or refreshes them while shown, for three seconds.
     */
    public void show(String title) {
        if (anchor == null || player == null) {
            return;
        }
        tvTitle.setText(title);
        if (!showing) {
            // The overlay covers the whole anchor.
            anchor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showing = true;
        }
        setProgress();
        updatePausePlay();
        updateFullScreen();
        // Starts the per-second update loop, which ends once showing is false or dragging starts.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        // Removing any pending fade first makes the timeout count from now.
        handler.removeMessages(FADE_OUT);
        handler.sendEmptyMessageDelayed(FADE_OUT, DEFAULT_TIMEOUT);
    }

    public void hide() {
        if (anchor != null && showing) {
            anchor.removeView(this);
        }
        // Clearing both messages ends the update loop and any pending fade.
        handler.removeMessages(SHOW_PROGRESS);
        handler.removeMessages(FADE_OUT);
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on; 65000 gives "01:05".
     */
    public static String stringForTime(int timeMs) {
        // Integer division drops the milliseconds, and hours don't wrap: 90000000 ms gives
        // "25:00:00".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is always consumed so it doesn't fall through to views under the overlay; the
        // player decides what it means.
        if (player != null) {
            player.MPCTouchEvent(this, event);
        }
        return true;
    }

    private void setProgress() {
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            // long arithmetic keeps 1000 * position from overflowing int on long videos; 30000 of
            // 120000 ms gives 250. With no duration yet, the bar keeps its old progress.
            seekBar.setProgress((int) (1000L * position / duration));
        }
        // The buffer percent times 10 fits the 0-1000 scale.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        // The bar is disabled when the player can seek in neither direction.
        seekBar.setEnabled(player.canSeekBackward() || player.canSeekForward());
        tvTime.setText(stringForTime(position) + "/" + stringForTime(duration));
    }

    private void updatePausePlay() {
        if (btPause != null && player != null) {
            btPause.setImageResource(player.isPlaying() ? R.drawable.vp_pause : R.drawable.vp_start);
            btPause.setEnabled(player.canPause());
        }
    }

    private void updateFullScreen() {
        if (tvFullscreen != null && player != null) {
            tvFullscreen.setText(player.isFullScreen() ? "退出全屏" : "全屏");
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stops the update loop and the fade, so the bars stay up and playback doesn't move
            // the thumb during a drag.
            dragging = true;
            handler.removeMessages(SHOW_PROGRESS);
            handler.removeMessages(FADE_OUT);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Maps the bar back to milliseconds; 500 on a 120000 ms video seeks to 60000. Each
                // move by the user seeks at once.
                int position = (int) ((long) player.getDuration() * progress / 1000);
                player.seekTo(position);
                tvTime.setText(stringForTime(position) + "/" + stringForTime(player.getDuration()));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            // Now that dragging is false, show restarts the update loop and the fade timer.
            show(tvTitle.getText().toString());
        }
    };

    /**
     * What the controller needs from the player screen.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        /**
         * In milliseconds; setProgress leaves the bar alone when this is 0 or less.
         */
        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        /**
         * Read as 0 to 100 and multiplied by 10 for the secondary progress.
         */
        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();

        /** The back button in the top bar. */
        void MPCBack();

        /** The share button in the top bar. */
        void MPCShare();

        /** A touch on the controller, for the screen's own gestures. */
        void MPCTouchEvent(View v, MotionEvent event);
    }
}
