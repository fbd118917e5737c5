/*
 * Walks from the word home to the weekly rank and opens another user's report from its first row.
 * It then opens the signed-in user's own report and shares it. The test checks the check-in that
 * the service stores and the single intent sent outside the app.
 */
package com.branovia.m.keyword.reportform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branovia.m.R;
import com.branovia.m.keyword.WordAppTest;
import com.branovia.m.keyword.index.KeyWordAty;
import com.branovia.m.keyword.ranklist.RankList1Aty;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The weekly rank, a report form from it, and the own report's check-in share. */
public class ReportFormAtyTest extends WordAppTest {

    @Test
    public void theRankOpensAnothersReportAndTheOwnReportIsSharedAsACheckIn() {
        signIn();
        open(KeyWordAty.class);
        host.tap("keyWordRlRank");
        assertTrue(host.current() instanceof RankList1Aty);
        assertEquals("本周第 2 名，学会 0 词", text(R.id.rankListTvMsg));
        host.row("rankList1LV", 0);
        assertTrue(host.current() instanceof ReportFormAty);
        assertEquals("李四成绩", text(R.id.reportFormTvTitle));
        assertEquals("3", text(R.id.reportFormTvWords));
        // Another user's report has no share button.
        assertTrue(shown(R.id.reportFormBtShare).isEmpty());
        host.back();
        host.back();
        host.tap("keyWordRlForm");
        assertEquals("0", text(R.id.reportFormTvDays));
        host.tap("reportFormBtShare");
        tapText("朋友圈");
        JsonObject checkin = kept("checkins").get(0).getAsJsonObject();
        assertEquals("WechatMoments", checkin.get("platform").getAsString());
        // Exactly one outside intent, the share itself.
        assertEquals(1, host.outside.size());
    }
}
