package com.branovia.m.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.branovia.m.AppTest;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.application.GxApplication;

import org.junit.Test;

import java.util.List;

/** Job A6: a push message becomes a notification that opens its screen; the settings switch silences it. */
public class PushReceiverTest extends AppTest {

    private List<Notification> push(String payload) {
        app().sendBroadcast(new Intent(app(), PushReceiver.class).putExtra("action", 10001).putExtra("payload", payload.getBytes()));
        host.settle(200);
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void livePushOpensTheLiveClass() {
        String url = "http://v.app.example/apilive/detail?id=2";
        List<Notification> shown = push("{\"type\":\"2\",\"product_type\":\"3\",\"title\":\"直播提醒\",\"content\":\"大作文高分句型\",\"url\":\"" + url + "\"}");
        assertEquals(1, shown.size());
        assertEquals("直播提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent[] intents = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent opened = intents[intents.length - 1];
        host.start(opened);
        assertTrue(host.current() instanceof BroadcastDetail);
        assertEquals(url, host.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void switchedOffPushShowsNothing() {
        app().getSharedPreferences(GxApplication.SP, 0).edit().putBoolean(GxApplication.SP_ENABLEPUSH, false).commit();
        assertTrue(push("{\"type\":\"1\",\"product_type\":\"2\",\"title\":\"t\",\"content\":\"c\",\"url\":\"u\"}").isEmpty());
    }
}
