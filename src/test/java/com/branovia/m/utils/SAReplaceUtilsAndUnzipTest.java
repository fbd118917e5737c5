/*
 * Exercises, under Robolectric, the reading-exercise blank helpers and the zip unpacker. The
 * listener records what a tapped blank reports, and each test feeds those values straight back
 * into replaceContentToTextView, so a replacement acts on the blank that was tapped. The zip case
 * builds its archive in a temporary folder that JUnit removes afterwards.
 */
package com.branovia.m.utils;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.branovia.m.others.OnSpanClickListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The blanks of reading exercises (filled one after another, then marked on the report card) and
 * the unpacking of a listening pack.
 */
@RunWith(RobolectricTestRunner.class)
public class SAReplaceUtilsAndUnzipTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Content, key name, id and suffix from the last tapped blank, in the order
     * replaceContentToTextView takes them back.
     */
    private final String[] clicked = new String[4];
    private final OnSpanClickListener listener = new OnSpanClickListener() {
        @Override
        public void onSpanClicked(TextView widget, String content, String key_name, String id, String suf) {
            clicked[0] = content;
            clicked[1] = key_name;
            clicked[2] = id;
            clicked[3] = suf;
        }
    };

    /**
     * Spans are taken in text order, so index 0 is the blank for {{7}} and index 1 the one for
     * {{8}}.
     */
    private void tapBlank(TextView tv, int index) {
        Spanned text = (Spanned) tv.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(tv);
    }

    @Test
    public void answeringOneBlankKeepsTheOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(activity);
        tv.setText(SAReplaceUtils.parseFeedByText(activity, "___", "He {{7}} a boy and {{8}} tall.", listener));
        assertEquals("He ___ a boy and ___ tall.", tv.getText().toString());

        // Filling the second blank first shows blanks need not be answered in order; span 0 still
        // reporting id 7 afterwards shows the first blank survived the replacement.
        tapBlank(tv, 1);
        assertEquals("8", clicked[2]);
        SAReplaceUtils.replaceContentToTextView(activity, clicked[0], tv, clicked[1], clicked[2], clicked[3], "is", listener);
        tapBlank(tv, 0);
        assertEquals("7", clicked[2]);
        SAReplaceUtils.replaceContentToTextView(activity, clicked[0], tv, clicked[1], clicked[2], clicked[3], "was", listener);
        assertEquals("He was a boy and is tall.", tv.getText().toString());

        // A filled blank can be answered again.
        tapBlank(tv, 0);
        // Re-answering blank 0 swaps "was" for "is" and leaves the second blank's answer in place.
        SAReplaceUtils.replaceContentToTextView(activity, clicked[0], tv, clicked[1], clicked[2], clicked[3], "is", listener);
        assertEquals("He is a boy and is tall.", tv.getText().toString());
    }

    @Test
    public void reportCardShowsAWrongAnswerBeforeTheRightOne() {
        // The parts of a result fill one blank in turn: "was,is" gives "was is", while ",tall" has
        // an empty first part and gives only "tall".
        ArrayList<String> results = new ArrayList<String>(Arrays.asList("was,is", ",tall"));
        CharSequence text = SAReplaceUtils.replaceFeedByText("___", "He {{7}} a boy and {{8}} {{9}}.", results);
        // The third blank has no result and keeps the placeholder.
        assertEquals("He was is a boy and tall ___.", text.toString());
    }

    @Test
    public void anEntryLeavingTheFolderIsRefused() throws Exception {
        File zip = folder.newFile("audio.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("../escaped.mp3"));
        out.write(1);
        out.closeEntry();
        out.close();
        File target = folder.newFolder("corpora");

        // The entry "../escaped.mp3" resolves to the folder root, one level above corpora; the
        // unpacker returns -1 and nothing is written there.
        assertEquals(-1, UpZipFileUtil.upZipFile(zip, target.getPath()));
        assertFalse(new File(folder.getRoot(), "escaped.mp3").exists());
    }
}
