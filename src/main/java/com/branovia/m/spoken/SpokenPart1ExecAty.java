/*
 * Drives one screen of spoken Part 1 practice: it shows a question with a hidden reference answer,
 * records the user's answer against a time limit, plays back the user's own and other users'
 * recordings, and lists those users' comments with likes. The class is the view for a
 * Part1Presenter subclass built in onCreate. When that presenter's network load finishes,
 * onNetworkFinished sets totalQ, resolves the starting index and calls setup, which rebuilds the
 * header, the prev/next/fav/share bar and, outside exam mode, the comment list for currQIndex.
 * Playback and recording run through the presenter, which reports elapsed seconds back through
 * showTimingCount. In exam mode favourites, sharing and comments are hidden, and tapping next on
 * the last question swaps in a results layout.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.DPU;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class SpokenPart1ExecAty extends BaseActivity implements View.OnClickListener,
        Part1Presenter.PPView {
    private String apiUrl = null;
    /**
     * Header data for the question currently shown; reassigned by setupExercisePart on every setup
     * and read by the fav, share, mic and record-result handlers.
     */
    private Part1ExecInfo.DataEntity entity;
    /**
     * When true, the header bubble plays the take just recorded through the presenter's view-only
     * startPlaying overload instead of the server copy at myaudio's URL; set after a recording
     * stops with display, cleared on every prev/next move.
     */
    private boolean willPlayingLocal = false;

    /**
     * Zero-based question index. -2 means no "qIndex" extra was supplied, and onNetworkFinished
     * then resolves it from the "questionid" extra.
     */
    private int currQIndex = 0;
    private int totalQ = 0;
    /**
     * One more than the question's record_duration once setupExercisePart runs; used both as the
     * auto-stop count and as the divisor for the header bubble width.
     */
    private int recordLimit = 0;
    private boolean isExam = false;
    /**
     * Eye toggle state; setupExercisePart resets it to false so each newly shown question starts
     * with its answer hidden.
     */
    private boolean isShowAnswer = true;
    /**
     * Set when the answer author is empty, so revealing the answer keeps the source line hidden.
     */
    private boolean answerAuthorIsNull = false;
    /**
     * One holder per comment row, rebuilt in setupCommentItem; click listeners index into it with
     * the row's captured index.
     */
    private ViewHolder[] holders;
    private TextView tvTitle;
    private TextView tvTiming;
    private ImageView ivSpokenPart1ExecHeaderMic;
    private TextView tv_spoken_part1_exec_recorder_tip;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private LinearLayout llSpokenPart1Exec;
    private View viewAnim;
    /**
     * Bubble widths span from a seventh to a third of the screen width in pixels, scaled by
     * recording length.
     */
    private int mMaxWidth;
    private int mMinWidth;
    /**
     * Shared by every avatar and username in the comment list; each view carries its commenter's
     * profile URL as its tag, which is forwarded to TopListDetail.
     */
    private View.OnClickListener onClickListenerToTopListDetail = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SpokenPart1ExecAty.this, TopListDetail.class);
            intent.putExtra("URL", (String) view.getTag());
            startActivity(intent);
        }
    };
    private Part1Presenter presenter;
    /**
     * Last second count reported by showTimingCount; stopRecordingNormal shows it as the new
     * recording's duration.
     */
    private int recordCounting = 0;
    private FrameLayout flCounting;
    /**
     * Localized placeholder shown, and stored into entities, wherever a question's answer is the
     * empty string.
     */
    private String noAnswerPrepared;
    /**
     * Marks the current question as a favourite by GETting its fav URL. The button shows the
     * pressed icon at once and its listener is swapped for a no-op, so repeat taps send nothing
     * while the request runs; after success it stays in that state until prev/next restores it.
     */
    private View.OnClickListener markListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ImageView) findViewById(R.id.tv_spoken_part1_commander_add_fav)).setImageResource(R.drawable.btn_spoken_mark_as_key_note_pressed);
            findViewById(R.id.tv_spoken_part1_commander_add_fav).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // On failure the icon and markListener are restored.
            new HttpUtils_2(SpokenPart1ExecAty.this).send(HttpRequest.HttpMethod.GET, entity.getFav(),
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Toast.makeText(SpokenPart1ExecAty.this, "操作成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(SpokenPart1ExecAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                            ((ImageView) findViewById(R.id.tv_spoken_part1_commander_add_fav)).setImageResource(R.drawable.btn_spoken_mark_as_key_note);
                            findViewById(R.id.tv_spoken_part1_commander_add_fav).setOnClickListener(markListener);
                        }
                    });
        } 
    };
    private Resources resources;
    private ScrollView slSpokenPart1ExecMain;
    private LinearLayout rlSpokenPartExecMain;
    /**
     * Handles the two buttons of the exam results layout set in onClick: retake starts a fresh
     * exam run of this activity from question 0, and "see check" opens ShowAnswersAty with every
     * question and answer.
     */
    private View.OnClickListener finalAnswerSheetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_spoken_tip_re_exec:
                    intent.setClass(SpokenPart1ExecAty.this, SpokenPart1ExecAty.class);
                    intent.putExtra("URL", "http://v.app.example/apiforecast/practice?type=1&random=0");
                    intent.putExtra("qIndex", 0);
                    intent.putExtra("isExam", true);
                    break;
                case R.id.tv_spoken_tip_see_check:
                    intent.setClass(SpokenPart1ExecAty.this, ShowAnswersAty.class);
                    Part1ExecInfo info = presenter.getInfo();
                    ArrayList<String> questions = new ArrayList<String>();
                    ArrayList<String> answers = new ArrayList<String>();
                    // Builds two parallel lists, so questions.get(i) pairs with answers.get(i); an
                    // empty answer becomes the placeholder text, as it does in the header.
                    for (int i = 0, infoLength = info.getData().size(); i < infoLength; i++) {
                        Part1ExecInfo.DataEntity dataEntity = info.getData().get(i);
                        questions.add(dataEntity.getQuestion());
                        if ("".equals(dataEntity.getAnswer())) {
                            answers.add(noAnswerPrepared);
                        } else {
                            answers.add(dataEntity.getAnswer());
                        }
                    }
                    intent.putStringArrayListExtra("questions", questions);
                    intent.putStringArrayListExtra("answers", answers);
                    break;
            }
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_part1_exec);
        inflater = LayoutInflater.from(this);
        // Only the presence of the extra counts, so any "isExam" value, including false, turns on
        // exam mode.
        isExam = getIntent().hasExtra("isExam");
        apiUrl = getIntent().getStringExtra("URL");
        currQIndex = getIntent().getIntExtra("qIndex", -2);
        llSpokenPart1Exec = (LinearLayout) findViewById(R.id.ll_spoken_part1_exec);
        rlSpokenPartExecMain = (LinearLayout) findViewById(R.id.rl_spoken_part1_exec_main);
        slSpokenPart1ExecMain = (ScrollView) findViewById(R.id.sl_spoken_part1_main);
        tv_spoken_part1_exec_recorder_tip = (TextView) findViewById(R.id.tv_spoken_part1_exec_recorder_tip);
        viewAnim = findViewById(R.id.v_spoken_bubble_anim);
        flCounting = (FrameLayout) findViewById(R.id.fl_spoken_part1_exec_header_count_ind);
        tvTitle = (TextView) findViewById(R.id.generalaty_middle);
        // The anonymous subclass hooks the end of the presenter's network load; nothing is drawn
        // for a question until that callback runs setup.
        presenter = new Part1Presenter(this, new AudioCaptureAndPlayBack(), new RecordTransfer(
                new HttpUtils_2(this)), new Timing(), apiUrl) {

            @Override
            protected void onNetworkFinished() {
                // totalQ must be set before setup, because setupExercisePart uses it for the
                // "n/total" label and for hiding the next arrow on the last question.
                totalQ = presenter.getTotalQuestionSize();
                if (currQIndex == -2) {
                    currQIndex = presenter.getCurrQIndexFromQuestionID(getIntent().getIntExtra(
                            "questionid", -1));
                }
                setup();
            }
        };
        presenter.setView(this);
        // Exam mode restyles the main card and hides favourite, share and the recorded-time label
        // before any data arrives.
        if (isExam) {
            rlSpokenPartExecMain.setBackgroundResource(R.drawable.spoken_rounded_tangle_big);
            int paddingValue = (int) getResources().getDimension(R.dimen.contentPadding);
            slSpokenPart1ExecMain.setPadding(paddingValue, 0, paddingValue, 0);
            findViewById(R.id.tv_spoken_part1_commander_add_fav).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_spoken_part1_commander_add_share).setVisibility(View.GONE);
            findViewById(R.id.tv_spoken_part1_exec_header_recorded_time)
                    .setVisibility(View.INVISIBLE);
            findViewById(R.id.rl_spoken_part1_exec_main).setMinimumHeight(DPU.dp2px(this, 425));
            findViewById(R.id.ll_spoken_part1_exec_main_in).setMinimumHeight(DPU.dp2px(this, 200));
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen gives mMaxWidth 360 and mMinWidth 154.
        mMaxWidth = dm.widthPixels / 3;
        mMinWidth = dm.widthPixels / 7;

        resources = getResources();
        noAnswerPrepared = resources.getString(R.string.spoken_no_answer);
    }

    /**
     * Rebuild order is header first, then the command bar, then comments; the final scroll shows
     * the new question from the top.
     */
    private void setup() {
        setupExercisePart();
        setupCommander();
        if (!isExam) {
            setupCommentItem();
        }
        slSpokenPart1ExecMain.scrollTo(0, 0);
    }

    /**
     * Clears the list and rebuilds it for currQIndex: a header item, then either a no-comment item
     * or one inflated row per comment with dividers between rows.
     */
    private void setupCommentItem() {
        llSpokenPart1Exec.removeAllViews();
        inflater.inflate(R.layout.item_spoken_part1_exec_header, llSpokenPart1Exec, true);
        ArrayList<HashMap<String, String>> dataList = presenter.getCommentData(currQIndex);
        final int commentDataLength = dataList.size();
        int lastOneIndex = commentDataLength - 1;
        holders = new ViewHolder[commentDataLength];
        if (commentDataLength == 0) {
            inflater.inflate(R.layout.item_spoken_part1_no_commet, llSpokenPart1Exec, true);
        }
        for (int i = 0; i < commentDataLength; i++) {
            final int index = i;
            holders[i] = new ViewHolder();
            inflater.inflate(R.layout.item_spoken_part1_exec, llSpokenPart1Exec, true);
            // With attachToRoot true, inflate returns the parent rather than the new row, so the
            // row just added is fetched as the parent's last child.
            View view3 = llSpokenPart1Exec.getChildAt(llSpokenPart1Exec.getChildCount() - 1);

            holders[i].ivAvatar = (ImageView) view3.findViewById(R.id.iv_spoken_part1_exec_avatar);
            holders[i].tvUsername = (TextView) view3
                    .findViewById(R.id.tv_spoken_part1_exec_username);
            holders[i].bubbleView = view3.findViewById(R.id.include_spoken_part1_bubble);
            holders[i].tvDuration = (TextView) view3.findViewById(R.id.tv_spoken_bubble_duration);
            holders[i].tvTime = (TextView) view3.findViewById(R.id.tv_spoken_part1_exec_time);
            holders[i].ivLike = (ImageView) view3.findViewById(R.id.iv_spoken_part1_exec_like);
            holders[i].anim = view3.findViewById(R.id.v_spoken_bubble_anim);
            holders[i].tvStarCount = (TextView) view3
                    .findViewById(R.id.tv_spoken_part1_exec_star_count);
            holders[i].ivRecommend = (ImageView) view3
                    .findViewById(R.id.iv_spoken_part1_exec_recommend);
            holders[i].flStar = (LinearLayout) view3.findViewById(R.id.fl_spoken_part1_exec_header_star);

            final HashMap<String, String> map = dataList.get(i);
            CutForCircleImage.showImage(this, holders[i].ivAvatar, map.get("avatar"),
                    R.drawable.avart_load_photo,200);
            holders[i].tvUsername.setText(map.get("username"));
            holders[i].tvDuration.setText(map.get("duration") + "''");
            holders[i].tvTime.setText(map.get("time"));
            holders[i].tvStarCount.setText(map.get("startnum"));
            holders[i].ivAvatar.setTag(map.get("profile"));
            holders[i].ivAvatar.setOnClickListener(onClickListenerToTopListDetail);
            holders[i].tvUsername.setTag(map.get("profile"));
            holders[i].tvUsername.setOnClickListener(onClickListenerToTopListDetail);
            imageLoader
                    .displayImage(map.get("recommend"), holders[i].ivRecommend, displayOptions);

            // Bubble width grows linearly with duration up to 10 seconds and then caps; with the
            // 1080-pixel example a 5-second clip gets 154 + 206 * 5 / 10 = 257 pixels. A duration
            // that is not an integer throws here.
            int duration = Integer.parseInt(map.get("duration"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holders[i].bubbleView.getLayoutParams();
            if (duration > 10) {
                params.width = mMaxWidth;
            } else {
                params.width = mMinWidth + (mMaxWidth - mMinWidth) * duration / 10;
            }
            holders[i].bubbleView.setLayoutParams(params);
            // Liking is optimistic: the heart and count update at once, the GET result is ignored,
            // and the listener is replaced so later taps only toast. The lock lasts until the list
            // is rebuilt.
            holders[i].flStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holders[index].ivLike.setImageResource(R.drawable.test_heart_press_btn);
                    // The new count is parsed back from the label, so it relies on "startnum"
                    // being numeric text.
                    holders[index].tvStarCount.setText(""
                            + (Integer.parseInt(holders[index].tvStarCount.getText().toString()) + 1));
                    new HttpUtils_2(SpokenPart1ExecAty.this).send(HttpRequest.HttpMethod.GET, map.get("starurl"),
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {

                                }

                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(SpokenPart1ExecAty.this, "您已赞过", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // Tapping a comment bubble first ends any recording, which also shows it in the
            // header. Tapping the clip already playing stops it; otherwise the current clip stops
            // and this row's clip starts with this row's animation view.
            holders[i].bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter.isRecording()) {
                        stopRecordingNormal(true);
                    }
                    String url = map.get("url");
                    if (presenter.isPlaying()) {
                        if ((presenter.getPlayingUrl()).equals(url)) {
                            presenter.stopPlaying();
                        } else {
                            presenter.stopPlaying();
                            presenter.startPlaying(
                                    url, holders[index].anim);
                        }
                    } else {
                        presenter.startPlaying(url,  holders[index].anim);
                    }
                }
            });
            // No divider follows the last row, and none appears when the list is empty because the
            // loop body never runs.
            if (i < lastOneIndex) {
                inflater.inflate(R.layout.divider_spoken_part1_exec, llSpokenPart1Exec, true);
            }
        }

    }

    /**
     * Fills the question header for currQIndex. It also sets the arrow visibility, resets the
     * answer to hidden, and loads the record limit and any saved recording of the user's for this
     * question.
     */
    private void setupExercisePart() {
        if (currQIndex == 0) {
            findViewById(R.id.iv_spoken_part1_commander_prev).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_spoken_part1_commander_prev).setVisibility(View.VISIBLE);
        }
        // In exam mode the next arrow stays visible on the last question, because tapping it there
        // opens the results sheet.
        if (!isExam) {
            if (currQIndex == totalQ - 1) {
                findViewById(R.id.iv_spoken_part1_commander_next).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.iv_spoken_part1_commander_next).setVisibility(View.VISIBLE);
            }
        }
        entity = presenter.getHeaderData(currQIndex);
        if (entity != null) {
            tvTitle.setText(entity.getTag());
            tvTiming = (TextView) findViewById(R.id.tv_spoken_part1_exec_header_recorded_timing_count);
            ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_nav)).setText((currQIndex + 1)
                    + "/" + totalQ);
            ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_question)).setText(entity
                    .getQuestion());
            ((ImageView) findViewById(R.id.iv_spoken_part1_exec_header_eye))
                    .setImageResource(R.drawable.test_eye_close_icon);

            isShowAnswer = false;
            findViewById(R.id.tv_spoken_part1_exec_header_answer).setVisibility(View.GONE);

            findViewById(R.id.tv_spoken_part1_exec_header_answer_source).setVisibility(View.GONE);

            // The placeholder is written into the entity itself, so the style check below, and any
            // later read of this entity, sees the placeholder instead of an empty answer.
            if ("".equals(entity.getAnswer())) {
                entity.setAnswer(noAnswerPrepared);
            }
            // The placeholder is drawn smaller (13sp) and lighter than a real answer (16sp).
            if (noAnswerPrepared.equals(entity.getAnswer())) {
                ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_answer))
                        .setTextColor(resources.getColor(R.color.percent60OfBlack));
                ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_answer))
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_answer))
                        .setTextColor(resources.getColor(R.color.percent80OfBlack));
                ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_answer))
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_answer)).setText(entity.getAnswer());

            // The source line is hidden here and again above; the flag keeps the eye toggle from
            // showing it for an author-less answer.
            if ("".equals(entity.getAnswer_author())) {
                findViewById(R.id.tv_spoken_part1_exec_header_answer_source).setVisibility(
                        View.GONE);
                answerAuthorIsNull = true;
            } else {
                answerAuthorIsNull = false;
            }
            ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_answer_source)).setText("答案来源：" + entity
                    .getAnswer_author());

            // The tip shows the raw limit, while recordLimit becomes limit + 1; for a 30-second
            // limit the tip reads 30'' and recordLimit is 31.
            recordLimit = entity.getRecord_duration();
            tv_spoken_part1_exec_recorder_tip.setText("限时"+entity.getRecord_duration()+"''");
            
            recordLimit++; // stop counter won't work when counting ==
            // recordLimit automatically


            ivSpokenPart1ExecHeaderMic = (ImageView) findViewById(R.id.iv_spoken_part1_exec_header_mic);
            ivSpokenPart1ExecHeaderMic.setVisibility(View.VISIBLE);
            ivSpokenPart1ExecHeaderMic.setOnClickListener(this);

            findViewById(R.id.iv_spoken_part1_exec_header_eye).setOnClickListener(this);

            // A saved recording is shown only when the server gave its URL and not in exam mode;
            // showAudioIndicator must run after recordLimit is set, since it divides by it.
            if (!"".equals(entity.getMyaudio().getUrl()) && !isExam) {
                Part1ExecInfo.DataEntity.MyaudioEntity myaudioEntity = entity.getMyaudio();
                showAudioIndicator(myaudioEntity.getDuration(), myaudioEntity.getCtime());
            } else {
                findViewById(R.id.rl_spoken_part1_exec_header_record_result).setVisibility(
                        View.INVISIBLE);
            }
        }
    }

    /**
     * Reassigns the bar's listeners on every setup, which also restores markListener after a
     * favourite tap left a no-op in its place.
     */
    private void setupCommander() {
        findViewById(R.id.iv_spoken_part1_commander_prev).setOnClickListener(this);
        findViewById(R.id.tv_spoken_part1_commander_add_fav).setOnClickListener(markListener);
        findViewById(R.id.tv_spoken_part1_commander_add_share).setOnClickListener(this);

        findViewById(R.id.iv_spoken_part1_commander_next).setOnClickListener(this);
    }

    /**
     * Shows the header result bubble for a recording of the given seconds and time label and sizes
     * it against recordLimit. For example, with max 360, min 154 and recordLimit 31, a 15-second
     * take gets 154 + 206 * 15 / 31 = 253 pixels in integer arithmetic; anything over recordLimit
     * gets the full width.
     */
    private void showAudioIndicator(String duration, String time) {
        findViewById(R.id.rl_spoken_part1_exec_header_record_result).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_spoken_bubble_duration)).setText(duration + "''");
        ((TextView) findViewById(R.id.tv_spoken_part1_exec_header_recorded_time)).setText(time);
        findViewById(R.id.rl_spoken_part1_exec_header_record_result).setOnClickListener(this);

        View rlBubble = findViewById(R.id.include_spoken_part1_header_bubble);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBubble
                .getLayoutParams();
        int d = Integer.parseInt(duration);
        if (d > recordLimit) {
            params.width = mMaxWidth;
        } else {
            params.width = mMinWidth + (mMaxWidth - mMinWidth) * d / recordLimit;
        }
        rlBubble.setLayoutParams(params);
    }

    /**
     * Called by the presenter with elapsed seconds. Reaching recordLimit, the limit plus one,
     * stops the recording automatically, and the count drops by one so the saved duration equals
     * the limit: count 31 with a 30-second limit records 30.
     */
    @Override
    public void showTimingCount(int count) {
        recordCounting = count;
        tvTiming.setText(count + "''");
        if (count == recordLimit) {
            recordCounting--;
            stopRecordingNormal(true);
        }
    }

    /**
     * Opens a ShareSDK one-key share for the given platform name, capturing the main card as the
     * image.
     */
    private void doShareAction(String chooseOne, String content) {
        ShareSDK.initSDK(this);
        OnekeyPunch oks = new OnekeyPunch(0);
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setViewToShare(findViewById(R.id.rl_spoken_part1_exec_main));
        oks.setText(content);
        int start = content.indexOf("http://");
        if (start < 0) {
            start = content.indexOf("https://");
        }
        String url = start < 0 ? null : content.substring(start, content.length() - 1);
        oks.setUrl(url);
        oks.setTitleUrl(url);
        oks.setSite("示例学堂");
        oks.setSiteUrl(url);
        oks.setPlatform(chooseOne);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.show(this);
    }

    /**
     * Shows a full-screen bottom popup with share targets. WeChat Moments and Sina Weibo get
     * share_content, plain WeChat gets share_weixin, and the cancel button and the outer area only
     * dismiss it.
     */
    private void initPunchPopWindow(final String share_content, final String share_weixin) {
        final PopupWindow window = new PopupWindow(this);
        View windowView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_of_review, null);

        windowView.findViewById(R.id.punch_wechat_moment).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShareAction("WechatMoments", share_content);// 微信朋友圈
                        window.dismiss();
                    }
                });
        windowView.findViewById(R.id.punch_sina_weibo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShareAction("SinaWeibo", share_content);
                        window.dismiss();
                    }
                });
        windowView.findViewById(R.id.punch_wechat).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShareAction("Wechat", share_weixin);
                        window.dismiss();
                    }
                });
        windowView.findViewById(R.id.punch_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
        windowView.findViewById(R.id.punch_other_area).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
        window.setContentView(windowView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimFade);
        // A background drawable is set so the focusable popup also dismisses on outside touches
        // and the back key.
        window.setBackgroundDrawable(new ColorDrawable());
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the command bar, the header eye, the header result bubble and the mic, all of which
     * register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_spoken_part1_commander_prev:
                if (currQIndex == 0) {
                    Toast.makeText(this, "第一题", Toast.LENGTH_SHORT).show();
                } else {
                    // Moving between questions stops playback and any recording without showing
                    // it, and clears willPlayingLocal so the header plays the server copy. It also
                    // restores the favourite button, since markListener may have left it pressed
                    // and disabled.
                    slSpokenPart1ExecMain.clearAnimation();
                    slSpokenPart1ExecMain.setAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.right_exit_left_in));
                    stopPlayingAndRecoding();
                    willPlayingLocal = false;
                    currQIndex--;
                    setup();
                    findViewById(R.id.tv_spoken_part1_commander_add_fav).setOnClickListener(
                            markListener);
                    ((ImageView) findViewById(R.id.tv_spoken_part1_commander_add_fav))
                            .setImageResource(R.drawable.btn_spoken_mark_as_key_note);
                }
                break;
            case R.id.tv_spoken_part1_commander_add_share:
                initPunchPopWindow(entity.getShare_content(), entity.getShare_weixin());
                break;
            case R.id.iv_spoken_part1_commander_next:
                if (currQIndex == totalQ - 1) {
                    // At the last question in exam mode, the whole content view is replaced by the
                    // results layout, whose two buttons go to finalAnswerSheetListener.
                    if (isExam) {
                        stopPlayingAndRecoding();
                        setContentView(R.layout.activity_spoken_part2_and3_exam_final_answer);
                        ((TextView) findViewById(R.id.generalaty_middle)).setText("Part1练习结果");
                        findViewById(R.id.tv_spoken_tip_re_exec).setOnClickListener(
                                finalAnswerSheetListener);
                        findViewById(R.id.tv_spoken_tip_see_check).setOnClickListener(
                                finalAnswerSheetListener);
                    } else {
                        Toast.makeText(this, "最后一页", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    slSpokenPart1ExecMain.clearAnimation();
                    slSpokenPart1ExecMain.setAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.left_exit_right_in));
                    stopPlayingAndRecoding();
                    willPlayingLocal = false;
                    currQIndex++;
                    setup();
                    findViewById(R.id.tv_spoken_part1_commander_add_fav).setOnClickListener(
                            markListener);
                    ((ImageView) findViewById(R.id.tv_spoken_part1_commander_add_fav))
                            .setImageResource(R.drawable.btn_spoken_mark_as_key_note);
                }
                break;
            case R.id.iv_spoken_part1_exec_header_eye:
                isShowAnswer = isShowAnswer ? false : true;
                setShowAnswer(isShowAnswer, v);
                break;
            // Header bubble: any recording in progress is stopped and shown first. A playing URL
            // equal to this question's URL, or "local", counts as this bubble already playing and
            // just stops. Otherwise playback switches to the local take or the server URL
            // depending on willPlayingLocal.
            case R.id.rl_spoken_part1_exec_header_record_result:
                if (presenter.isRecording()) {
                    stopRecordingNormal(true);
                }
                String url = entity.getMyaudio().getUrl();
                String playingUrl = presenter.getPlayingUrl();
                if (presenter.isPlaying()) {
                    if (playingUrl.equals(url) || ("local").equals(playingUrl)) {
                        presenter.stopPlaying();
                    } else {
                        presenter.stopPlaying();
                        if (willPlayingLocal) {
                            presenter.startPlaying(
                                    viewAnim);
                        } else {
                            presenter.startPlaying(url, viewAnim);
                        }
                    }
                } else {

                    if (willPlayingLocal) {
                        presenter.startPlaying(viewAnim);
                    } else {

                        presenter.startPlaying(
                                entity.getMyaudio().getUrl(), viewAnim);
                    }
                }
                break;
            // The mic toggles: a second tap stops and shows the take. Starting a recording stops
            // any playback and passes the question and answer ids for the upload, then shows the
            // counter and starts the mic's frame animation.
            case R.id.iv_spoken_part1_exec_header_mic:
                if (presenter.isRecording()) {
                    stopRecordingNormal(true);
                } else {
                    if (presenter.isPlaying()) {
                        presenter.stopPlaying();
                    }
                    presenter.startRecording("http://v.app.example/Apiforecast/uploadaudio",
                            entity.getQuestionid(), entity.getAnswerid());
                    flCounting.setVisibility(View.VISIBLE);
                    ivSpokenPart1ExecHeaderMic.setBackgroundResource(R.drawable.recording_animation);
                    ((AnimationDrawable) ivSpokenPart1ExecHeaderMic.getBackground()).start();
                }
                break;
        }
    }

    /**
     * Shows or hides the answer and its source together, swapping the eye icon on the tapped view;
     * the source stays hidden when the answer has no author.
     */
    private void setShowAnswer(boolean b, View v) {
        if (b) {
            ((ImageView) v).setImageResource(R.drawable.test_eye_icon);
            findViewById(R.id.tv_spoken_part1_exec_header_answer).setVisibility(View.VISIBLE);
            if (!answerAuthorIsNull) {
                findViewById(R.id.tv_spoken_part1_exec_header_answer_source).setVisibility(
                        View.VISIBLE);
            }
        } else {
            ((ImageView) v).setImageResource(R.drawable.test_eye_close_icon);
            findViewById(R.id.tv_spoken_part1_exec_header_answer).setVisibility(View.GONE);
            findViewById(R.id.tv_spoken_part1_exec_header_answer_source).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops everything without showing the recording in the header.
        stopPlayingAndRecoding();
    }

    /**
     * Shared stop path for navigation, the results sheet and onPause. A recording here stops with
     * willPlayAndShow false, so no header indicator or local playback flag is set.
     */
    private void stopPlayingAndRecoding() {
        if (presenter.isRecording()) {
            stopRecordingNormal(false);
        }
        if (presenter.isPlaying()) {
            presenter.stopPlaying();
        }
    }

    /**
     * Stops the presenter's recording and resets the mic and counter. It expects
     * ivSpokenPart1ExecHeaderMic to still hold the recording AnimationDrawable set by the mic
     * click. A zero count is raised to 1 so an instant stop still shows a 1'' bubble. With
     * willPlayAndShow the header bubble switches to the new local take labelled with the current
     * time.
     */
    private void stopRecordingNormal(boolean willPlayAndShow) {
        if (recordCounting == 0) {
            recordCounting = 1;
        }
        presenter.stopRecoding();
        ((AnimationDrawable) ivSpokenPart1ExecHeaderMic.getBackground()).stop();
        ivSpokenPart1ExecHeaderMic.setBackgroundResource(R.drawable.teacher_audio);
        flCounting.setVisibility(View.INVISIBLE);
        if (willPlayAndShow) {
            willPlayingLocal = true;// show record result
            showAudioIndicator("" + recordCounting, "刚刚");
        }
    }

    /**
     * Spoken commenter holder
     */
    class ViewHolder {
        public ImageView ivAvatar;
        public TextView tvUsername;
        public TextView tvDuration;
        public TextView tvTime;
        public ImageView ivLike;
        public ImageView ivRecommend;
        public TextView tvStarCount;
        /**
         * Width of this bubble is scaled by the clip's duration in setupCommentItem.
         */
        public View bubbleView;
        /**
         * Passed to the presenter as the view to animate while this row's clip plays.
         */
        public View anim;
        /**
         * Tap target for liking the comment; its listener is replaced after the first like.
         */
        public LinearLayout flStar;
    }
}
