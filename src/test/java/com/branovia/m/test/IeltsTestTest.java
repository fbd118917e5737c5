package com.branovia.m.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branovia.m.AppTest;
import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.recommend.RecommendListAty;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class IeltsTestTest extends AppTest {

    /** Opens the recommend tab's "ieltstest" card (list row 3), signed in, with no test taken yet. */
    private void openTestCard() {
        login("13800000001", "study123");
        open(RecommendListAty.class);
        host.row("recommendList_lv", 3);
    }

    /** Taps option n (0 = A) of the words or grammar question shown. */
    private void answer(int n) {
        boolean words = host.current().findViewById(R.id.tsWordsFragment_lv) != null;
        host.row(words ? "tsWordsFragment_lv" : "tsGrammarFragment_lv", n);
    }

    /** The survey, the rules, then the timed words and grammar questions, answered with these options. */
    private void takeTest(int... options) {
        assertTrue(String.valueOf(host.current()), host.current() instanceof TestActivity);
        host.row("testAty_gv", 0);
        host.row("testAty_gv", 2);
        host.row("testAty_gv", 1);
        assertTrue(host.current() instanceof TSRuleAty);
        assertTrue(host.texts(), host.texts().contains("单词和语法共用10分钟"));
        host.tap("tsRule_btn");
        for (int option : options) {
            answer(option);
        }
    }

    /** The test from the recommend card, one word and one grammar question wrong, scored by the service. */
    @Test
    public void testIsTakenAndScored() {
        openTestCard();
        takeTest();
        assertTrue(host.texts(), host.texts().contains("1/4") && host.texts().contains("accommodation"));
        answer(0);
        answer(1);
        answer(0);
        answer(2);
        assertTrue(host.texts(), host.texts().contains("1/2"));
        answer(1);
        answer(0);
        assertTrue(host.current() instanceof TSReportAty);
        String report = host.texts();
        assertTrue(report, report.contains("答对4题") && report.contains("tsReport_tv_words_rightNum: 答对3题")
                && report.contains("tsReport_tv_grammar_rightNum: 答对1题"));
    }

    /** The report of a test and its answer review, both parts numbered from 1. */
    @Test
    public void reportAndAnswers() {
        openTestCard();
        takeTest(0, 0, 0, 0, 0, 0);
        assertTrue(host.current() instanceof TSReportAty);
        assertTrue(host.texts(), host.texts().contains("答对1题") && host.texts().contains("北京雅思周末面授班"));
        host.tap("tsReport_findAnswer");
        String review = host.texts();
        assertTrue(review, review.contains("你的答案：A") && review.contains("正确答案：B"));
        ((StickyListHeadersListView) host.find("tsAnswer_lv")).setSelection(4);
        host.settle();
        assertTrue(host.texts(), host.texts().contains("tsAnswer_grammar_questionNum: 1 ."));
    }

    /** A second test in the same run (started again after leaving the first) sends only its own answers. */
    @Test
    public void secondTestSendsOnlyItsOwnAnswers() {
        openTestCard();
        takeTest(0);
        host.back();
        host.tap("tsRule_btn");
        for (int i = 0; i < 6; i++) {
            answer(0);
        }
        assertTrue(host.current() instanceof TSReportAty);
        GxApplication application = (GxApplication) app();
        assertEquals("[101-1, 102-1, 103-1, 104-1]", application.getChoseWordsId().toString());
        assertEquals("g1|s3|t2", application.getTSAhead());
        assertTrue(host.texts(), host.texts().contains("答对1题"));
    }
}
