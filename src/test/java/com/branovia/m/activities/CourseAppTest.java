package com.branovia.m.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.service.DownLoadService;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the course area's tests: the download service the launch starts, and taps on shown texts. */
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

    /** Taps the shown text, as a finger does: the nearest view that handles the tap takes it. */
    protected void tapText(String text) {
        View view = find(host.current().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
