/*
 * Checks the recommend tab of MainTabAty. Its text must show a course and a list row. List and
 * grid rows open BroadcastDetail and OndemandAty. List row 3 opens LoginAty without the login step
 * and TestActivity after it, on both taps.
 */
package com.branovia.m.recommend;

import static org.junit.Assert.assertTrue;

import com.branovia.m.AppTest;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.MainTabAty;
import com.branovia.m.activities.OndemandAty;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.test.TestActivity;

import org.junit.Test;

/** The recommend tab's grid and cards from the service. */
public class RecommendTest extends AppTest {

    @Test
    public void cardsAndGridOpenTheirScreens() {
        open(MainTabAty.class);
        host.tab(1);
        String texts = host.texts();
        assertTrue(texts, texts.contains("口语 Part 2 现场批改") && texts.contains("recommendList_tv01: Emma Clark"));
        host.row("recommendList_lv", 1);
        assertTrue(host.current() instanceof BroadcastDetail);
        // The live card passes its detail address in the url extra; only the path and id at its
        // end are checked.
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/apilive/detail?id=1"));
        host.back();
        host.row("recommendList_gv", 0);
        assertTrue(host.current() instanceof OndemandAty);
        host.back();
        host.row("recommendList_lv", 3);
        // Row 3 is the same test card the second test taps, here reached without logging in first.
        assertTrue(host.current() instanceof LoginAty);
    }

    /** Each tap on the test card opens a screen, also the second one (answered from the cache alone). */
    @Test
    public void everyTapOnTheTestCardOpensTheTest() {
        login("13800000001", "study123");
        open(MainTabAty.class);
        host.tab(1);
        host.row("recommendList_lv", 3);
        assertTrue(host.current() instanceof TestActivity);
        host.back();
        host.row("recommendList_lv", 3);
        assertTrue(host.current() instanceof TestActivity);
    }
}
