package com.branovia.m.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.branovia.m.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class Part2And3Test extends AppTest {

    /** A Part 2 topic with its Part 3 questions, paged; practice with comments, a recording uploaded and played back from the service. */
    @Test
    public void part2TopicRecordingIsPlayedFromTheService() {
        login("13800000001", "study123");
        open(SpokenAty.class);
        host.tap("rl_spoken_part2_and3");
        ((ViewGroup) host.find("llMainList")).getChildAt(1).performClick();
        host.settle();
        assertTrue(host.current() instanceof Part2And3ExecAty);
        assertTrue(host.texts(), host.texts().contains("Describe a person who has influenced you."));
        host.tap("iv_spoken_part2_and3_commander_next");
        host.tap("iv_spoken_part2_and3_commander_prev");
        // the Part 3 rows of the topic, once each after paging
        assertEquals(2, ((ViewGroup) host.find("ll_spoken_part2_and3_exec_part3")).getChildCount() - 1);

        host.tap("tv_spoken_part2_and3_exec_start_exam_mode_with_comment");
        assertTrue(host.current() instanceof Part2And3ExamAty);
        host.tap("tv_spoken_part2_and3_exam_start_exam");
        assertTrue(host.texts(), host.texts().contains("李四"));
        host.tap("iv_spoken_part2_and3_exam_recorder");
        host.tap("iv_spoken_part2_and3_exam_recorder");
        host.back();
        host.back();

        // a new practice of the same topic shows the kept copy and plays it from the service
        open(new Intent(app(), Part2And3ExamAty.class)
                .putExtra("URL", "http://v.app.example/apiforecast/practice?type=2&random=0"));
        host.tap("tv_spoken_part2_and3_exam_start_exam");
        assertTrue(host.texts(), host.texts().contains("tv_spoken_bubble_duration: " + Part1PracticeTest.keptSeconds() + "''"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        host.tap("rl_spoken_part2_and3_exam_header_record_result");
        assertTrue(Part2And3Presenter.getPresenter().getPlayingUrl().startsWith("http://media.example/files/"));
    }

    /** Going back from the Part 2 page while recording stops the recording and shows the description page. */
    @Test
    public void prevWhileRecordingPart2ShowsTheDescription() {
        login("13800000001", "study123");
        open(new Intent(app(), Part2And3ExamAty.class)
                .putExtra("URL", "http://v.app.example/apiforecast/practice?type=2&random=0"));
        host.tap("tv_spoken_part2_and3_exam_start_exam");
        host.tap("iv_spoken_part2_and3_exam_recorder");
        host.tap("iv_spoken_part2_and3_exam_commander_prev");
        assertTrue(host.current() instanceof Part2And3ExamAty);
        assertTrue(host.texts(), host.texts().contains("tv_spoken_part2_and3_exam_indicator: 答题说明"));
        assertFalse(Part2And3Presenter.getPresenter().isRecording());
    }

    /** Offline, a topic that can't be fetched says so. */
    @Test
    public void offlineTopicSaysItsDataFailed() {
        host.network(false);
        open(new Intent(app(), Part2And3ExamAty.class)
                .putExtra("URL", "http://v.app.example/apiforecast/practice?type=2&random=0"));
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
    }
}
