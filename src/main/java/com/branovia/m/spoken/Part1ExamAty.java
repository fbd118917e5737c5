/*
 * Screen for one Part 1 question: it shows the question, its answer text and the user's last
 * recording, records a new answer, and plays a recording back. Question data, recording, upload
 * and playback all live in the shared Part1Presenter obtained in onCreate. The activity registers
 * itself as the presenter's view so that it receives timing ticks through showTimingCount. The
 * question index comes from the launching intent, either directly or looked up from a question id.
 */
package com.branovia.m.spoken;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

public class Part1ExamAty extends BaseActivity implements View.OnClickListener, Part1Presenter.PPView {


    private Part1Presenter presenter;

    private int currQIndex = 0;
    private int totalQ = 0;
    private TextView tvTiming;


    Part1ExecInfo.DataEntity dataEntity;

    /**
     * Set once a recording is stopped on this screen, so that the result bubble then plays the
     * local recording instead of the saved URL.
     */
    private boolean willPlayingLocal = false;
    /**
     * The last tick value the presenter reported; it is shown as the duration of a recording that
     * has just finished.
     */
    private int recordCounting = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_part1_exam);

        presenter = Part1Presenter.getPresenter();

        // -2 marks a missing qIndex extra; a missing questionid extra is passed to the lookup as
        // -1.
        currQIndex = getIntent().getIntExtra("qIndex", -2);
        // no index passed: look it up from the question id
        if (currQIndex == -2) {
            currQIndex = presenter.getCurrQIndexFromQuestionID(getIntent().getIntExtra("questionid", -1));
        }


        presenter.setView(this);
        setup();
    }


    private void reSetup() {
        presenter.doDataFresh(new Part1Presenter.DataFreshFinished() {
            @Override
            public void execute() {
                Part1ExamAty.this.setup();
            }
        });
    }

    /**
     * Fills the header from presenter data for currQIndex; the indicator shows a 1-based position,
     * so index 0 of 5 questions reads "Part1 1/5".
     */
    private void setup() {
        tvTiming = (TextView) findViewById(R.id.tv_spoken_part1_exam_header_timing);
        dataEntity = presenter.getHeaderData(currQIndex);
        totalQ = presenter.getTotalQuestionSize();

        ((TextView) findViewById(R.id.tv_spoken_part1_exam_header_time_limit)).setText("限时45s");
        ((TextView) findViewById(R.id.tv_spoken_part1_exam_header_indicator)).setText("Part1 " + (currQIndex + 1) + "/" + totalQ);

        ((TextView) findViewById(R.id.tv_spoken_part1_exam_header_question)).setText(
                dataEntity.getQuestion());

        ((TextView) findViewById(R.id.tv_spoken_part1_exam_header_ans)).setText(
                dataEntity.getAnswer());

        // An empty saved-audio URL hides the result area; otherwise the area is shown with the
        // saved duration and creation time.
        if ("".equals(dataEntity.getMyaudio().getUrl())) {
            findViewById(R.id.rl_spoken_part1_exam_header_record_result).setVisibility(View.GONE);
        }else {
            Part1ExecInfo.DataEntity.MyaudioEntity myaudioEntity = dataEntity.getMyaudio();
            showAudioIndicator(myaudioEntity.getDuration(), myaudioEntity.getCtime());
        }


        findViewById(R.id.iv_spoken_part1_exam_header_mic).setOnClickListener(this);
    }

    private void showAudioIndicator(String duration, String time) {
        findViewById(R.id.rl_spoken_part1_exam_header_record_result).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_spoken_bubble_duration)).setText(duration + "''");
        ((TextView) findViewById(R.id.tv_spoken_part1_exam_header_recorded_time)).setText(time);

        // The click listener is attached only when the result area is shown, so a hidden area
        // never starts playback.
        findViewById(R.id.rl_spoken_part1_exam_header_record_result).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_spoken_part1_exam_header_mic:
                // The mic toggles recording: a tap while recording stops it and shows the result
                // with the last tick count; otherwise it starts a recording that is uploaded with
                // this question's questionid and answerid.
                if (presenter.isRecording()) {
                    presenter.stopRecoding();
                    willPlayingLocal = true;
                    showAudioIndicator(recordCounting + "", "刚刚");
                } else {

                    presenter.startRecording("http://api.spoken.example/Apiforecast/uploadaudio",
                            dataEntity.getQuestionid(),
                            dataEntity.getAnswerid());
                }
                break;
            case R.id.rl_spoken_part1_exam_header_record_result:
                if (presenter.isPlaying()) {
                    presenter.stopPlaying();
                } else {
                    if (willPlayingLocal) {
                        presenter.startPlaying();
                    } else {
                        presenter.startPlaying(dataEntity.getMyaudio().getUrl());
                    }
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both recording and playback are stopped when the screen leaves the foreground, each only
        // if it is active.
        if (presenter.isRecording()) {
            presenter.stopRecoding();
        }
        if (presenter.isPlaying()) {
            presenter.stopPlaying();
        }
    }


    @Override
    public void showTimingCount(int tick) {
        // Called by the presenter through PPView; tvTiming is assigned in setup during onCreate,
        // before a mic tap can start a recording.
        recordCounting = tick;
        tvTiming.setText(tick + "");
    }
}
