/*
 * Exercises the my-sites list reached from SpokenAty. The last child of llSites opens
 * MySiteAddDialogAty. A city picked with the site left at its prompt is cancelled, while a full
 * city and site pick adds a site. A long press answered with the positive button deletes the first
 * site. Every choice in the dialog goes through pick, which clicks a row of the latest popup
 * window's list.
 */
package com.branovia.m.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MySiteTest extends AppTest {

    /** My sites from the forecast home: a site added in the dialog (not its prompt), a site deleted by a long press. */
    @Test
    public void siteIsAddedAndDeleted() {
        login("13800000001", "study123");
        open(SpokenAty.class);
        host.tap("llMySite");
        assertTrue(host.current() instanceof MySiteAty);
        ViewGroup sites = (ViewGroup) host.find("llSites");
        assertEquals("北京语言大学", ((TextView) sites.getChildAt(0)).getText().toString());

        // The last child is the add entry, so the list holds child count minus one sites; the 2 +
        // 1 below means two sites plus that entry.
        sites.getChildAt(sites.getChildCount() - 1).performClick();
        host.settle();
        assertTrue(host.current() instanceof MySiteAddDialogAty);
        host.tap("llSite");
        pick(2); // 广州: two sites, so the site field prompts
        assertEquals("选择考点", ((TextView) host.find("tvTime")).getText().toString());
        android.app.Activity dialog = host.current();
        host.tap("tvCommit");
        // Committing while the site still shows its prompt ends the dialog with RESULT_CANCELED
        // and adds no site.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertTrue(host.current() instanceof MySiteAty);
        assertEquals(2 + 1, ((ViewGroup) host.find("llSites")).getChildCount());

        ((ViewGroup) host.find("llSites")).getChildAt(2).performClick();
        host.settle();
        host.tap("llSite");
        pick(2);
        host.tap("llTime");
        pick(1);
        host.tap("tvCommit");
        sites = (ViewGroup) host.find("llSites");
        // The new site takes position 2, just before the add entry, which was child 2 when clicked
        // above.
        assertEquals("中山大学", ((TextView) sites.getChildAt(2)).getText().toString());

        // a long press asks to delete and opens nothing
        host.longPress(sites.getChildAt(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(host.current() instanceof MySiteAty);
        // Deleting position 0 moves the newly added site to the front.
        assertEquals("中山大学", ((TextView) ((ViewGroup) host.find("llSites")).getChildAt(0)).getText().toString());
    }

    private void pick(int row) {
        // The list is the content view of the application's latest popup window. The null view
        // passes row as both position and id.
        ListView list = (ListView) shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, row, row);
        host.settle();
    }
}
