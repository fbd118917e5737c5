/*
 * Walks the reading screens: book, chapter and passage with its translation; a passage's analysis
 * image and exercise tab, with one blank filled; the answer and report cards; buying an analysis
 * through order and payment; and the history record's sign-in gate. The private helpers find views
 * by resource id name across every window, so popups are searched too. They click list rows and
 * clickable blanks directly. openTopic starts SATopic with the URLADDR extra built from TOPIC plus
 * an id.
 */
package com.branovia.m.saanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.R;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.OrderAty;
import com.branovia.m.activities.SAAnalysisBuyAty;
import com.branovia.m.activities.SABigImage;
import com.branovia.m.activities.SAHistoryRecord;
import com.branovia.m.activities.SAHomePageAty;
import com.branovia.m.activities.SATopic;
import com.branovia.m.activities.ScriptureAnalysisAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Books, chapters, a passage, its analysis and exercise tabs, answer and report cards. */
public class ReadingTest extends AppTest {

    /** Shown views with that id name in every window (screens, popups), the newest window first. */
    private static List<View> shown(String idName) {
        List<View> found = new ArrayList<>();
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // Windows are walked from last to first so views of the newest window lead the result. The
        // id is resolved again on each pass, and an unknown name resolves to 0.
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), app().getResources().getIdentifier(idName, "id", app().getPackageName()), found);
        }
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // Hidden groups are still descended into, but their children fail isShown, so they are
        // never added.
        if (view.isShown() && view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static void pick(String listIdName, int row) {
        // Uses the first match, from the newest window, and passes row as both position and id.
        // getChildAt counts only laid-out children, so row matches the adapter position only while
        // the list is unscrolled.
        AdapterView<?> list = (AdapterView<?>) shown(listIdName).get(0);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Taps blank n of the first shown text with blanks. */
    private static void tapBlank(String idName, int n) {
        for (View view : shown(idName)) {
            CharSequence text = ((TextView) view).getText();
            // Text without spans yields no blanks, so that view is skipped; blank n is the nth
            // ClickableSpan that getSpans returns.
            ClickableSpan[] blanks = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
            if (blanks.length > n) {
                blanks[n].onClick(view);
                return;
            }
        }
        // Reached only when no shown view with that id has more than n blanks.
        throw new AssertionError("no blank " + n);
    }

    private static String text(String idName) {
        return ((TextView) shown(idName).get(0)).getText().toString();
    }

    private static final String TOPIC = "http://v.app.example/apimhp/topic?id=";

    /** A passage as its chapter list and the history record open it. */
    private void openTopic(int id) {
        open(new Intent(app(), SATopic.class).putExtra(SATopic.URLADDR, TOPIC + id));
    }

    @Test
    public void bookChapterPassageAndTranslation() {
        login("13800000001", "study123");
        open(SAHomePageAty.class);
        host.row("lv_sa_home_page", 0);
        assertEquals("已练习 0/2 篇", text("ScriptureAnalysisAty_learns"));
        host.row("ScriptureAnalysisAty_lv", 1);
        assertEquals("Test 1", text("generalaty_middle"));
        host.row("questionType_lv", 0);
        assertEquals("Stepwells", text("tv_topic_title"));
        // The translation must be absent until the right header button and the m4 view are
        // clicked.
        assertFalse(host.texts().contains("一千年前"));
        host.tap("generalaty_right");
        ((TextView) shown("m4").get(0)).performClick();
        assertTrue(host.texts().contains("一千年前"));
    }

    @Test
    public void passageAnsweredWithOneBlankLeftEmptyAndScored() {
        login("13800000001", "study123");
        openTopic(1);
        host.tap("tv_analysis");
        assertTrue(host.current() instanceof SASAnalysis);
        host.tap("iv");
        assertTrue(host.current() instanceof SABigImage);
        host.back();
        host.tab(1);
        assertTrue(host.current() instanceof SAExercise);
        pick("saChoseExercise_adapter_lv", 0);
        tapBlank("saExerciseFillInPopupWindow_contextView_tv_context", 0);
        pick("saExerciseFillInChoseMenu_lv", 0);
        // The settle lets the popup text take the chosen answer before it is read.
        host.settle();
        assertTrue(text("saExerciseFillInPopupWindow_contextView_tv_context").contains("between the 5th and 19th"));
        host.tap("saExerciseFillInPopupWindow_tv_commit");
        assertTrue(host.current() instanceof SAAnswerCard);
        host.tap("answerCard_commit");
        // Committing with blanks still empty raises this prompt.
        AlertDialog unfinished = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还有题目未做完，确定交卷吗？", shadowOf(unfinished).getMessage().toString());
        // Here the negative button goes on to submit, as the report card that follows shows.
        unfinished.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof SAReportCard);
        assertEquals("2", text("reportCardPw_rightNum"));
        assertEquals("道/3道", text("reportCardAty_totalNum"));
        host.tap("reportCardAty_showGard");
        // The share is the last intent recorded in host.outside, and it is a chooser.
        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(host.outside.size() - 1).getAction());
        assertTrue(host.find("reportCard_back").hasOnClickListeners());

        // the third cell is the second blank of question 2, the list's row 3 after two headers
        pick("reportCard_gv", 2);
        ListView questions = (ListView) shown("reportCard_lv").get(0);
        assertEquals(3, questions.getSelectedItemPosition());

        questions.setSelection(questions.getCount() - 1); // scrolled down to the footer
        host.settle();
        // The footer's exercise button first asks for confirmation; its negative button again
        // proceeds, back to SAExercise.
        host.tap("sa_tv_exercise");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof SAExercise);
        // SAanalysis and its tab host are reached statically. Clicking the analysis radio button
        // must select tab 0 and store 0 under type in the SA_typeConfig preferences.
        SAanalysis.SAanalysis_2.findViewById(R.id.rb_analysis).performClick();
        assertEquals(0, SAanalysis.mTabHost.getCurrentTab());
        assertEquals(0, app().getSharedPreferences("SA_typeConfig", 0).getInt("type", -1));
    }

    @Test
    public void unboughtAnalysisPaidFromBalanceOpens() {
        login("13800000001", "study123");
        openTopic(2);
        host.tap("tv_analysis");
        assertTrue(host.current() instanceof SAAnalysisBuyAty);
        host.tap("sa_buy_buy");
        assertTrue(host.current() instanceof OrderAty);
        assertEquals("http://v.app.example/order/confirm?type=reading&id=2", host.current().getIntent().getStringExtra("buyurl"));
        host.tap("orderaty_bt_commit");
        host.tap("paymentorder_bt_payment");
        // After payment the passage screen is current again, and its analysis now opens instead of
        // the buy screen.
        assertTrue(host.current() instanceof SATopic);
        host.tap("tv_analysis");
        assertTrue(host.current() instanceof SASAnalysis);
    }

    @Test
    public void historyRecordNeedsSignInAndOpensPassages() {
        // Before login the progress icon leads to LoginAty. After login the screen is reopened
        // from the same book address.
        open(new Intent(app(), ScriptureAnalysisAty.class).putExtra(ScriptureAnalysisAty.URL, "http://v.app.example/apimhp/book?id=1"));
        host.tap("ScriptureAnalysisAty_iv_progress");
        assertTrue(host.current() instanceof LoginAty);
        login("13800000001", "study123");
        open(new Intent(app(), ScriptureAnalysisAty.class).putExtra(ScriptureAnalysisAty.URL, "http://v.app.example/apimhp/book?id=1"));
        host.tap("ScriptureAnalysisAty_iv_progress");
        assertTrue(host.current() instanceof SAHistoryRecord);
        assertEquals("已全对 0 篇", text("saHistoryRecord_tv_msg"));
        assertTrue(host.texts().contains("saHistoryRecordAdapter_tv_qNum: P2"));
        // Grid cell 1 opens a passage; the settle lets its title load.
        pick("saHistoryRecord_gv", 1);
        host.settle();
        assertEquals("European Transport Systems", text("tv_topic_title"));
    }
}
