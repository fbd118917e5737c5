package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import com.branovia.m.AppTest;
import com.branovia.m.index.IndexInfoAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import studyservice.StudyService;

/** The launcher screen, the first run's guide, the main tabs; later starts check for updates and send the watch log. */
public class LaunchTest extends AppTest {

    @Test
    public void firstRunShowsGuideThenHomeTab() {
        open(launcher());
        assertTrue(host.current() instanceof GuidePagerAty);
        host.swipe();
        host.swipe();
        host.tap("guide_bt_start");
        host.settle();
        assertTrue(host.current() instanceof IndexInfoAty);
        assertTrue(host.texts(), host.texts().contains("index_tv00: 单词"));
    }

    /** A later start skips the guide, goes to the tabs after a second, offers the service's newer version (a three-part one too) and sends the watch log once. */
    @Test
    public void laterStartChecksUpdateAndSendsWatchLog() throws IOException {
        open(launcher());
        File log = new File(Environment.getExternalStorageDirectory(), "branovia/tmp/watchlog");
        log.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(log)) {
            out.write("dev1|1001,1001,1,1700000000,1700000600,600,590,512,phone;\n");
        }
        host.relaunch(launcher());
        assertFalse(host.current() instanceof GuidePagerAty);
        host.settle();
        assertTrue(host.current() instanceof IndexInfoAty);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新增单词游戏"));
        assertEquals(1, StudyService.store().list("watchlogs").size());
        assertFalse(log.exists());
        StudyService.store().object("upgrade").addProperty("version", "2.1.1");
        StudyService.store().object("upgrade").addProperty("intro", "三段版本号");
        host.relaunch(launcher());
        host.settle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("三段版本号"));
    }
}
