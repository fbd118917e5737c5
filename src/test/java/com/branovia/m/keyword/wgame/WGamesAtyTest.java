/*
 * Drives the word game from KeyWordAty under a signed-in user, reaching it by the same two taps in
 * each test. The first test answers the falling word with its first listed translation, speeds the
 * words up until a second score is stored, then follows the wrong-word list into study and visits
 * the rank screen. The second checks that leaving the rank screen keeps the game's Timing stopped.
 * The third checks that pausing and opening rank offline keep the game screen current.
 */
package com.branovia.m.keyword.wgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.keyword.WordAppTest;
import com.branovia.m.keyword.index.KeyWordAty;
import com.branovia.m.keyword.study.StudyAty;
import com.branovia.m.spoken.Timing;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

/** The falling-word game, its score and rank, and its word book. */
public class WGamesAtyTest extends WordAppTest {

    @Test
    public void aCaughtWordScoresAndTheRoundIsPostedRankedAndItsWrongWordsStudied() {
        signIn();
        open(KeyWordAty.class);
        host.tap("keyWordRlGame");
        host.tap("gameIndexTvPlaying");
        assertTrue(host.current() instanceof WGamesAty);
        // The word is read from the answer button and looked up in the kept word list; tapping its
        // first translation is what makes the right count below read 1.
        String falling = text(R.id.wGameBtAnswer);
        for (JsonElement word : kept("wordlist")) {
            if (falling.equals(word.getAsJsonObject().get("word").getAsString())) {
                host.tapText(word.getAsJsonObject().getAsJsonArray("trans").get(0).getAsString());
            }
        }
        assertEquals("1", text(R.id.wGameTvRightCount));
        host.tap("wGameBtSpeed"); // the next words fall faster, until they stack up to the top
        // Polls up to 100 settles until the scores store holds at least two entries, because the
        // posted round is read at index 1.
        for (int i = 0; i < 100 && kept("wordgamescores").size() < 2; i++) {
            host.settle();
        }
        JsonObject score = kept("wordgamescores").get(1).getAsJsonObject();
        assertEquals("1001", score.get("uid").getAsString());
        assertEquals("1", score.get("score").getAsString());
        tapText("查看错词");
        assertTrue(host.current() instanceof WGameWordListAty);
        // The word list must start with the first comma-separated entry of the posted score's
        // content.
        assertEquals(score.get("content").getAsString().split(",")[0], text(R.id.wGameWordTvWord));
        host.tap("wGameWordListBtLearn");
        assertTrue(host.current() instanceof StudyAty);
        host.back();
        host.back();
        host.tap("wGameTvRank");
        assertTrue(host.current() instanceof GameRankListAty);
        assertEquals("李四", ((TextView) shown(R.id.gameRankAdpTvName).get(0)).getText().toString());
        assertEquals("小雅", ((TextView) shown(R.id.gameRankAdpTvName).get(1)).getText().toString());
    }

    @Test
    public void aPausedGameKeepsItsClockStoppedAfterTheRankScreen() throws Exception {
        signIn();
        open(KeyWordAty.class);
        host.tap("keyWordRlGame");
        host.tap("gameIndexTvPlaying");
        host.tap("wGameTvRank");
        host.back();
        // Timing is read by reflection from the private field named timing, since the test has no
        // other way to reach it.
        Field timing = WGamesAty.class.getDeclaredField("timing");
        timing.setAccessible(true);
        assertFalse(((Timing) timing.get(host.current())).isTiming());
    }

    @Test
    public void offlinePauseAndRankBeforeTheWordsArriveKeepTheGame() {
        signIn();
        open(KeyWordAty.class);
        host.tap("keyWordRlGame");
        // The network is cut before play starts, so pause and rank are tapped before any words can
        // arrive.
        host.network(false);
        host.tap("gameIndexTvPlaying");
        host.tap("wGameBtStop");
        host.tap("wGameTvRank");
        assertTrue(host.current() instanceof WGamesAty);
    }
}
