/*
 * Feeds push JSON to the host and checks the notification it returns, or null when nothing is
 * shown. The cases are a live push that opens its detail screen, a push without a url, and a push
 * sent while the preference is switched off.
 */
package com.branovia.m.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.branovia.m.AppTest;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.application.GxApplication;

import org.junit.Test;

/** A push message becomes a notification that opens its screen; the settings switch silences it. */
public class PushReceiverTest extends AppTest {

    @Test
    public void livePushOpensTheLiveClass() throws Exception {
        String url = "http://v.app.example/apilive/detail?id=2";
        // type 2 with product_type 3 opens the live detail screen, with the push url passed on as
        // the intent's url extra.
        Notification shown = host.push("{\"type\":\"2\",\"product_type\":\"3\",\"title\":\"直播提醒\",\"content\":\"大作文高分句型\",\"url\":\"" + url + "\"}");
        assertEquals("直播提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        host.openNotification();
        assertTrue(host.current() instanceof BroadcastDetail);
        assertEquals(url, host.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void aPushWithoutItsUrlShowsNothing() {
        assertNull(host.push("{\"type\":\"1\",\"product_type\":\"2\",\"title\":\"t\",\"content\":\"c\"}"));
    }

    @Test
    public void switchedOffPushShowsNothing() {
        // commit writes synchronously, so the switched-off flag is stored before the push arrives.
        app().getSharedPreferences(GxApplication.SP, 0).edit().putBoolean(GxApplication.SP_ENABLEPUSH, false).commit();
        assertNull(host.push("{\"type\":\"1\",\"product_type\":\"2\",\"title\":\"t\",\"content\":\"c\",\"url\":\"u\"}"));
    }
}
