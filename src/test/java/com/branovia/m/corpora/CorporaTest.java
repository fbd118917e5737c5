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

    private static final String DIR = "/branovia/tmp/corpora";

    /** The device finishes loading the clip the screen asked for, and the screen plays it. */
    private void clipLoaded(int clip) throws Exception {
        Field field = CorporaIndexAty.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool soundPool = (SoundPool) field.get(host.current());
        String path = Environment.getExternalStorageDirectory() + DIR + "/c" + clip + ".wav";
        shadowOf(soundPool).notifyPathLoaded(path, true);
        host.settle();
        assertTrue(shadowOf(soundPool).wasPathPlayed(path));
    }

    /** L1, from the word home's more menu: download and unpack the pack, play two clips, pause, tick a wrong word among the answers. */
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
        assertTrue(new File(Environment.getExternalStorageDirectory() + DIR + "/c6.wav").length() > 44);

        host.tap("corporaPopBt");
        clipLoaded(1);
        clipLoaded(2);
        assertTrue(host.texts(), host.texts().contains("corporaTvNum: 2/6"));
        host.tap("fl");
        assertTrue(((TextView) host.find("corporaPauseTvMsg")).getText().toString().contains("练习了2个单词"));
        host.tap("corporaPauseBtAnswer");

        assertTrue(host.current() instanceof AnswerListAty);
        assertTrue(host.texts(), host.texts().contains("accommodation") && host.texts().contains("从长远来看"));
        host.row("answerLV", 1);
        assertTrue(host.texts(), host.texts().contains("答错单词:1/2"));
        assertEquals("1", CorporaDbUtils.create(app()).querySomeData(1).get(0).getNum());
    }

    /** "Ignore" first leaves an empty corpora folder; the download afterwards still stores and unpacks the pack. */
    @Test
    public void downloadAfterIgnoreStillUnpacks() {
        open(DownLoadRemindAty.class);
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
