package com.branovia.m.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.others.OnSpanClickListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填空题文本：题目里的空写作 {{sid}}（sid 即该空的 id），作答后写作 {{sid:答案}}。
 * The methods here turn such text into what a TextView shows: each blank becomes the given
 * placeholder (for example "_______") or its answer. A click on a blank calls
 * OnSpanClickListener.onSpanClicked(widget, text, marker, sid, placeholder): text is the whole
 * question as it stands, marker the blank as written in it ("{{3}}" or "{{3:is}}"), and
 * placeholder the one to use for the other blanks when the text is drawn again.
 */
public class SAReplaceUtils {

    private static final Pattern BLANK = Pattern.compile("\\{\\{([^:{}]+)(?::(.*?))?\\}\\}");
    private static final String PLACEHOLDER = "_______";

    /**
     * Shows each blank as placeholder, or as its answer once one was filled in, clickable.
     */
    public static CharSequence parseFeedByText(Context context, String placeholder, String text,
                                               OnSpanClickListener listener) {
        return build(placeholder, text, null, listener);
    }

    /**
     * Shows the blanks in order with answers.get(0), answers.get(1), ...; blanks beyond the list,
     * or all of them when answers is null, show placeholder. With a listener they are clickable.
     */
    public static CharSequence replaceFeedByText(String placeholder, String text, ArrayList<String> answers,
                                                 OnSpanClickListener listener) {
        return build(placeholder, text, answers, listener);
    }

    /**
     * Plain text of a question: the blanks show as a placeholder and nothing is clickable.
     */
    public static CharSequence replaceFeedByText(String text, ArrayList<String> answers) {
        return build(PLACEHOLDER, text, answers, null);
    }

    /**
     * The report card: each entry of results is "yourAnswer,rightAnswer" for a wrong blank, or
     * ",rightAnswer" or just "rightAnswer" for a right one. A wrong answer is shown struck out in
     * red before the right one in green.
     */
    public static CharSequence replaceFeedByText(String placeholder, String text, ArrayList<String> results) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = BLANK.matcher(text == null ? "" : text);
        int last = 0;
        int index = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            last = matcher.end();
            if (results == null || index >= results.size()) {
                builder.append(placeholder);
            } else {
                String result = results.get(index);
                int comma = result.indexOf(",");
                String yours = comma < 0 ? "" : result.substring(0, comma);
                if (yours.length() > 0) {
                    append(builder, yours, new ForegroundColorSpan(Color.parseColor("#fe6256")));
                    builder.setSpan(new StrikethroughSpan(), builder.length() - yours.length(), builder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" ");
                }
                append(builder, result.substring(comma + 1), new ForegroundColorSpan(Color.parseColor("#00b838")));
            }
            index++;
        }
        builder.append(text == null ? "" : text.substring(last));
        return builder;
    }

    /**
     * Writes answer into the blank sid of content (the blank written as key_name) and shows the
     * result in textView, with the blanks still clickable through listener.
     */
    public static void replaceContentToTextView(Context context, String content, TextView textView, String key_name,
                                                String sid, String suf, String answer, OnSpanClickListener listener) {
        String filled = content.replace(key_name, "{{" + sid + ":" + answer + "}}");
        textView.setText(parseFeedByText(context, suf, filled, listener));
    }

    private static CharSequence build(final String placeholder, final String text, ArrayList<String> answers,
                                      final OnSpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        Matcher matcher = BLANK.matcher(text);
        int last = 0;
        int index = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            last = matcher.end();
            final String marker = matcher.group();
            final String sid = matcher.group(1);
            String shown = matcher.group(2) != null ? matcher.group(2) : placeholder;
            if (answers != null && index < answers.size()) {
                shown = answers.get(index);
            }
            index++;
            if (listener == null) {
                builder.append(shown);
                continue;
            }
            append(builder, shown, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onSpanClicked((TextView) widget, text, marker, sid, placeholder);
                }
            });
        }
        builder.append(text.substring(last));
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String part, Object span) {
        int start = builder.length();
        builder.append(part);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
