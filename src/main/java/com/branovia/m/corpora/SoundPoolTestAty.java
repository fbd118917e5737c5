/*
 * Test screen that plays a list of twelve remote MP3 files one after another through a
 * single-stream SoundPool at a selectable speed. Pressing play loads the first file. Each load
 * completion queues a message whose handler plays the loaded sample at the current rate and
 * advances StreamNum, and the completion callback also starts loading the next file. The six speed
 * buttons only change rate, which applies to samples played after the change.
 */
package com.branovia.m.corpora;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SoundPool数据全部缓存的测试，以及倍速测试
 */

public class SoundPoolTestAty extends BaseActivity implements View.OnClickListener, SoundPool.OnLoadCompleteListener {

    @Bind(R.id.play)
    Button play;
    @Bind(R.id.stop)
    Button stop;
    @Bind(R.id.one)
    Button one;
    @Bind(R.id.two)
    Button two;
    @Bind(R.id.three)
    Button three;
    @Bind(R.id.four)
    Button four;
    @Bind(R.id.five)
    Button five;
    @Bind(R.id.six)
    Button six;
    @Bind(R.id.downLoad)
    Button downLoad;

    private static final int SOUND_LOAD_OK = 1;
    /**
     * Playback speed for the next play call; the buttons set it between 1.0 and 1.5 in steps of
     * 0.1.
     */
    private float rate = 1f;
    private SoundPool soundPool;
    /**
     * Number of samples played so far, which is also the index of the next slot in StreamID.
     */
    int StreamNum = 0;
    private final Handler mHandler = new MyHandler();
    private List<String> resList = new ArrayList<String>();//声音资源队列
    int sndId;
    /**
     * Stream ids returned by play, one slot per entry in resList. The array is sized in getData,
     * which onCreate runs before any load can start.
     */
    int[] StreamID;
    /**
     * Ratio of the current music volume to the maximum, e.g. index 7 of 15 gives about 0.47.
     */
    private float volume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiotestaty);
        ButterKnife.bind(this);
        initView();
        getData();
        play.setOnClickListener(this);
        stop.setOnClickListener(this);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        downLoad.setOnClickListener(this);
    }

    private void getData() {
        resList.add("http://media.example/cet4sound//52/3752.mp3");
        resList.add("http://media.example/cet4sound//16/1916.mp3");
        resList.add("http://media.example/cet4sound//91/1591.mp3");
        resList.add("http://media.example/cet4sound//80/1580.mp3");
        resList.add("http://media.example/cet4sound//8/3608.mp3");
        resList.add("http://media.example/cet4sound//8/2208.mp3");
        resList.add("http://media.example/cet4sound//52/3752.mp3");
        resList.add("http://media.example/cet4sound//16/1916.mp3");
        resList.add("http://media.example/cet4sound//91/1591.mp3");
        resList.add("http://media.example/cet4sound//80/1580.mp3");
        resList.add("http://media.example/cet4sound//8/3608.mp3");
        resList.add("http://media.example/cet4sound//8/2208.mp3");
        // resList holds twelve entries, six URLs listed twice, so StreamID gets twelve slots.
        StreamID = new int[resList.size()];//创建StreamID存放数组
    }

    private void initView() {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);//创建SoundPool soundPool的构造参数说明
        //maxStream   最大同时播放流数，当超过这个数的时候会根据播放优先级停止流的播放；
        // streamType  流类型；
        // srcQuality  品质；
        soundPool.setOnLoadCompleteListener(this);
        AudioManager mag = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolumeIndex = (float) mag.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolumeIndex = (float) mag.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Read once here, so later changes to the device volume do not affect playback.
        volume = currentVolumeIndex / maxVolumeIndex;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Message msg = mHandler.obtainMessage(SOUND_LOAD_OK);
        msg.arg1 = sampleId;//记录加载的音频ID
        mHandler.sendMessage(msg);
        if (StreamNum + 1 < resList.size()) {
            sndId = soundPool.load(resList.get(StreamNum + 1), 1);//加载每一个音频
        } else {
            soundPool.stop(StreamID[StreamNum - 1]);
        }
    }


    /**
     * Created on the activity's main thread, so it handles messages there. It plays only while
     * StreamNum is below the list size, so extra load messages are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SOUND_LOAD_OK://加载完成后播放
                    if (StreamNum < resList.size()) {
                        StreamID[StreamNum] = soundPool.play(msg.arg1,
                                volume,//左声道音量
                                volume,//右声道音量
                                1,//优先级，0为最低
                                0,//循环次数，0为不循环，-1为永远循环
                                rate);//回放速度 ，该值在0.5-2.0之间，1为正常速度
                        // Incrementing after storing keeps StreamID[StreamNum - 1] as the most
                        // recently started stream.
                        StreamNum++;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                LogUtils.d("play");
                // Only the first URL is loaded here; each later one is loaded from onLoadComplete.
                sndId = soundPool.load(resList.get(0), 1);//第一次加序列第一个
                break;
            case R.id.one:
                rate = 1.0f;
                break;
            case R.id.two:
                rate = 1.1f;
                break;
            case R.id.three:
                rate = 1.2f;
                break;
            case R.id.four:
                rate = 1.3f;
                break;
            case R.id.five:
                rate = 1.4f;
                break;
            case R.id.six:
                rate = 1.5f;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees all loaded samples and streams, and the pool cannot be used afterwards.
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
