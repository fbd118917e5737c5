/*
 * Exercises live classes: the schedule and its day flow, the class detail whose button follows
 * sign-in, price and class time, the classroom's chat, rewards and check-in, and the vote screen's
 * result. Details are opened by URL through openDetail, and results are read from view texts,
 * toasts, the current activity and the vote screen's result code.
 */
package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.bean.DirectseedingVoteInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Live schedule and detail, free sign-up, the classroom with chat, rewards, check-in and votes. */
public class LiveTest extends AppTest {

    /**
     * The cast fails unless the found view is a TextView.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The detail of live class id, as the schedule and the other lists open it. */
    private void openDetail(int id) {
        // Puts the detail address for live class id in the "url" extra of BroadcastDetail.
        open(new Intent(app(), BroadcastDetail.class).putExtra("url", "http://v.app.example/apilive/detail?id=" + id));
    }

    /**
     * Opens the reward popup, clicks gift n by its child view and position, then settles so the
     * gift's effect is shown.
     */
    private void tapGift(int n) {
        host.tap("chat_shang");
        AdapterView<?> gifts = (AdapterView<?>) host.find("shangpopupwindow_gv");
        gifts.performItemClick(gifts.getChildAt(n), n, n);
        host.settle();
    }

    @Test
    public void scheduleOpensDetailAndFreeSignUpEntersClassroom() {
        login("13800000001", "study123");
        open(BroadcastAty.class);
        host.row("broadcast_lv", 0);
        // A free class first offers sign-up; after it succeeds the same button enters the
        // classroom.
        assertEquals("免费报名", text("broadcast_tv_broadcast"));
        host.tap("broadcast_tv_broadcast");
        assertEquals("免费报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("进入直播", text("broadcast_tv_broadcast"));
        host.tap("broadcast_tv_broadcast");
        assertTrue(host.current() instanceof DirectseedingAty);
        assertEquals("口语 Part 2 现场批改", text("directseeding_text_title"));
        assertEquals("coherence", text("directseeding_excessive_en"));
    }

    @Test
    public void tappingAnotherDayOpensThatDaysFirstClass() {
        open(BroadcastAty.class);
        // Item 2 of the day flow opens that day's first class directly.
        host.row("fancyCoverFlow1", 2);
        assertTrue(host.current() instanceof BroadcastDetail);
        assertEquals("大作文高分句型", text("generalaty_middle"));
    }

    @Test
    public void detailButtonFollowsSignInAndClassTime() {
        openDetail(2);
        // Class 2 is paid: signed out its button leads to LoginAty; signed in it reports the class
        // has not started, while class 4 reports it has ended.
        assertEquals("购买 ¥49", text("broadcast_tv_broadcast"));
        host.tap("broadcast_tv_broadcast");
        assertTrue(host.current() instanceof LoginAty);
        login("13800000001", "study123");
        openDetail(2);
        host.tap("broadcast_tv_broadcast");
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        openDetail(4);
        host.tap("broadcast_tv_broadcast");
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        host.tap("rl_tutor");
        assertTrue(host.current() instanceof OndemandTutorDetailAty);
    }

    @Test
    public void classroomChatRewardsAndCheckIn() {
        login("13800000001", "study123");
        openDetail(1);
        // The first tap signs up and the second enters the classroom.
        host.tap("broadcast_tv_broadcast");
        host.tap("broadcast_tv_broadcast");
        host.type("chat_edittext", "老师好");
        // With text typed, chat_shang sends it as a chat message; with the box empty, as below, it
        // opens the reward popup.
        host.tap("chat_shang");
        assertTrue(host.texts().contains("directseeding_chatadapter_content: 老师好"));

        host.tap("chat_shang");
        // The balance starts at 300; gift 0 costs 10, so 300 - 10 = 290 after it, and gift 2 is
        // refused because it costs more than that.
        assertEquals("我的贵学币:300", ((TextView) host.find("shangpopupwindow_tv_gxb_balance")).getText().toString());
        tapGift(0);
        assertTrue(host.texts().contains("directseeding_chatadapter_content: 送给老师一朵鲜花"));
        tapGift(2);
        assertEquals("贵币不足，请先充值", ShadowToast.getTextOfLatestToast());
        host.tap("chat_shang");
        assertEquals("我的贵学币:290", ((TextView) host.find("shangpopupwindow_tv_gxb_balance")).getText().toString());

        // The check-in button offers sharing; picking the moments option completes a one-day
        // check-in after settle.
        host.tap("directseedingaty_bt_clock");
        host.find("punch_wechat_moment").performClick();
        host.settle();
        assertEquals("已打卡1天", text("directseedingaty_bt_clock"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voteAnswersWithTheChosenLetter() {
        DirectseedingVoteInfo vote = new DirectseedingVoteInfo();
        vote.setQuestion("Part 2 先写提纲吗？");
        vote.setAnswer(Arrays.asList("先写", "不写", "看题目"));
        Activity screen = open(new Intent(app(), DirectseedingVoteAty.class).putExtra(DirectseedingVoteAty.VOTE_DATA, vote));
        assertTrue(host.texts().contains("tvContent: 看题目"));
        // Row 2 is the third answer, and the screen must finish with result code 3.
        host.row("lvAnswers", 2);
        assertEquals(3, shadowOf(screen).getResultCode());
    }
}
