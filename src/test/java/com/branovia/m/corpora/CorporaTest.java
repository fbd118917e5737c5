/*
 * Covers the word-pack flow. From the word home or the download reminder, the pack is fetched and
 * unpacked into a tmp folder on external storage. The drill screen plays its clips through a
 * SoundPool, and the pause and answer screens record wrong words in the local corpora database.
 * The tests call settle so the download and playback timers can run. They read the private
 * soundPool field by reflection because the screen does not expose it.
 */
package com.branovia.m.corpora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.corpora.CorporaDB.CorporaDbUtils;
import com.branovia.m.keyword.index.KeyWordAty;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

public class CorporaTest extends AppTest {

    /**
     * Unpack folder under external storage; the pack's clips are named c1 to c6.
     */
    private static final String DIR = "/branovia/tmp/corpora";

    /** From the word home's more menu: download and unpack the pack, play its clips one a second, pause, tick a wrong word among the answers. */
    @Test
    public void packIsDownloadedThenDrilledAndAnswered() throws Exception {
        login("13800000001", "study123");
        open(KeyWordAty.class);
        host.tap("generalaty_right");
        host.tap("tv.3");
        assertTrue(String.valueOf(host.current()), host.current() instanceof DownLoadRemindAty);
        host.tap("downLoadBt");
        host.settle(3000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof CorporaIndexAty);
        // More than 44 bytes means the file holds audio data past a standard WAV header.
        assertTrue(new File(Environment.getExternalStorageDirectory() + DIR + "/c6.wav").length() > 44);

        host.tap("corporaPopBt");
        Field field = CorporaIndexAty.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool soundPool = (SoundPool) field.get(host.current());
        assertTrue(shadowOf(soundPool).wasPathPlayed(Environment.getExternalStorageDirectory() + DIR + "/c1.wav"));
        host.tap("fl");
        // The counter reads played/6, so stripping /6 leaves the number of words drilled before
        // the pause.
        String played = ((TextView) host.find("corporaTvNum")).getText().toString().replace("/6", "");
        assertTrue(((TextView) host.find("corporaPauseTvMsg")).getText().toString().contains("练习了" + played + "个单词"));
        host.tap("corporaPauseBtAnswer");

        assertTrue(host.current() instanceof AnswerListAty);
        assertTrue(host.texts(), host.texts().contains("answerAdapterTvWord: accommodation"));
        host.row("answerLV", 0);
        assertTrue(host.texts(), host.texts().contains("答错单词:1/" + played));
        // Ticking the first answer row marks one word wrong out of those played, and the first row
        // returned by querySomeData(1) then has num 1.
        assertEquals("1", CorporaDbUtils.create(app()).querySomeData(1).get(0).getNum());
    }

    /** "Ignore" first leaves an empty corpora folder; the download afterwards still stores and unpacks the pack. */
    @Test
    public void downloadAfterIgnoreStillUnpacks() {
        open(DownLoadRemindAty.class);
        // Ignore goes straight to the drill screen without a pack, yet the folder exists and the
        // play icon is visible.
        host.tap("ignoreTv");
        host.tap("corporaPopBt");
        assertTrue(new File(Environment.getExternalStorageDirectory() + DIR).isDirectory());
        assertEquals(View.VISIBLE, host.find("ivPlay").getVisibility());
        host.back();
        host.tap("downLoadBt");
        host.settle(3000);
        assertTrue(String.valueOf(host.current()), host.current() instanceof CorporaIndexAty);
        assertTrue(new File(Environment.getExternalStorageDirectory() + DIR + "/c1.wav").isFile());
    }
}
