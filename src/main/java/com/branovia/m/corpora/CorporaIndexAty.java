/*
 * Plays a chosen set of word recordings one after another, with a pause menu and a speed choice.
 * On the first window focus, a popup asks how many words to learn; its beginPlay callback queries
 * the words, prepares the audio folder and a SoundPool, and starts playing. Each clip is first
 * loaded and then played from the load-complete handler. That handler counts the clip, advances
 * currentIndex and schedules the next load one second later, and playToken cancels loads that were
 * scheduled before a pause. Pausing or reaching the end shows the pause popup, whose callbacks
 * resume playback, restart from the first word or open the answer screen.
 */
package com.branovia.m.corpora;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.corpora.CorporaDB.CorporaDbUtils;
import com.branovia.m.utils.DPU;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CorporaIndexAty extends BaseActivity implements View.OnClickListener, CorporaIndexPop.CorporaIndexPopCallBack, SoundPool.OnLoadCompleteListener, CorporaIndexRatePop.CorporaIndexRatePopCallBack, CorporaPausePop.CorporaPausePopCallBack {
    private static final int SOUND_LOAD_OK = 1;

    private List<CorporaInfo.DataEntity> dataEntityList;
    private CorporaDbUtils corporaDbUtils;
    private SoundPool soundPool;
    private String path;
    private float volume;
    private Date curDate;
    private PlayerAnimHelper animHelper;
    private int totalNum;
    private int learnNum;


    /**
     * True from the start of a load until a pause; both the load-complete handler and the delayed
     * load check it, so a pause breaks the chain.
     */
    private boolean isPlay = false;
    /**
     * Playback rate passed to SoundPool.play; the speed popup sets it through getRate.
     */
    private float rate = 1.0f;
    private int currentIndex = 0; // 当前播放的是第几个

    @Bind(R.id.mainView)
    LinearLayout mainView;
    @Bind(R.id.ivBg)
    ImageView ivBg;
    @Bind(R.id.ivPlay)
    ImageView ivPlay;
    @Bind(R.id.ivPause)
    ImageView ivPause;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.corporaTvNum)
    TextView corporaTvNum;

    @Bind(R.id.corporaIndexBt01)
    Button corporaIndexBt01;
    @Bind(R.id.corporaIndexBt02)
    Button corporaIndexBt02;
    @Bind(R.id.corporaIndexBt03)
    Button corporaIndexBt03;
    @Bind(R.id.corporaIndexLLRate)
    LinearLayout corporaIndexLLRate;
    int sndId; // 当前加载的声音id
    private int streamId;
    /**
     * Incremented on every pause; a delayed load captures the value when it is scheduled and runs
     * only if the value is unchanged.
     */
    private int playToken;
    private final Handler mHandler = new MyHandler();
    private CorporaIndexPop pop;
    private CorporaIndexRatePop corporaIndexRatePop;
    private CorporaPausePop corporaPausePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is showing, so playback is not interrupted by the
        // screen timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.corporaindexaty);
        ButterKnife.bind(this);
        initView();
        corporaDbUtils = CorporaDbUtils.create(this);
    }

    private void initView() {
        animHelper = new PlayerAnimHelper(ivBg, ivPlay, ivPause);
        fl.setOnClickListener(this);
        corporaIndexBt01.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The word-count popup is built once, on the first focus gain; coming back to this screen
        // keeps the pause popup that was showing.
        if (hasFocus && pop == null) {
            pop = new CorporaIndexPop(this);
            // 显示窗口
            pop.showAtLocation(mainView, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
            pop.setCorporaIndexPopCallBack(this);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the play area toggles playback; a pause made by tapping hides the restart
            // option in the pause popup that stopAudio has just created.
            case R.id.fl:
                ivBg.setBackgroundResource(R.drawable.c_touch_bg);
                if (isPlay) {
                    stopAudio();
                    corporaPausePop.getContentView().findViewById(R.id.corporaPauseTvAgain).setVisibility(View.GONE);//不可以再听了;
                } else {
                    playAudio();
                }
                break;
            case R.id.corporaIndexBt01:
                // Highlights the speed area while the rate popup is open; getRate clears the
                // highlight again.
                corporaIndexLLRate.setBackgroundColor(Color.parseColor("#e275ab"));
                corporaIndexRatePop = new CorporaIndexRatePop(CorporaIndexAty.this,rate);
                corporaIndexRatePop.setBackgroundDrawable(new BitmapDrawable());
                corporaIndexRatePop.showAsDropDown(corporaIndexBt01, DPU.dp2px(CorporaIndexAty.this,-55), 0);
                corporaIndexRatePop.setCorporaIndexRatePopCallBack(CorporaIndexAty.this);
                break;
        }
    }

    @Override
    public void beginPlay(int learnNum) {
        pop.dismiss();
        this.learnNum = learnNum;
        dataEntityList = corporaDbUtils.querySomeData(learnNum);
        // Clip paths are formed by appending each entry's audio value directly to this directory
        // path, with no separator added.
        path = Environment.getExternalStorageDirectory().toString() + "/branovia/tmp/corpora";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // With no rows nothing is prepared, so soundPool stays null and later playAudio calls
        // return at once.
        if (dataEntityList.size() > 0) {
            totalNum = dataEntityList.size();
            initSoundPool();
            playAudio();
            curDate = new Date(System.currentTimeMillis());
        }
    }


    private void playAudio() {
        // Returns when setup never happened or all entries have played. Otherwise it only starts a
        // load, and the clip plays later in the handler once loading completes.
        if (soundPool == null || currentIndex >= dataEntityList.size()) {
            return;
        }
        sndId = soundPool.load(path + dataEntityList.get(currentIndex).getAudio(), 1);
        animHelper.startPlayingAnim();
        isPlay = true;
    }

    private void stopAudio() {
        // Stops the current stream and invalidates any delayed load already scheduled, then shows
        // the pause popup with the index reached and the session start time.
        soundPool.stop(streamId);
        animHelper.stopPlayingAnim();
        isPlay = false;
        playToken++;
        corporaPausePop = new CorporaPausePop(CorporaIndexAty.this,currentIndex,curDate);
        corporaPausePop.showAtLocation(mainView, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
        corporaPausePop.setCorporaPausePopCallBack(CorporaIndexAty.this);
    }

    private void initSoundPool() {
        // One stream at a time, on the music stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
        soundPool.setOnLoadCompleteListener(this);
        AudioManager mag = (AudioManager) getSystemService(AUDIO_SERVICE);//实例化AudioManager对象
        float streamVolumeCurrent = mag.getStreamVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的音乐音量
        float streamVolumeMax = mag.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的最大音乐音量
        // Playback volume is the music stream's current level as a fraction of its maximum; for
        // example, 6 of 15 gives 0.4.
        volume = streamVolumeCurrent / streamVolumeMax;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Forwards the completed load to mHandler, which plays it; arg1 carries the field sndId.
        Message msg = mHandler.obtainMessage(SOUND_LOAD_OK);
        msg.arg1 = sndId;
        mHandler.sendMessage(msg);
    }

    @Override
    public void getRate(float rate) {
        corporaIndexLLRate.setBackgroundColor(Color.parseColor("#00000000"));
        this.rate = rate;
        // Only the exact float values 1.0, 1.4 and 1.6 change the button image; any other rate is
        // stored but leaves the previous image.
        if (rate==(float)1.0) {
            corporaIndexBt01.setBackgroundResource(R.drawable.corporaindex_speed_one);
        } else if (rate==(float)1.4) {
            corporaIndexBt01.setBackgroundResource(R.drawable.corporarate_four);
        } else if (rate == (float)1.6) {
            corporaIndexBt01.setBackgroundResource(R.drawable.corporarate_six);
        }
    }



    @Override
    public void corporaPauseBtAnswerOnClick() {
        Intent intent = new Intent();
        intent.setClass(CorporaIndexAty.this,AnswerListAty.class);
        // Passes currentIndex as the number of words played so far, plus learnNum, so the answer
        // screen can query the same word set.
        intent.putExtra(AnswerListAty.currentNum,currentIndex);
        intent.putExtra("learnNum",learnNum);
        startActivity(intent);
    }

    @Override
    public void corporaPauseTvPlayOnClick() {
        playAudio();
    }

    @Override
    public void corporaPauseTvAgainOnClick() {
        // Restarts from the first word with a new start time; the token incremented by the earlier
        // pause still blocks any stale delayed load.
        currentIndex = 0;
        curDate = new Date(System.currentTimeMillis());
        playAudio();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SOUND_LOAD_OK:
                    // Plays only while playback is on and the index is in range. Once play starts,
                    // the sample is unloaded and the entry's id is passed to addNum. The counter
                    // then shows the 1-based position, for example 1/30 for the first of 30 words,
                    // before currentIndex advances.
                    if (currentIndex < dataEntityList.size() && isPlay) {
                        streamId = soundPool.play(msg.arg1, volume, volume, 1, 0, rate);//播放当前音频
                        soundPool.unload(sndId); // 释放sndId
                    corporaDbUtils.addNum(dataEntityList.get(currentIndex).getId());
                        corporaTvNum.setText((currentIndex + 1) + "/" + totalNum);
                        currentIndex++;
                        // The next load is scheduled before the end check; the delayed load itself
                        // skips loading once currentIndex reaches the list size.
                        delayPlay();
                        // After the last clip, the pause popup appears with its resume option
                        // hidden.
                        if (currentIndex >= dataEntityList.size()) {
                            stopAudio();
                            corporaPausePop.getContentView().findViewById(R.id.corporaPauseTvPlay).setVisibility(View.GONE);//不可以再播放了;
                        }
                    }
                    break;
            }
        }
    }

    public void delayPlay() {
        // Captures the token now, so a pause during the one-second wait cancels this load.
        final int token = playToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    // The sleep runs on a plain thread; the load itself is posted to mHandler,
                    // where it rechecks the token, the index and isPlay.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (token == playToken && currentIndex < dataEntityList.size() && isPlay) {
                                sndId = soundPool.load(path + dataEntityList.get(currentIndex).getAudio(), 1);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPool is null when no words were found or no count was chosen, so it is released
        // only if it was created.
        if (soundPool != null) {
            soundPool.release();
        }
        if (pop != null) {
            pop = null;
        }
        if (corporaIndexRatePop != null) {
            corporaIndexRatePop = null;
        }
        if (corporaPausePop != null) {
            corporaPausePop = null;
        }
    }


}
