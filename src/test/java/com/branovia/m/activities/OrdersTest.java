/*
 * Exercises the signed-in order and account screens against the in-process study service. Sub-menu
 * rows open list screens, and the tests check their adapter counts. The order tests run the
 * confirm screen, the coupon choice and the pay screen, then read balances and coins straight from
 * the service's store to confirm what was charged. The helpers read a view's text, count a list's
 * rows, open the sub-menu at a group position and pick a pay channel by method name. Prices are
 * compared after a trailing .00 is stripped, so whole amounts match either format.
 */
package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.bean.PayInfo;
import com.branovia.m.myinfo.NextAty;
import com.branovia.m.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import studyservice.StudyService;

/** My favourites, history, courses and live classes; orders and balance; buying and paying. */
public class OrdersTest extends AppTest {

    /**
     * Buy link for course 4, which these tests price at 59; OrderAty reads it from the buyurl
     * extra.
     */
    private static final String BUY_COURSE_4 = "http://v.app.example/order/confirm?type=course&id=4";

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private int rows(String listId) {
        return ((ListView) host.find(listId)).getAdapter().getCount();
    }

    /** Opens the My tab's sub-menu at a position of the menu list (nulls separate its groups) and taps row n. */
    private void menuRow(int position, int n) {
        open(new Intent(app(), NextAty.class).putExtra("position", position));
        host.row("next_lv", n);
    }

    /**
     * Reads the balance from the service store by user id rather than from the UI, so it shows
     * what a payment actually changed.
     */
    private double balance(int user) {
        return StudyService.store().find("users", user).get("balance").getAsDouble();
    }

    /** Taps the pay channel with this method on the pay screen. */
    private void payWith(String method) {
        // Matches each row's PayInfo method and taps the first match, so the tests do not depend
        // on channel order. A method that is not listed fails the test.
        ListView channels = (ListView) host.find("paymentorder_lv");
        for (int i = 0; i < channels.getAdapter().getCount(); i++) {
            if (method.equals(((PayInfo) channels.getAdapter().getItem(i)).getMethod())) {
                host.row("paymentorder_lv", i);
                return;
            }
        }
        throw new AssertionError("no channel " + method);
    }

    @Test
    public void myStudyListsShowTheUsersItems() {
        login("13800000001", "study123");
        // Group position 1 is the study group; its rows 0 to 3 open courses, live classes, history
        // and favourites in turn.
        menuRow(1, 0);
        assertEquals(1, rows("mycourseaty_layout_lv"));
        menuRow(1, 1);
        assertEquals(1, rows("mybroadcaseaty_lv"));
        menuRow(1, 2);
        assertEquals(1, rows("myhistoryaty_layout_lv"));
        menuRow(1, 3);
        assertEquals(2, rows("mycollectaty_layout_lv"));
        host.row("mycollectaty_layout_lv", 0);
        // Tapping a favourite must leave the favourites screen.
        assertFalse(host.current() instanceof MycollectAty);
    }

    @Test
    public void ordersAndBalance() {
        login("13800000001", "study123");
        // Group position 4: row 0 opens orders and row 1 opens the balance.
        menuRow(4, 0);
        assertTrue(host.current() instanceof MyOrderAty);
        assertEquals(3, rows("myorderaty_lv"));
        menuRow(4, 1);
        assertEquals("200", text("mybalanceaty_tv_money").replace(".00", ""));
        host.tap("mybalanceaty_layout_payment");
        // Tapping pay with no amount entered only shows the enter-amount toast.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderWithCouponPaidFromBalanceLowersBalance() {
        login("13800000001", "study123");
        open(new Intent(app(), OrderAty.class).putExtra("buyurl", BUY_COURSE_4));
        assertEquals("现价 : ￥59", text("orderaty_tv_price").replace(".00", ""));
        host.tap("orderaty_rl_chosecoupon");
        host.row("mycoupon_lv", 1);
        assertTrue(host.current() instanceof MyCoupon);
        host.row("mycoupon_lv", 0);
        assertTrue(host.current() instanceof OrderAty);
        // The chosen coupon brings 59 down to 39, a discount of 20.
        assertEquals("现价 : ￥39", text("orderaty_tv_price").replace(".00", ""));
        host.tap("orderaty_bt_commit");
        assertTrue(host.current() instanceof WXPayEntryActivity);
        host.tap("paymentorder_bt_payment");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
        // Paid from balance, user 1001 goes from 200 to 200 - 39 = 161; the 0.001 delta absorbs
        // double rounding.
        assertEquals(161, balance(1001), 0.001);
        // After a successful payment the order screen is closed.
        assertFalse(host.current() instanceof OrderAty);
    }

    @Test
    public void couponCodeIsCheckedByTheService() {
        login("13800000001", "study123");
        open(new Intent(app(), OrderAty.class).putExtra("buyurl", BUY_COURSE_4));
        host.tap("orderaty_rl_chosecoupon");
        host.type("mycoupon_et", "NOSUCH");
        host.tap("mycoupon_tv_ok");
        // The service rejects an unknown code and the coupon screen stays open for another try.
        assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());
        host.type("mycoupon_et", "IELTS2024");
        host.tap("mycoupon_tv_ok");
        assertTrue(host.current() instanceof OrderAty);
        // The valid code brings 59 down to 44, a discount of 15, and returns to the order.
        assertEquals("现价 : ￥44", text("orderaty_tv_price").replace(".00", ""));
    }

    @Test
    public void alipayWebAndWechatLeaveOrderUnpaid() {
        // lisi is user 1002, whose balance the final check expects to stay at 5.
        login("lisi", "lisi123");
        open(new Intent(app(), OrderAty.class).putExtra("buyurl", BUY_COURSE_4));
        host.tap("orderaty_bt_commit");
        payWith("alipay");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        payWith("web");
        assertTrue(host.current() instanceof WebPaymentAty);
        host.back();
        // Clears the recorded toasts so the next check sees only what the WeChat attempt shows.
        ShadowToast.reset();
        payWith("weixinpay");
        assertTrue(ShadowToast.showedToast("支付失败"));
        // None of the three channels charged the balance.
        assertEquals(5, balance(1002), 0.001);
    }

    @Test
    public void payWithCoins() {
        login("13800000001", "study123");
        open(new Intent(app(), GxbChangeAty.class).putExtra(GxbChangeAty.URl,
                "http://v.app.example/coins/confirm?type=reading&id=2"));
        // 300 coins before the exchange and 294 after, so this reading item costs 6.
        assertEquals("已有贵学币 : 300", text("total_gxb"));
        host.tap("bt_commit");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        assertEquals(294, StudyService.store().find("users", 1001).get("coins").getAsInt());
    }
}
