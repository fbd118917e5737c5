/*
 * Checks how the home's words tile routes by state: logged out goes to login, the first signed-in
 * tap shows the tutor intro and later taps go straight to the test. It also covers the placement
 * test's outcome. The tests read the result counts, the last wordlogs entry and a preference flag.
 * They then follow the error-book button, which opens the error book when there are wrong words
 * and only shows a toast when there are none.
 */
package com.branovia.m.keyword.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.branovia.m.R;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.MainTabAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.keyword.WordAppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home tile's routing and tutor intro; the placement test and error book. */
public class TestingAtyTest extends WordAppTest {

    @Test
    public void wordsTileShowsTheTutorOnceThenTheTest() {
        open(MainTabAty.class);
        host.tap("rl_00");
        assertTrue(host.current() instanceof LoginAty);
        signIn();
        open(MainTabAty.class);
        host.tap("rl_00");
        assertTrue(host.current() instanceof KeywordTransitionAty);
        assertEquals("王老师", text(R.id.tvTeacherName));
        host.back();
        // Backing out of the intro once is enough to skip it the next time.
        host.tap("rl_00");
        assertTrue(host.current() instanceof TestingAty);
    }

    @Test
    public void aWordMissedInTheTestIsInTheErrorBookAndStudiedFromThere() {
        signIn();
        // With where_to_jump 0 the intro's start button leads to the test's start page, whose own
        // start button begins the questions.
        open(new Intent(app(), KeywordTransitionAty.class).putExtra("where_to_jump", 0));
        host.tap("tvStart");
        assertEquals("已有 0 人参加测试", text(R.id.tvPeopleCount));
        host.tap("tvStart");
        answer(false);
        while (answer(true)) {
        }
        // One miss and then all right gives 11 right and 1 wrong, twelve questions in all.
        assertEquals("11", text(R.id.tvRight));
        assertEquals("1", text(R.id.tvWrong));
        JsonObject log = kept("wordlogs").get(kept("wordlogs").size() - 1).getAsJsonObject();
        assertEquals("test", log.get("kind").getAsString());
        assertEquals("0", log.getAsJsonArray("data").get(0).getAsJsonObject().get("mistakes").getAsString());
        // The flag under this key is cleared after the test; the default of true makes a missing
        // key fail the check.
        assertFalse(app().getSharedPreferences(GxApplication.SP, Context.MODE_PRIVATE)
                .getBoolean("com.branovia.m.keyword.index.KeyWordAty.WILL_RUN_WORD_TEST", true));

        host.tap("tvCheckWords");
        assertTrue(host.current() instanceof ErrorBookAty);
        assertEquals("共1个词条", text(R.id.tvCount));
        assertEquals("abandon", text(R.id.tvWords));
        host.tap("tvStart");
        assertTrue(host.current() instanceof StudyAty);
        assertEquals("abandon", text(R.id.tvKeyWord));
    }

    @Test
    public void withNoWrongWordTheErrorBookButtonOnlySaysSo() {
        signIn();
        open(TestingAty.class);
        host.tap("tvStart");
        while (answer(true)) {
        }
        assertEquals("0", text(R.id.tvWrong));
        host.tap("tvCheckWords");
        assertEquals("没有错词", ShadowToast.getTextOfLatestToast());
        // Without wrong words the button only shows the toast and the test screen stays current.
        assertTrue(host.current() instanceof TestingAty);
    }
}
