package com.branovia.m;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.StartupHomePageAty;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Host;
import studyservice.StudyService;

/** Base of the app's tests: the study service's stand-in runs on fresh data, and the host drives the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected Host host;

    @Before
    public void startService() {
        StudyService.start();
        host = new Host();
    }

    @After
    public void stopService() {
        StudyService.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent, which starts the app as a user does (its launch starts the app's services). */
    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), StartupHomePageAty.class);
    }

    /** Starts a screen of the app with the intent the app sends it. */
    protected Activity open(Intent intent) {
        return host.start(intent);
    }

    protected Activity open(Class<? extends Activity> screen) {
        return host.start(new Intent(app(), screen));
    }

    /** Signs in on the app's own login screen, as a user does. */
    protected void login(String name, String password) {
        open(LoginAty.class);
        host.type("loginaty_layout_et_account", name);
        host.type("loginaty_layout_et_password", password);
        host.tap("loginaty_layout_bt_login");
    }

    /** Taps the shown view whose text is that (in a popup or dialog shown over the screen first), as a finger does. */
    protected void tapText(String text) {
        host.tapText(text);
    }
}
