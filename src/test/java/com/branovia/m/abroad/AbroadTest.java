/*
 * Drives the study-abroad screens after CourseAppTest has launched the app. One test picks a
 * destination and submits a valid form; the other submits with fields missing or a short phone
 * number. Each check reads the latest toast, dialog or current activity, so it must come right
 * after the tap that should cause it.
 */
package com.branovia.m.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.branovia.m.R;
import com.branovia.m.activities.CourseAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Study abroad destinations and the application form. */
public class AbroadTest extends CourseAppTest {

    @Test
    public void applyForADestination() {
        open(AbroadAty.class);
        assertShows("英国", "澳大利亚", "美国");
        // Row 1 is the second destination, which the detail screen is then expected to show.
        host.row("abroadLv", 1);
        assertTrue(host.current() instanceof AbroadMsgAty);
        assertShows("澳大利亚");
        host.type("abroadEtName", "张三");
        host.type("abroadEtPhone", "13900000000");
        host.tap("abroadBtApply");
        // The success dialog is read as the latest dialog shown.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.abroadSuccessTv).performClick();
        // settle lets the screens close before the current activity is checked.
        host.settle();
        assertFalse("a successful application closes the destinations too",
                host.current() instanceof AbroadMsgAty || host.current() instanceof AbroadAty);
    }

    @Test
    public void theFormChecksNameAndPhone() {
        open(AbroadAty.class);
        host.row("abroadLv", 0);
        host.tap("abroadBtApply");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        host.type("abroadEtName", "张三");
        host.tap("abroadBtApply");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits, one fewer than the number accepted above, so only the format check fails.
        host.type("abroadEtPhone", "1390000000");
        host.tap("abroadBtApply");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof AbroadMsgAty);
    }
}
