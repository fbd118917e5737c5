/*
 * Drives word study two ways: end to end through StudyAty with WordAppTest's answer helper, and
 * directly through the StudyTaskManager singleton with a two-group list built from JSON. The
 * manager forms its groups from the slices string, and each word runs through its testing modes in
 * order. loadFragment maps a word's current mode to a fragment and loads the next group once the
 * current one is done. The logs checked are the last entries the service keeps under wordlogs.
 */
package com.branovia.m.keyword.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branovia.m.R;
import com.branovia.m.keyword.WordAppTest;
import com.branovia.m.keyword.index.KeyWordAty;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

/** Word study through its exercises, its groups and its log. */
public class StudyAtyTest extends WordAppTest {

    @Test
    public void aBookIsStudiedToTheEndWithOneMissAndTheLogIsKept() {
        signIn();
        open(KeyWordAty.class);
        host.tap("btnStartWordStudy");
        assertTrue(host.current() instanceof StudyAty);
        // Word cards come first; they are answered until the first option question appears.
        while (shown(R.id.tvOption).isEmpty()) {
            answer(true);
        }
        // One missed option question puts a 1 at its place in the first word's mistakes string.
        answer(false);
        // answer returns false once no question is left, which ends the loop on the summary.
        while (answer(true)) {
        }
        assertEquals("本次学会 4 个单词，用时 0 分钟", text(R.id.tvTip));
        JsonObject log = kept("wordlogs").get(kept("wordlogs").size() - 1).getAsJsonObject();
        assertEquals("recite", log.get("kind").getAsString());
        assertEquals(4, log.getAsJsonArray("data").size());
        assertEquals("0,1,0,0,0,0,", log.getAsJsonArray("data").get(0).getAsJsonObject().get("mistakes").getAsString());
    }

    @Test
    public void aLaterGroupStartsOnItsFirstWord() {
        signIn();
        open(TestingAty.class);
        host.tap("tvStart");
        // Five wrong answers in the test put five words in the error book.
        for (int i = 0; i < 5; i++) {
            answer(false);
        }
        while (answer(true)) {
        }
        host.tap("tvCheckWords");
        host.tap("tvStart");
        // the five missed words are studied in groups of three and two
        while (Arrays.asList("abandon", "benefit", "consume").contains(((StudyAty) host.current()).wordKey.getWordDataInfo().getWord())
                && answer(true)) {
        }
        // After the group of three, the next word is the first of the group of two.
        assertEquals("decline", ((StudyAty) host.current()).wordKey.getWordDataInfo().getWord());
    }

    private static WordExecListInfo twoGroups() {
        // Each word has two modes, enzh then synonyms; slices 1,1 makes two groups of one word
        // each.
        String word = "{\"id\":\"%s\",\"word\":\"%s\",\"review\":\"1\",\"testing\":[{\"mod\":\"enzh\",\"list\":[\"a01\"]},"
                + "{\"mod\":\"synonyms\",\"list\":[\"b_c_01\"]}]}";
        return new Gson().fromJson("{\"slices\":\"1,1\",\"data\":[" + String.format(word, 1, "abandon") + ","
                + String.format(word, 2, "benefit") + "]}", WordExecListInfo.class);
    }

    @Test
    public void groupsRunInOrderAndAPauseKeepsTheCurrentOne() {
        signIn();
        Activity screen = open(KeyWordAty.class);
        StudyTaskManager manager = StudyTaskManager.getInstance();
        manager.init(screen, twoGroups());
        WordKey first = manager.getNextWord();
        assertTrue(manager.loadFragment(first, first.getCurrStatus()) instanceof En2CnFragment);
        // what StudyAty's onPause does
        manager.handleCompleteMessageTransfer(false);
        assertSame(first, manager.getNextWord());
        // Each call finishes one mode: the first moves the word to synonyms and the second
        // finishes it.
        first.onCompleteExecThisTime(false);
        assertTrue(manager.loadFragment(first, first.getCurrStatus()) instanceof ReplaceFragment);
        first.onCompleteExecThisTime(false);
        // With the first group done there is no next word until loadFragment loads the following
        // group.
        assertNull(manager.getNextWord());
        assertTrue(manager.loadFragment(null, 6) instanceof En2CnFragment);
        assertEquals("benefit", manager.getWordKeyArrayList().get(0).getWordDataInfo().getWord());
        // With the word set not to loop, the same call reaches the completion fragment.
        manager.getWordKeyArrayList().get(0).willLoop = false;
        assertTrue(manager.loadFragment(null, 6) instanceof CompleteFragment);
    }
}
