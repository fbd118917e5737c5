/*
 * Runs three Part 1 speaking flows from SpokenAty after login. In the first, a tag's questions get
 * one recording from two mic taps, which is shown back with its measured length. In the second, a
 * question is marked as a key note and then deleted from the key-notes list. In the third, a mock
 * exam is stepped through to ShowAnswersAty. keptSeconds reads the stored duration from the
 * StudyService store, and Part2And3Test reuses it.
 */
package com.branovia.m.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovia.m.AppTest;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import studyservice.StudyService;

public class Part1PracticeTest extends AppTest {

    /** Part 1 tile, a tag's questions, a recording made, uploaded, and shown back by the service. */
    @Test
    public void part1RecordingIsUploadedAndShownBack() {
        login("13800000001", "study123");
        open(SpokenAty.class);
        host.tap("rl_spoken_part1");
        assertTrue(host.current() instanceof SpokenPartAty);
        String tags = host.texts();
        // Hometown must come before Music in the tag list, and a count of (2) must appear.
        assertTrue(tags, tags.indexOf("Hometown") < tags.indexOf("Music") && tags.contains("(2)"));
        ViewGroup list = (ViewGroup) host.find("llMainList");
        list.getChildAt(1).performClick();
        host.settle();
        assertTrue(host.texts(), host.texts().contains("Where is your hometown?"));

        // The first tap starts the recording and the second ends it; the upload's duration is what
        // keptSeconds finds below.
        host.tap("iv_spoken_part1_exec_header_mic");
        host.tap("iv_spoken_part1_exec_header_mic");

        // Leaving and reopening the same tag reloads it, so the bubble shows the stored seconds
        // followed by two apostrophes.
        host.back();
        list = (ViewGroup) host.find("llMainList");
        list.getChildAt(1).performClick();
        host.settle();
        assertTrue(host.texts(), host.texts().contains("tv_spoken_bubble_duration: " + keptSeconds() + "''"));
    }

    /** The seconds the service measured in the uploaded recording (the microphone records while the mic is on). */
    static String keptSeconds() {
        String seconds = null;
        // Every audio whose url contains /files/ overwrites seconds, so the last such entry in the
        // store wins.
        for (JsonElement audio : StudyService.store().list("spokenAudios")) {
            if (audio.getAsJsonObject().get("url").getAsString().contains("/files/")) {
                seconds = audio.getAsJsonObject().get("duration").getAsString();
            }
        }
        // Fails when no upload was stored or when it measured under one second, which breaks every
        // test calling this.
        assertTrue(seconds, seconds != null && Integer.parseInt(seconds) >= 1);
        return seconds;
    }

    /** A question marked as a key note is listed in my key notes; a long press deletes it without opening it. */
    @Test
    public void keyNoteIsListedAndDeleted() {
        login("13800000001", "study123");
        open(SpokenAty.class);
        host.tap("rl_spoken_part1");
        host.tap("tv_spoken_part1_footer");
        assertTrue(host.current() instanceof SpokenPartListAty);
        assertTrue(host.texts(), host.texts().contains("Work or study"));
        ((ListView) host.find("lv_spoken_part1_list")).getChildAt(2).performClick();
        host.settle();
        assertTrue(host.texts(), host.texts().contains("Do you work or are you a student?"));
        host.tap("tv_spoken_part1_commander_add_fav");
        host.back();
        host.back();

        // The header's right button lists the key notes, where the marked question must appear.
        host.tap("generalaty_right");
        assertTrue(host.texts(), host.texts().contains("Do you work or are you a student?"));
        ListView list = (ListView) host.find("lv_spoken_part1_list");
        host.longPress(list.getChildAt(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof SpokenPartListAty);
        // The adapter captured before the delete must now be empty, and the screen stays on the
        // list.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The Part 1 mock exam ends on its result sheet, whose answer sheet lists the questions and answers. */
    @Test
    public void part1MockExamShowsTheAnswerSheet() {
        login("13800000001", "study123");
        open(SpokenAty.class);
        host.tap("rl_spoken_part1");
        host.tap("tv_spoken_part1_footer_exec");
        host.tap("tv_spoken_tip_start");
        assertTrue(host.texts(), host.texts().contains("Where is your hometown?"));
        // Next is tapped five times before the result prompt's check button is reached.
        for (int i = 0; i < 5; i++) {
            host.tap("iv_spoken_part1_commander_next");
        }
        host.tap("tv_spoken_tip_see_check");
        assertTrue(host.current() instanceof ShowAnswersAty);
        String sheet = host.texts();
        assertTrue(sheet, sheet.contains("What is the weather like where you live?")
                && sheet.contains("Mostly light jazz, it helps me relax."));
    }

}
