package com.branovia.m.activities;

import static org.junit.Assert.assertTrue;

import com.branovia.m.AppTest;

import org.junit.Before;

/** Base of the course area's tests: the app is started from the launcher, whose launch starts the download service. */
public abstract class CourseAppTest extends AppTest {

    @Before
    public void launch() {
        open(launcher());
    }

    protected void assertShows(String... texts) {
        String shown = host.texts();
        for (String text : texts) {
            assertTrue(text + " not in\n" + shown, shown.contains(text));
        }
    }
}
