/*
 * Shows one Part 2 & 3 practice page: the requirement and question text, a model answer with its
 * author, and Part 3 follow-up question and answer rows. It also offers previous and next paging,
 * a favourite button and two buttons that open Part2And3ExamAty. onCreate wires Part2And3Presenter
 * with recorder, transfer and timing objects and the "URL" extra. The presenter reports back
 * through onNetworkFinished, which takes getData(0) and builds the page with setup. The prev and
 * next taps point the presenter at the page links in info.getGlobal(), fetch getData(1) or
 * getData(2), and rebuild the whole page. setup needs info to be set first, and each run rebinds
 * the listeners and resets the favourite icon.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class Part2And3ExecAty extends BaseActivity implements Part2And3Presenter.CallbackView, View.OnClickListener {
    /**
     * The page being shown. It is replaced on the first load and on every page change, and setup
     * and the click listeners read it when they run.
     */
    private Part2And3Info info;
    private Part2And3Presenter presenter;

    private LinearLayout llMainLinearLayout;

    private LayoutInflater inflater;

    /**
     * Bound by xUtils when ViewUtils.inject runs. It opens the exam screen without the
     * "willShowComment" extra that the other exam button adds.
     */
    @OnClick(R.id.tv_spoken_part2_and3_exec_start_exam_mode)
    private void startExamMode(View v) {
        Intent intent = new Intent(this, Part2And3ExamAty.class);
        startActivity(intent);
    }

    @ViewInject(R.id.ll_spoken_part2_and3_exec_part3)
    LinearLayout llSpokenPart2And3ExecPart3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_part2_and3_exec);
        // Must follow setContentView so the annotated view and click bindings resolve against the
        // inflated layout; llSpokenPart2And3ExecPart3 gets its value here.
        ViewUtils.inject(this);

        llMainLinearLayout = ((LinearLayout) findViewById(R.id.ll_spoken_part2_and3_main));
        inflater = LayoutInflater.from(this);
        presenter = new Part2And3Presenter(this, new AudioCaptureAndPlayBack(), new RecordTransfer(new HttpUtils_2(this)), new Timing());
        // The "URL" extra is passed on unchanged; the first page is whatever this url returns.
        presenter.setUrl(getIntent().getStringExtra("URL"));
        presenter.setView(this);


        ((TextView)findViewById(R.id.generalaty_middle)).setText("Part 2 & 3");
    }

    @Override
    public void onNetworkFinished() {
        // 0 is the argument used for the first load, while the prev and next taps pass 1 and 2.
        info = presenter.getData(0);
        setup();
    }

    @Override
    public void onRecordingPerSecond(int count) {

    }

    /**
     * The content sections are filled first, and then setupIndicator binds prev, favourite and
     * next to this activity.
     */
    private void setup() {
        setupRequirement();
        setupAnswer();
        setupPart3();

        setupIndicator();

        // 恢复初始滚动位置
        findViewById(R.id.sl_spoken_part2_and3_exec_main).scrollTo(0, 0);
        // This runs after setupIndicator and replaces the favourite listener set there. Without
        // this order, favourite taps would reach onClick, whose favourite case does nothing.
        findViewById(R.id.tv_spoken_part2_and3_commander_add_fav).setOnClickListener(favClickListener);
        ((ImageView) (findViewById(R.id.tv_spoken_part2_and3_commander_add_fav))).setImageResource(R.drawable.btn_spoken_mark_as_key_note);
        findViewById(R.id.tv_spoken_part2_and3_exec_start_exam_mode_with_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Part2And3ExecAty.this, Part2And3ExamAty.class);
                // This button differs from startExamMode only by this extra, which is set to 0.
                intent.putExtra("willShowComment", 0);
                startActivity(intent);
            }
        });


    }

    /**
     * After one tap, the icon shows as pressed and the listener becomes a no-op, so the favourite
     * GET is sent at most once until setup runs again. The toast appears when the request
     * completes; on failure the icon and listener are restored.
     */
    private View.OnClickListener favClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ImageView) (findViewById(R.id.tv_spoken_part2_and3_commander_add_fav))).setImageResource(R.drawable.btn_spoken_mark_as_key_note_pressed);
            findViewById(R.id.tv_spoken_part2_and3_commander_add_fav).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            HttpUtils_2  http = new HttpUtils_2(Part2And3ExecAty.this);
            // The request URL is the page's fav string, read from info when the tap happens.
            http.send(HttpRequest.HttpMethod.GET, info.getData().getFav(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    Toast.makeText(Part2And3ExecAty.this, "操作成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(Part2And3ExecAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                    ((ImageView) (findViewById(R.id.tv_spoken_part2_and3_commander_add_fav))).setImageResource(R.drawable.btn_spoken_mark_as_key_note);
                    // The field itself is put back as the listener, so a later tap runs this whole
                    // flow again.
                    findViewById(R.id.tv_spoken_part2_and3_commander_add_fav).setOnClickListener(favClickListener);
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_spoken_part2_and3_commander_prev:
                // An empty pre link marks the first page. A toast is shown, and neither the url
                // nor the content changes.
                if ("".equals(info.getGlobal().getPre())) {
                    Toast.makeText(this, "第一页", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.setUrl(info.getGlobal().getPre());
                // Clearing first cancels a slide that is still running, so quick repeated taps
                // restart the animation instead of stacking.
                findViewById(R.id.sl_spoken_part2_and3_exec_main).clearAnimation();
                findViewById(R.id.sl_spoken_part2_and3_exec_main).startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_exit_left_in));
                // getData is called right after setUrl, in the same click handler, and its return
                // value becomes info before setup rebuilds the page.
                info = presenter.getData(1);
                setup();
                break;
            case R.id.iv_spoken_part2_and3_commander_next:
                // An empty next link marks the last page, handled the same way as the first-page
                // check above.
                if ("".equals(info.getGlobal().getNext())) {
                    Toast.makeText(this, "最后一页", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.setUrl(info.getGlobal().getNext());
                findViewById(R.id.sl_spoken_part2_and3_exec_main).clearAnimation();
                findViewById(R.id.sl_spoken_part2_and3_exec_main).startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_exit_right_in));
                info = presenter.getData(2);
                setup();
                break;
            // Does nothing on purpose, because setup replaces this activity as the favourite
            // listener with favClickListener.
            case R.id.tv_spoken_part2_and3_commander_add_fav:
                break;
        }

    }

    private void setupIndicator() {
        findViewById(R.id.iv_spoken_part2_and3_commander_prev).setOnClickListener(this);
        findViewById(R.id.tv_spoken_part2_and3_commander_add_fav).setOnClickListener(this);
        findViewById(R.id.iv_spoken_part2_and3_commander_next).setOnClickListener(this);
    }

    private void setupPart3() {
        // setup runs for every page, so the old rows are removed first; without this, rows from
        // earlier pages would pile up.
        llSpokenPart2And3ExecPart3.removeAllViews();
        List<Part2And3Info.DataEntity.QaEntity> qaEntityArray = info.getData().getQa();
        int qaSize = qaEntityArray.size();
        // Dividers go only between rows. For 3 entries the order is row, divider, row, divider,
        // row (2 dividers), and for 0 entries nothing is added.
        int lastSizeOfQa = qaSize - 1;
        for (int i = 0; i < qaSize; i++) {
            Part2And3Info.DataEntity.QaEntity qaEntity = qaEntityArray.get(i);
            inflater.inflate(R.layout.item_spoken_part2_and3_exec_part3, llSpokenPart2And3ExecPart3, true);
            // With attachToRoot true, inflate returns the container rather than the new row, so
            // the new row is taken as the container's last child.
            View view = llSpokenPart2And3ExecPart3.getChildAt(llSpokenPart2And3ExecPart3.getChildCount()-1);
            ((TextView) (view.findViewById(R.id.tv_spoken_part2_and3_exec_part3_question))).setText(qaEntity.getQuestion());
            // The placeholder is written into the entity itself. A later setup on the same info
            // object then finds a non-empty answer and takes the 16sp branch.
            if ("".equals(qaEntity.getAnswer())) {
                qaEntity.setAnswer(getResources().getString(R.string.spoken_no_answer));
                ((TextView) (view.findViewById(R.id.tv_spoken_part2_and3_exec_part3_answer))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                ((TextView) (view.findViewById(R.id.tv_spoken_part2_and3_exec_part3_answer))).setTextColor(getResources().getColor(R.color.percent60OfBlack));
            } else {
                ((TextView) (view.findViewById(R.id.tv_spoken_part2_and3_exec_part3_answer))).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        16f);
                ((TextView) (view.findViewById(R.id.tv_spoken_part2_and3_exec_part3_answer))).setTextColor(getResources().getColor(R.color.percent80OfBlack));
            }
            ((TextView) (view.findViewById(R.id.tv_spoken_part2_and3_exec_part3_answer))).setText(qaEntity.getAnswer());
            if (i < lastSizeOfQa) {
                inflater.inflate(R.layout.divider_margin_left_16_right_16, llSpokenPart2And3ExecPart3, true);
            }
        }
    }

    private void setupAnswer() {
        Part2And3Info.DataEntity DataEntity = info.getData();
        // Writes the placeholder into the entity in the same way as the Part 3 rows, with the same
        // effect on a repeated setup.
        if ("".equals(DataEntity.getAnswer())) {
            DataEntity.setAnswer(getResources().getString(R.string.spoken_no_answer));
            ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_answer))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_answer))).setTextColor(getResources().getColor(R.color.percent60OfBlack));
        } else {
            ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_answer))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_answer))).setTextColor(getResources().getColor(R.color.percent80OfBlack));
        }
        ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_answer))).setText(DataEntity.getAnswer());
        // INVISIBLE hides the author line but keeps its space; the prefixed text is still set
        // below in either case.
        if ("".equals(DataEntity.getAnswer_author())) {
            findViewById(R.id.tv_spoken_part2_and3_exec_author).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.tv_spoken_part2_and3_exec_author).setVisibility(View.VISIBLE);
        }
        ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_author))).setText("答案来源：" + DataEntity.getAnswer_author());
    }

    /**
     * As coded, tag fills the requirement view, description fills the question view and question
     * fills the direction view.
     */
    private void setupRequirement() {
        Part2And3Info.DataEntity DataEntity = info.getData();
        ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_requirement))).setText(DataEntity.getTag());
        ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_question))).setText(DataEntity.getDescription());
        ((TextView) (findViewById(R.id.tv_spoken_part2_and3_exec_derection))).setText(DataEntity.getQuestion());

    }

}
