/*
 * Shows a list of questions with their answers, taken from the string-list extras "questions" and
 * "answers" of the launching Intent. onCreate inflates one row per question into the
 * ll_main_answers container. Each row gets its question and answer text, and the answer's style
 * depends on whether it equals the spoken_no_answer resource string.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

import java.util.ArrayList;

/**
 * 用于显示问题和答案
 */

public class ShowAnswersAty extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_show_answer);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("查看答案");
        LinearLayout llMainAnswer = (LinearLayout) findViewById(R.id.ll_main_answers);
        LayoutInflater inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        ArrayList<String> questionsArrayList = intent.getStringArrayListExtra("questions");
        ArrayList<String> answersArrayList = intent.getStringArrayListExtra("answers");
        String noAnswerPrepared = getResources().getString(R.string.spoken_no_answer);
        Resources resources = getResources();
        // The loop runs over the question count and reads answers by the same index, so answers
        // needs at least as many entries as questions. A missing extra makes size() or get()
        // throw.
        int qLength = questionsArrayList.size();
        for (int i = 0; i < qLength; i++) {
            // Passing the container with attachToRoot false gives the row layout params from
            // llMainAnswer without adding it; the explicit addView at the end of the loop adds it.
            View view = inflater.inflate(R.layout.item_activity_spoken_show_answer,llMainAnswer,false);
            ((TextView)view.findViewById(R.id.tv_spoken_show_answer_q)).setText(questionsArrayList.get(i));
            // The match is by string content. An answer equal to the placeholder text is muted
            // with percent60OfBlack at 13sp, and any other answer gets percent80OfBlack at 16sp.
            if (noAnswerPrepared.equals(answersArrayList.get(i))) {
                ((TextView)view.findViewById(R.id.tv_spoken_show_answer_a)).setTextColor(resources.getColor(R.color.percent60OfBlack));
                //字号13sp
                ((TextView)view.findViewById(R.id.tv_spoken_show_answer_a)).setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            } else {
                ((TextView)view.findViewById(R.id.tv_spoken_show_answer_a)).setTextColor(resources.getColor(R.color.percent80OfBlack));
                //字号16sp
                ((TextView)view.findViewById(R.id.tv_spoken_show_answer_a)).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }
            ((TextView)view.findViewById(R.id.tv_spoken_show_answer_a)).setText(answersArrayList.get(i));
            llMainAnswer.addView(view);
        }

    }
}
