/*
 * Signs in and opens the word home, then checks its counters and labels by view id through
 * WordAppTest's text helper. It follows the rank, report and more-menu rows to their screens.
 * tapText picks menu items by label, so renaming a label breaks these tests. The plan test also
 * reads the wordstate object that the service keeps for user 1001.
 */
package com.branovia.m.keyword.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branovia.m.R;
import com.branovia.m.keyword.WordAppTest;
import com.branovia.m.keyword.ranklist.RankList1Aty;
import com.branovia.m.keyword.reportform.ReportFormAty;
import com.branovia.m.keyword.study.KeywordTransitionAty;
import com.branovia.m.keyword.study.TestingAty;

import org.junit.Test;

import studyservice.StudyService;

/** The word home and its more menu, and the learning plan. */
public class KeyWordAtyTest extends WordAppTest {

    @Test
    public void homeShowsTheBooksAndItsRowsOpenTheirOwnScreens() {
        signIn();
        open(KeyWordAty.class);
        assertEquals("新词 4", text(R.id.keyWordTvNews));
        assertEquals("核心词", text(R.id.tvRepo0));
        assertEquals("本周词霸榜", text(R.id.keyWordTvRank));
        host.tap("keyWordRlRank");
        assertTrue(host.current() instanceof RankList1Aty);
        host.back();
        host.tap("keyWordRlForm");
        assertTrue(host.current() instanceof ReportFormAty);
        assertEquals("我的成绩", text(R.id.reportFormTvTitle));
        host.back();
        // generalaty_right opens the more menu, which has to be opened again before each item.
        host.tap("generalaty_right");
        tapText("词汇测试");
        assertTrue(host.current() instanceof TestingAty);
        host.back();
        host.tap("generalaty_right");
        tapText("单词导学");
        assertTrue(host.current() instanceof KeywordTransitionAty);
        // Starting from the guide returns to the word home.
        host.tap("tvStart");
        assertTrue(host.current() instanceof KeyWordAty);
    }

    @Test
    public void aChosenPlanIsPostedAndTheScreenClosesOnTheServicesYes() {
        signIn();
        open(KeyWordAty.class);
        host.tap("generalaty_right");
        tapText("学习计划");
        assertTrue(host.current() instanceof LearnPlanAty);
        assertEquals("每天 1 个新词", text(R.id.LearnPlanTvPlan));
        tapText("稳步60天");
        host.tap("LearnPlanBtLearn");
        assertTrue(host.current() instanceof KeyWordAty);
        // The chosen plan is stored per user under wordstate, keyed by the user id as a string.
        assertEquals("稳步60天", StudyService.store().object("wordstate").getAsJsonObject("1001").get("plan").getAsString());
    }
}
