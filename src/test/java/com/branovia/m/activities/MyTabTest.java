/*
 * Drives the main screen's third tab through the shared test host. Each test picks a login state,
 * opens the tab with myTab, then taps rows of the myAty_lv list and checks which screen is current
 * and what it shows. The same rows reach different screens signed in and logged out. The settings
 * test also reads the app's shared preferences and the user singleton, to check state that the
 * views do not show.
 */
package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branovia.m.AppTest;
import com.branovia.m.application.GxApplication;
import com.branovia.m.myinfo.MyMessageAty;
import com.branovia.m.myinfo.NextAty;
import com.branovia.m.utils.UserModle;

import org.junit.Test;

/** The my tab's menus, messages and settings; logout. Menu rows: 1 study, 5 messages, 10 settings. */
public class MyTabTest extends AppTest {

    /**
     * Tab indexes are zero-based, so 2 selects the third tab; tests that need a user call login
     * before this.
     */
    private void myTab() {
        open(MainTabAty.class);
        host.tab(2);
    }

    @Test
    public void signedInMyTabOpensSubMenuAndMessages() {
        login("13800000001", "study123");
        myTab();
        assertTrue(host.texts(), host.texts().contains("myaty_tv_username: 13800000001"));
        host.row("myAty_lv", 1);
        assertTrue(host.current() instanceof NextAty);
        assertTrue(host.texts(), host.texts().contains("generalaty_middle: 我的学习") && host.texts().contains("tv: 我的课程"));
        // The quit view exists on the sub-menu layout but must stay hidden there.
        assertEquals(View.GONE, host.find("tv_quit").getVisibility());
        // Back returns to the my tab, so the next row tap hits the same list.
        host.back();
        host.row("myAty_lv", 5);
        assertTrue(host.current() instanceof MyMessageAty);
        assertTrue(host.texts(), host.texts().contains("myMsg_tv_content: 你购买的《雅思写作 Task 2 结构精讲》已开通。"));
    }

    /** Settings: the push switch is kept, account settings show the user, logout resets the my tab's header. */
    @Test
    public void settingsSwitchesPushAndLogsOut() {
        login("13800000001", "study123");
        myTab();
        host.row("myAty_lv", 10);
        assertTrue(host.current() instanceof SetAty);
        host.tap("setaty_tb_msgremind");
        // The push flag defaults to true when unset, so reading false proves the toggle wrote the
        // preference.
        assertFalse(app().getSharedPreferences(GxApplication.SP, 0).getBoolean(GxApplication.SP_ENABLEPUSH, true));
        host.tap("setaty_rl_accountset");
        assertTrue(host.texts(), host.texts().contains("accountsetaty_tv_username: 13800000001"));
        // Leaves account settings for the settings screen, where the quit row is.
        host.tap("generalaty_left");
        host.tap("setaty_tv_quit");
        assertTrue(host.current() instanceof MyAty);
        assertFalse(UserModle.getInstance(app()).isLogin());
        assertTrue(host.texts(), host.texts().contains("myaty_tv_aim: 学英语不再走弯路") && !host.texts().contains("myaty_tv_username"));
    }

    /** Logged out, settings still open; other sub-menus ask for login. */
    @Test
    public void loggedOutSubMenuAsksForLoginButSettingsOpen() {
        myTab();
        host.row("myAty_lv", 1);
        assertTrue(host.current() instanceof LoginAty);
        host.back();
        host.row("myAty_lv", 10);
        assertTrue(host.current() instanceof SetAty);
        // Logged out, the quit row shows the login label instead of a quit action.
        assertTrue(host.texts(), host.texts().contains("setaty_tv_quit: 登录"));
    }
}
