/*
 * Checks lesson downloads from start to finish: a signed-in user opens a bought course from My
 * courses, asks twice to download all lessons, waits, then checks DownloadManager's tasks, their
 * files and the finished list. The second request must not add tasks, so the count stays at three.
 */
package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.branovia.m.myinfo.NextAty;
import com.valderix.DownloadManager.DownloadManager;

import org.junit.Test;

/** Downloads started from a bought course, active and finished downloads, and playing one. */
public class DownloadsTest extends CourseAppTest {

    /** Opens the My tab's study menu and taps row n (0 my courses, 4 my downloads). */
    private void studyMenu(int n) {
        // NextAty with position 1 shows the study menu, and row n opens the chosen entry.
        open(new Intent(app(), NextAty.class).putExtra("position", 1));
        host.row("next_lv", n);
    }

    @Test
    public void courseLessonsDownloadOnceAndPlayFromFinishedList() {
        login("13800000001", "study123");
        studyMenu(0);
        host.row("mycourseaty_layout_lv", 0);
        assertTrue(host.current() instanceof OndemandCourseItemAty);
        host.tap("tv_download");
        host.tap("CursorDlPopupWindow_tv_ChoseAll");
        host.tap("tv_download");
        host.tap("CursorDlPopupWindow_tv_ChoseAll");
        // settle(4000) lets the downloads run; each task must then be in state 2, with its file as
        // long as its recorded size.
        host.settle(4000);
        DownloadManager manager = DownloadManager.getInstance();
        assertEquals(3, manager.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(2, manager.getTaskInfo(i).getState());
            assertEquals(manager.getTaskInfo(i).getFileSize(), new java.io.File(manager.getTaskInfo(i).getFilePath()).length());
        }
        studyMenu(4);
        // The downloading tab opens DownLoadAty; back returns to My downloads.
        host.tap("myDownload_ll_downLoad");
        assertTrue(host.current() instanceof DownLoadAty);
        host.back();
        host.row("MyDownLoad_lv", 0);
        assertTrue(host.current() instanceof CompleteDownLoadAty);
        assertEquals(3, ((ListView) host.find("download_lv")).getAdapter().getCount());
        // Row 1 of the finished list must play the lesson with id 2002, passed as PLAY_ID.
        host.row("download_lv", 1);
        assertTrue(host.current() instanceof OndemandCourseItemAty);
        assertEquals("2002", host.current().getIntent().getStringExtra(OndemandCourseItemAty.PLAY_ID));
    }
}
