package com.branovia.m.keyword;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.R;
import com.branovia.m.keyword.study.StudyAty;
import com.branovia.m.keyword.study.TestingAty;
import com.branovia.m.keyword.study.WordKey;
import com.google.gson.JsonArray;


import java.util.ArrayList;
import java.util.List;

import studyservice.StudyService;

/** The words area's tests: signed in as the first user, with the question screens answered as a person would. */
public abstract class WordAppTest extends AppTest {

    protected void signIn() {
        login("13800000001", "study123");
    }

    /** What the service keeps under a top-level key. */
    protected static JsonArray kept(String key) {
        return StudyService.store().list(key);
    }

    /** The shown views with that id on the current screen. */
    protected List<View> shown(int id) {
        List<View> found = new ArrayList<>();
        collect(host.current().getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Answers the question on screen as someone who knows the word (right) or not: the word card is
     * checked, an option row is tapped. Returns false when no question is shown.
     */
    protected boolean answer(boolean right) {
        Activity screen = host.current();
        WordKey key = screen instanceof StudyAty ? ((StudyAty) screen).wordKey : ((TestingAty) screen).wordKey;
        if (!shown(R.id.vCheck).isEmpty()) {
            shown(R.id.vCheck).get(0).performClick();
        } else {
            List<View> options = shown(R.id.tvOption);
            if (options.isEmpty() || key == null) {
                return false;
            }
            List<String> list = key.getCheckPoint()[key.getCurrStatus()].getList();
            for (int i = 0; i < options.size(); i++) {
                if (list.get(i).endsWith("1") == right) {
                    ((View) options.get(i).getParent()).performClick();
                    break;
                }
            }
        }
        host.settle(400);
        return true;
    }

    protected String text(int id) {
        return ((TextView) shown(id).get(0)).getText().toString();
    }
}
