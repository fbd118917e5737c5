/*
 * Loads six game clips into a SoundPool and plays them by raw resource id. The constructor creates
 * the pool, sets this object as the load listener, fixes the playback volume from the music stream
 * and queues every clip. onLoadComplete counts finished loads and allows play once all of them
 * have reported. The pool is static, so the newest instance replaces it for every caller, and
 * cancel releases it for all of them.
 */
package com.branovia.m.keyword.wgame;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.branovia.m.R;
import com.lidroid.xutils.util.LogUtils;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public class GameSoundPresenter implements SoundPool.OnLoadCompleteListener {
    public static SoundPool soundPool;
    boolean audioIsReady=false;
    private static float volume;
    int[] audios = {R.raw.letusgo,R.raw.right1,R.raw.right3,R.raw.right5,R.raw.gameover,R.raw.wrong};
    AtomicInteger audiosIsChecked = new AtomicInteger(0);
    Hashtable<Integer, Integer> table = new Hashtable<Integer, Integer>();

      public GameSoundPresenter( Activity activity ) {
        soundAudio(activity);
    }

    private void soundAudio(Activity activity) {
        // Only one stream can play at a time, so starting a new clip cuts off the one that is
        // playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(this);
        AudioManager mag = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mag.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mag.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is the music stream's current level divided by its maximum; for example,
        // level 6 of 15 gives 0.4, used for both channels. It is read only once here, so later
        // changes to the volume are not picked up.
        volume = streamVolumeCurrent / streamVolumeMax;
        loadAudios(activity);
    }

    private void loadAudios(Activity activity){
        for(int i=0;i<audios.length;i++){
            // table maps each raw resource id to the sample id that SoundPool returns, and play
            // looks up ids there.
            table.put(audios[i], soundPool.load(activity, audios[i], 1));
            LogUtils.d("put audio:"+audios[i]+" into: "+table.get(audios[i]));
        }
    }

    public void play(Activity activity,int resId) {
        if (audioIsReady) {
            // resId must be one of the ids in audios, because any other id has no entry in table.
            soundPool.play(table.get(resId), volume, volume, 1, 0, 1f);
        }
    }

    public static void stop(int resId){
        soundPool.stop(resId);
    }

    public static void cancel() {
        LogUtils.d(" cancel ");
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // ready once every sound in audios has finished loading
        if(audiosIsChecked.incrementAndGet() == audios.length){
            audioIsReady=true;
        }
    }


}
