/*
 * Walks the course area after CourseAppTest has launched the app: the catalogue grids, course
 * detail, receiving and buying, the lesson player, the category home with campuses and offline
 * classes, tutors, forecast articles and the common web page. Screens are reached with host.row on
 * grids and lists, and results are read from host.texts, the current activity, toasts, popups and
 * the service's data. Cell and row numbers are tied to the order of the service's catalogue, so
 * changing that data changes which course or class each test reaches.
 */
package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.branovia.m.R;
import com.branovia.m.teacher.TeacherAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Catalogue, course player, category home, tutors, forecast articles, web page. */
public class CoursesTest extends CourseAppTest {

    /**
     * Returns the latest PopupWindow the application's shadow recorded, so it is called right
     * after the tap that shows the popup.
     */
    private PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void catalogueOpensSkillListsAndRanking() {
        open(OndemandAty.class);
        assertShows("口语", "写作", "排行榜", "名师", "北京面授", "上海面授");
        // Cell 1 of the first grid opens the writing list: the writing course must be there and no
        // speaking course, so the list is filtered by skill.
        host.row("gv_ondemand_1", 1);
        assertTrue(host.current() instanceof OndemandCourseDetailAty);
        assertShows("雅思写作 Task 2 结构精讲", "Emma Clark");
        assertFalse(host.texts().contains("雅思口语"));
        host.back();
        host.row("gv_ondemand_2", 1);
        String ranking = host.texts();
        assertTrue(host.current() instanceof OndemandTopAty);
        // The indexOf positions check the ranking order: speaking before writing before reading.
        assertTrue(ranking.indexOf("雅思口语 Part 1") < ranking.indexOf("雅思写作 Task 2")
                && ranking.indexOf("雅思写作 Task 2") < ranking.indexOf("雅思阅读判断题"));
        // Given that order, the second ranked row is the writing course.
        host.row(null, 1);
        assertTrue(host.current() instanceof OndemandCourseItemAty);
        assertShows("雅思写作 Task 2 结构精讲", "题型与审题", "论证段落");
    }

    /**
     * Opens the catalogue, picks a cell of the given grid, then the first course of the list it
     * opens, ending on that course's item screen.
     */
    private void openCourse(String grid, int cell) {
        open(OndemandAty.class);
        host.row(grid, cell);
        host.row(null, 0);
    }

    @Test
    public void receiveFavouriteAndDownloadAFreeCourse() {
        login("13800000001", "study123");
        openCourse("gv_ondemand_1", 0);
        assertShows("雅思口语 Part 1 高频话题", "家乡与居住", "免费领取", "王瑾");
        // For a free course the button receives it, and the screen then offers to start learning.
        host.tap("tv_ondemand_course_item_btn");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertShows("开始学习");
        host.tap("iv_ondemand_course_item_fav");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        host.tap("tv_download");
        // The download button shows a popup that holds the lesson chooser list.
        assertTrue(popup().isShowing());
        assertTrue(popup().getContentView().findViewById(R.id.CursorDlPopupWindow_lv) != null);
    }

    @Test
    public void buyPaidFromBalanceUnlocksTheCourseAndSignedOutOpensLogin() {
        // Signed out, the buy button opens LoginAty; the three backs close login, course and list
        // before signing in.
        openCourse("gv_ondemand_1", 0);
        host.tap("tv_ondemand_course_item_btn");
        assertTrue(host.current() instanceof LoginAty);
        host.back();
        host.back();
        host.back();
        login("13800000001", "study123");
        // Cell 2's first course is paid, priced at 199.
        openCourse("gv_ondemand_1", 2);
        assertShows("立即购买 ¥199");
        host.tap("tv_ondemand_course_item_btn");
        assertTrue(host.current() instanceof OrderAty);
        // The order screen gets a buy URL ending in the confirmation for type course and id 3.
        assertTrue(host.current().getIntent().getStringExtra("buyurl").endsWith("/order/confirm?type=course&id=3"));
        host.tap("orderaty_bt_commit");
        // Confirming and then paying must return to the course, now unlocked.
        host.tap("paymentorder_bt_payment");
        assertTrue(host.current() instanceof OndemandCourseItemAty);
        assertShows("开始学习");
    }

    @Test
    public void aLessonPlaysAndItsControlsShareTheCourse() {
        login("13800000001", "study123");
        openCourse("gv_ondemand_1", 1);
        host.tap("tv_ondemand_course_item_btn");
        // The continue-watching option is picked from what is shown over the player.
        host.tapText("继续观看");
        // Touching the player's frame brings up the media controller, whose title must name the
        // lesson.
        host.touch(host.find("fl_ondemand_course_aty"));
        assertShows("tv_media_controller_title: 题型与审题");
        host.tap("tv_media_controller_share");
        // Sharing must send a chooser intent out of the app, the last one recorded in
        // host.outside.
        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(host.outside.size() - 1).getAction());
    }

    @Test
    public void leavingAfterCancellingTheDataWarningClosesTheCourse() {
        login("13800000001", "study123");
        openCourse("gv_ondemand_1", 1);
        // Row 1 of the lesson list raises the mobile-data warning; the first back cancels it and
        // the second must close the course, leaving the detail list.
        host.row("lv_ondemand_course_aty", 1);
        assertTrue(host.overTexts().contains("流量提醒"));
        host.back();
        host.back();
        assertTrue(host.current() instanceof OndemandCourseDetailAty);
    }

    @Test
    public void aCourseAlreadyCollectedIsNotCollectedAgain() {
        login("13800000001", "study123");
        openCourse("gv_ondemand_1", 2);
        host.tap("iv_ondemand_course_item_fav");
        // This course is already in the user's favourites, so the tap must report that instead of
        // adding it again.
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryHomeLiveListOfflineClassesAndCampus() {
        open(OndemandAty.class);
        // Cell 0 of the third grid opens the first city's category home.
        host.row("gv_ondemand_3", 0);
        assertTrue(host.current() instanceof OndemandHomeAty);
        assertShows("北京面授", "精品面授", "北京海淀校区", "雅思基础班", "在线直播", "口语 Part 2 现场批改");
        tapText("在线直播");
        assertTrue(host.current() instanceof OndemandHomeLiveSechAty);
        assertShows("大作文高分句型", "Emma Clark");
        host.back();
        // Cell 0 of the home grid lists offline classes with the seats left.
        host.row("ondemand_home_grid", 0);
        assertShows("雅思 5.5 基础周末班", "仅剩12席");
        host.row("lv_ondemand_home_offline", 0);
        assertTrue(host.current() instanceof OndemandHomeOfflineClassAty);
        assertShows("仅剩12席位", "课时：每周六日 9:00-12:00", "适合人群");
        host.back();
        host.back();
        // The two backs return to the category home, whose campus picker is then opened by its
        // text.
        tapText("北京海淀校区");
        GridView campuses = (GridView) popup().getContentView().findViewById(R.id.gv_ondemand_home_citys);
        // Position 1 with id 1 picks the second campus on the popup's grid; settle lets the campus
        // screen open.
        campuses.performItemClick(campuses, 1, 1);
        host.settle();
        assertTrue(host.current() instanceof OndemandHomeOfflineAty);
        assertShows("北京朝阳校区", "雅思基础晚班");
    }

    @Test
    public void afterADeepLinkReceivingRefreshesTheButton() {
        login("13800000001", "study123");
        // The url parameter carries the encoded course detail address.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("branovia://courseDetail?url="
                + android.net.Uri.encode("http://v.app.example/api/coursedetail?id=1")));
        // The system resolves the link through the manifest, as a browser's tap on it does.
        open(link.setClassName(app(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name));
        // The link must reach the course screen, and receiving must refresh the button without
        // leaving it.
        assertShows("免费领取");
        host.tap("tv_ondemand_course_item_btn");
        assertShows("开始学习");
    }

    @Test
    public void aCampusChosenOnOnePageIsNotAppliedToAnother() {
        open(OndemandAty.class);
        host.row("gv_ondemand_3", 0);
        tapText("北京海淀校区");
        GridView campuses = (GridView) popup().getContentView().findViewById(R.id.gv_ondemand_home_citys);
        campuses.performItemClick(campuses, 1, 1);
        host.settle();
        // The two backs return to the catalogue from the campus and home screens.
        host.back();
        host.back();
        host.row("gv_ondemand_3", 1);
        // The second city's home must show its own campus, not the one picked on the first home.
        assertShows("上海面授", "上海徐汇校区");
    }

    @Test
    public void theStickyCourseHeaderOpensTheCourseList() {
        open(OndemandAty.class);
        host.row("gv_ondemand_3", 0);
        ((StickyListHeadersListView) host.find("slhlv__list")).setSelection(5);
        // After scrolling the sticky list to position 5, settle lets it lay out so the course
        // header's text can be tapped.
        host.settle();
        tapText("点播课程");
        assertTrue(host.current() instanceof OndemandHomeCourseAty);
        assertShows("全部", "陈默", "雅思口语 Part 1 高频话题", "雅思写作 Task 2 结构精讲");
        // Header item 3 must show the listening and reading courses and no speaking course.
        host.row("hlv_ondemand_home_course", 3);
        assertShows("雅思听力同义替换", "雅思阅读判断题");
        assertFalse(host.texts().contains("雅思口语 Part 1"));
    }

    @Test
    public void tutorsBySkillAndTutorDetail() {
        open(OndemandAty.class);
        host.row("gv_ondemand_2", 2);
        assertShows("王瑾", "Emma Clark", "陈默", "擅长：听力 阅读");
        // The right button opens the skill list; skill row 1 keeps only that skill's tutors.
        host.tap("generalaty_right");
        assertTrue(host.current() instanceof OndemandTutorSkillsAty);
        host.row(null, 1);
        assertTrue(host.current() instanceof OndemandTutorAty);
        assertShows("Emma Clark");
        assertFalse(host.texts().contains("王瑾"));
        host.row(null, 0);
        assertTrue(host.current() instanceof OndemandTutorDetailAty);
        assertShows("结构清楚比辞藻华丽更重要。", "雅思写作 Task 2 结构精讲", "大作文高分句型");
        // A course in the tutor's list opens its item screen.
        host.row("lv_ondemand_coursedata", 0);
        assertTrue(host.current() instanceof OndemandCourseItemAty);
    }

    @Test
    public void forecastTopicsSubjectAndArticleWithItsShare() {
        open(TeacherAty.class);
        android.widget.ListView columns = (android.widget.ListView) host.find("teacher_lv");
        // The forecast column is clicked as the last child view of the list; settle lets
        // ForecastAty open.
        columns.getChildAt(columns.getChildCount() - 1).performClick();
        host.settle();
        assertTrue(host.current() instanceof ForecastAty);
        assertShows("热门专题", "口语素材", "写作范文", "一个故事讲完十个 Part 2 话题");
        host.row("lv_ganhuo_article", 0);
        assertTrue(host.current() instanceof ForecastSubjectAty);
        assertShows("Part 2 万能故事和地道表达。", "Part 1 回答的三步法");
        // The first article row opens the article screen, whose intent extras carry the title, the
        // share URL and the URL the web view loads.
        host.row(null, 0);
        Intent article = host.current().getIntent();
        assertEquals("Part 1 回答的三步法", article.getStringExtra("com.branovia.m.ForecastArticle.TITLE"));
        assertTrue(article.getStringExtra("com.branovia.m.ForecastArticle.SHAREURL").endsWith("/apiarticle/detail?id=2"));
        assertEquals(article.getStringExtra("com.branovia.m.ForecastArticle.URL"),
                shadowOf((WebView) host.find("wv_forecast")).getLastLoadedUrl());
    }

    @Test
    public void webPageCarriesTheSignIn() {
        login("13800000001", "study123");
        String page = "http://www.studyapp.example/help/topics.html";
        open(new Intent(app(), CommonWebViewAty.class).putExtra("com.branovia.m.CommonWebViewAty.URL", page));
        assertEquals(page, shadowOf((WebView) host.find("wv_forecast")).getLastLoadedUrl());
        // Sign-in must reach the page as a PHPSESSID cookie for the page's host.
        assertTrue(CookieManager.getInstance().getCookie("www.studyapp.example").contains("PHPSESSID="));
    }
}
