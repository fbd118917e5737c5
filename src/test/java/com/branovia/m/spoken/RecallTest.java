/*
 * Publishes an exam recall and then deletes it. Opened bare, PublishTopicAty refuses to commit
 * without a site. Opened from SiteTopicsAty it carries that site and refuses to commit without a
 * question. With an impression and one question it reaches the result screen, whose share carries
 * the site name. MyPublishAty then lists the impression, and a long press answered with the
 * positive button removes it.
 */
package com.branovia.m.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.branovia.m.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RecallTest extends AppTest {

    /** A recall published from a site's recalls, shared, listed in my recalls and deleted there. */
    @Test
    public void publishedRecallIsListedAndDeleted() {
        login("13800000001", "study123");
        open(PublishTopicAty.class); // as the speaking home's publish button: no site chosen
        host.tap("tvCommit");
        assertEquals("请选择考点", ShadowToast.getTextOfLatestToast());
        open(new Intent(app(), SiteTopicsAty.class)
                .putExtra("URL", "http://v.app.example/apiforecast/placeQuestion?city=%E5%8C%97%E4%BA%AC"));
        // The right header button on a site's recalls opens PublishTopicAty with that site already
        // filled in.
        host.tap("generalaty_right");
        assertTrue(host.current() instanceof PublishTopicAty);
        assertTrue(host.texts(), host.texts().contains("tvSiteOfMain: 北京语言大学"));
        host.tap("tvCommit");
        assertEquals("请填写至少一个考题", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof PublishTopicAty);

        host.type("tvImpression", "考官语速很快");
        host.type("tvQuestion1", "Do you like rainy days?");
        host.tap("tvCommit");
        assertTrue(host.current() instanceof PublishTopicResultAty);
        host.tap("punch_wechat");
        // The share is recorded as a wrapper intent, the last in host.outside; its EXTRA_INTENT
        // holds the shared text.
        Intent shared = host.outside.get(host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("北京语言大学"));
        host.back();

        // My tab's "myimpression" entry starts it with no extras
        open(MyPublishAty.class);
        assertTrue(host.texts(), host.texts().contains("考官语速很快"));
        ListView list = (ListView) host.find("list");
        host.longPress(list.getChildAt(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof MyPublishAty);
        // The list's child count, not just its adapter, must drop to zero after the delete.
        assertEquals(0, list.getChildCount());
    }
}
