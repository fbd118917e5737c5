/*
 * Opens the main screen against the study service and checks the home tab's tiles, banner and live
 * card and where they lead. It also covers the cached-then-fresh reload and the offline state with
 * its retry. The tests edit service data, or stop and start the service, through StudyService's
 * static calls between screen openings, so each test depends on the order of those calls.
 */
package com.branovia.m.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.branovia.m.AppTest;
import com.branovia.m.activities.BroadcastAty;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.MainTabAty;

import org.junit.Test;

import studyservice.StudyService;

/** The home tab's banner, tiles and live card from the service. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsTilesAndLiveCardAndTilesOpenTheirScreens() {
        open(MainTabAty.class);
        String texts = host.texts();
        assertTrue(texts, texts.contains("index_tv02: 直播") && texts.contains("index_tv_liveTitle: 口语 Part 2 现场批改"));
        // a live class is on air: the live tile is animated
        assertTrue(host.find("index_iv02").getBackground() instanceof AnimationDrawable);
        // rl_02 is the live tile; index_bt_learn is the card button that opens the live class with
        // id 1.
        host.tap("rl_02");
        assertTrue(host.current() instanceof BroadcastAty);
        host.back();
        host.tap("index_bt_learn");
        assertTrue(host.current() instanceof BroadcastDetail);
        assertTrue(host.current().getIntent().getStringExtra("url").endsWith("/apilive/detail?id=1"));
        host.back();
        host.tap("rl_00");
        // The first tile needs a user, so a logged-out tap lands on login.
        assertTrue(host.current() instanceof LoginAty);
    }

    /** The cached copy is shown first, then the service's changed answer; one banner stays. */
    @Test
    public void cachedHomeThenFreshAnswerKeepsOneBanner() {
        open(MainTabAty.class);
        // Changes the first nav title in the store after the first open, so the second open must
        // show the fresh title over the cached one.
        StudyService.store().object("index").getAsJsonArray("nav").get(0).getAsJsonObject().addProperty("title", "词汇");
        open(MainTabAty.class);
        assertTrue(host.texts(), host.texts().contains("index_tv00: 词汇"));
        // A single child means the reload replaced the banner views instead of adding to them.
        assertEquals(1, ((ViewGroup) host.find("ll_slideShowView")).getChildCount());
    }

    @Test
    public void offlineHomeRetriesOnTap() {
        StudyService.stop();
        open(MainTabAty.class);
        assertEquals(View.VISIBLE, host.find("ll_no_network").getVisibility());
        // Offline, the learn button still opens IndexInfoAty.
        host.tap("index_bt_learn");
        assertTrue(host.current() instanceof IndexInfoAty);
        StudyService.start();
        // After the service restarts, tapping the offline panel reloads the home and hides the
        // panel.
        host.tap("ll_no_network");
        assertEquals(View.GONE, host.find("ll_no_network").getVisibility());
        assertTrue(host.texts(), host.texts().contains("index_tv05: 留学"));
    }
}
