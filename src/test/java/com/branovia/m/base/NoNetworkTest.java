package com.branovia.m.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;

import com.branovia.m.AppTest;
import com.branovia.m.activities.MainTabAty;
import com.branovia.m.activities.SetAty;

import org.junit.Test;

/** Offline, a screen shows the network popup after a second (not the tabs); it opens the settings and goes when the network is back. */
public class NoNetworkTest extends AppTest {

    @Test
    public void offlinePopupOpensSettingsAndHidesWhenOnline() {
        host.network(false);
        open(MainTabAty.class);
        assertNull(shadowOf((Application) app()).getLatestPopupWindow());
        open(SetAty.class);
        PopupWindow popup = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().performClick();
        host.settle();
        assertEquals("android.settings.SETTINGS", host.outside.get(host.outside.size() - 1).getAction());
        host.network(true);
        assertFalse(popup.isShowing());
    }
}
