package com.branovia.m.activities;

import static org.junit.Assert.assertTrue;

import com.branovia.m.AppTest;
import com.branovia.m.service.DownLoadService;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the course area's tests: the download service the launch starts. */
public abstract class CourseAppTest extends AppTest {

    @Before
    public void device() {
        // StartupHomePageAty starts the download service when the app launches.
        Robolectric.buildService(DownLoadService.class).create();
    }

    protected void assertShows(String... texts) {
        String shown = host.texts();
        for (String text : texts) {
            assertTrue(text + " not in\n" + shown, shown.contains(text));
        }
    }
}
