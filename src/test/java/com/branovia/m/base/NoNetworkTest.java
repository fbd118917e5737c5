package com.branovia.m.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.PopupWindow;

import com.branovia.m.AppTest;
import com.branovia.m.activities.MainTabAty;
import com.branovia.m.activities.SetAty;

import org.junit.Test;

/** Job A7: offline, a screen shows the network popup after a second (not the tabs); it opens the settings and goes when the network is back. */
public class NoNetworkTest extends AppTest {

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void offlinePopupOpensSettingsAndHidesWhenOnline() {
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        open(MainTabAty.class);
        assertNull(shadowOf((Application) app()).getLatestPopupWindow());
        open(SetAty.class);
        PopupWindow popup = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().performClick();
        host.settle();
        assertEquals("android.settings.SETTINGS", host.outside.get(host.outside.size() - 1).getAction());
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle(200);
        assertFalse(popup.isShowing());
    }
}
