/*
 * Covers tutors' columns through CourseAppTest's host. Without login, the columns list leads to a
 * column, a post that demands login, the tutor page and a course. A signed-in user publishes a
 * post once the title and content checks pass, and the new post opens in CommonWebViewAty. A post
 * with two gallery pictures is fetched back over HTTP to confirm both files reached the service.
 */
package com.branovia.m.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.activities.CourseAppTest;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.OndemandTutorDetailAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Tutors' columns, a column's posts, the tutor's page, and a tutor's new post. */
public class TeacherTest extends CourseAppTest {

    @Test
    public void columnsPostsAndTutorPage() {
        open(TeacherAty.class);
        assertShows("王瑾的干货", "Part 1 回答的三步法", "陈默的干货");
        // Without login the columns list shows no publish text.
        assertFalse(host.texts().contains("发布"));
        host.row("teacher_lv", 0);
        assertTrue(host.current() instanceof TeacherDetailAty);
        assertShows("王瑾的干货", "一个故事讲完十个 Part 2 话题", "560");
        // Opening the column's first post without login leads to LoginAty; back returns to the
        // column.
        host.row(null, 0);
        assertTrue(host.current() instanceof LoginAty);
        host.back();
        host.tap("generalaty_right");
        assertTrue(host.current() instanceof TutorAty);
        assertShows("王瑾", "雅思口语主讲", "擅长领域 ：口语");
        host.tap("tutor_course");
        assertTrue(host.current() instanceof OndemandTutorDetailAty);
        assertShows("雅思口语 Part 1 高频话题");
    }

    @Test
    public void aTutorPostsAndThePostOpens() {
        login("13800000001", "study123");
        open(TeacherAty.class);
        host.tap("generalaty_right");
        assertTrue(host.current() instanceof TeacherSpeakerAty);
        // The title is checked before the content, so each empty field is reported by its own
        // toast, in that order.
        host.tap("generalaty_right");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_title", "Part 3 怎么展开");
        host.tap("generalaty_right");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_message", "先给观点，再讲社会层面的原因。");
        host.tap("generalaty_right");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the column is shown with the new post alongside the earlier one.
        assertTrue(host.current() instanceof TeacherDetailAty);
        assertShows("Part 3 怎么展开", "Part 1 回答的三步法");
        host.row(null, 0);
        assertTrue(host.current() instanceof CommonWebViewAty);
        // The post opens by its detail address, ending in id=4, the same address the third test
        // reads back.
        assertTrue(host.current().getIntent().getStringExtra("com.branovia.m.CommonWebViewAty.URL").endsWith("/apiarticle/detail?id=4"));
    }

    /** Picks a picture from the gallery through the post's picture menu. */
    private void pickPicture() {
        host.tap("iv_image");
        host.tap("changetheavataraty_bt_chose");
    }

    @Test
    public void everyImageOfAPostReachesTheService() throws Exception {
        login("13800000001", "study123");
        open(TeacherAty.class);
        host.tap("generalaty_right");
        // Two picks attach two pictures, and each must reach the service as its own file.
        pickPicture();
        pickPicture();
        host.type("et_title", "两张图");
        host.type("et_message", "图里是范文。");
        host.tap("generalaty_right");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The post's page is read straight from its service address, and both uploaded files must
        // appear in the HTML.
        try (InputStream page = new URL("http://v.app.example/apiarticle/detail?id=4").openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("/files/1.jpg") && html.contains("/files/2.jpg"));
        }
    }
}
