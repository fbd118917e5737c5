/*
 * Shows a quiz's result screen. It first fetches the topic from the URL stored in shared
 * preferences. It then builds one list with two headers: the first holds the score and a grid of
 * right/wrong cells, the second holds the topic's intro, image and analysis. The list's rows
 * replay each question with the user's answer, and its footer offers a retry. The user's answers
 * arrive in the launching intent as "id|optionId" strings; sortArray splits them into choice and
 * fill-in lists, and the adapters compare those against options flagged "1" as correct in the
 * fetched data. The score header's button shares a screenshot through ShareSDK. The retry dialog
 * closes this screen and the activity held in SAanalysis.SAanalysis_2, then opens SAanalysis
 * again.
 */
package com.branovia.m.saanalysis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branovia.m.R;
import com.branovia.m.activities.SABigImage;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.utils.SAReplaceUtils;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds nearly all of its content only once the topic data arrives; the list has no adapter until
 * initView runs, and every adapter below reads fields that initView fills.
 */
public class SAReportCard extends BaseActivity {
    private LayoutInflater inflate;

    public static final int RequestCode = 2311;

    /**
     * Opened on the "sa_urlConfig" file and read only for the topic URL in getInfoData.
     */
    private SharedPreferences preferences;

    /**
     * Share texts copied from the intent in initView; share_content also gates the share button,
     * which does nothing while it is null or empty.
     */
    private String share_content;
    private String share_url;
    private String share_title;

    /**
     * Questions of the fetched topic in display order; a MyLvAdapter row position indexes this
     * list directly.
     */
    private ArrayList<SATopicInfo.QuestionInfo> questionInfoArrayList;

    /**
     * User answers from the intent, each "id|optionId": the id is a question id for a choice
     * answer or a blank id for a fill-in answer. Grid cell k shows entry k with the number k+1.
     */
    private ArrayList<String> answerArray;

    /**
     * Maps an option index to its letter, so index 2 shows as C; only seven letters exist, so
     * indexes 0 to 6 are the only ones with a letter.
     */
    private char[] charTable = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G'};

    /**
     * Shared loader for option images in MyQuestionLv; initView uses a separate local instance for
     * the topic image.
     */
    private BitmapUtils bitmapUtils;

    /**
     * Topic delivered by SAGetInfo; it stays null until the fetch callback runs.
     */
    private SATopicInfo mInfo;

    @ViewInject(R.id.reportCard_lv)
    ListView lv;

    /**
     * Layout that the share button captures as the screenshot image.
     */
    @ViewInject(R.id.saReportCard_ll_chose)
    LinearLayout mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sareportcard);
        // Binds the @ViewInject fields and the @OnClick handler; it has to follow setContentView
        // so the ids resolve to inflated views.
        ViewUtils.inject(this);
        inflate = LayoutInflater.from(this);
        bitmapUtils = new BitmapUtils(this);
        preferences = getSharedPreferences("sa_urlConfig", MODE_PRIVATE);

        // Headers, footer and adapters are built later, from the fetch callback.
        getInfoData();
    }

    /**
     * Run counter that lets initView build the views at most once per fetch; a second run would
     * add the headers and footer again.
     */
    private int initViewCount = 0;

    private void getInfoData() {
        // Falls back to an empty string when no URL has been saved.
        String sa_url = preferences.getString("sa_url", "");
        // Reset before each fetch so that this fetch's callback is allowed to build the views.
        initViewCount = 0;
        new SAGetInfo(this).get(sa_url, new SAGetInfo.CallBack() {
            @Override
            public void GetInfo(SATopicInfo saTopicInfo) {
                // mInfo has to be set before initView, which reads it throughout.
                mInfo = saTopicInfo;
                initView();
            }
        });
    }

    private void initView() {
        // A repeated callback returns here and leaves the list as it is.
        if (initViewCount > 0) {
            return;
        } else {
            initViewCount++;
        }
        share_content = getIntent().getStringExtra("share_content");
        share_url = getIntent().getStringExtra("share_url");
        share_title = getIntent().getStringExtra("share_title");

        // Both the "answerArray" bundle extra and its "choseAnswerArray" list must be present,
        // since size() is called on the result next.
        answerArray = getIntent().getBundleExtra("answerArray").getStringArrayList("choseAnswerArray");
        LogUtils.d("answerArray.size  = " + answerArray.size());
        /**
         *     <pre>
         *         add topView 可选择
         *     </pre>
         **/
        final View headerView = inflate.inflate(R.layout.reportcardpw, null);
        // Headers and the footer are all added before setAdapter at the end of this method; older
        // Android versions throw when they are added after the adapter. This header comes first
        // and the intro header second, so question row 0 sits at list position 2.
        lv.addHeaderView(headerView);

        final TextView tv_rightNum = (TextView) headerView.findViewById(R.id.reportCardPw_rightNum);

        final TextView tv_totalNum = (TextView) headerView.findViewById(R.id.reportCardAty_totalNum);

        final TextView tv_comeOn = (TextView) headerView.findViewById(R.id.reportCardAty_tv_comeOn);

        final TextView tv_showGard = (TextView) headerView.findViewById(R.id.reportCardAty_showGard);

        final MGridView gv = (MGridView) headerView.findViewById(R.id.reportCard_gv);

        tv_showGard.setOnClickListener(new showGardOnclick());

        // The right count and the total come from the caller as strings; nothing here computes
        // them.
        tv_rightNum.setText(getIntent().getStringExtra("correctcount"));

        tv_totalNum.setText("道/" + getIntent().getStringExtra("totalquestion") + "道");

        tv_comeOn.setText(getIntent().getStringExtra("message"));

        // One cell is built per answer entry, and a cell turns green when its exact pair appears
        // in correctAnswer.
        ArrayList<String> correctAnswer = getCorrectAnswer();
        gv.setAdapter(new myGridView(correctAnswer));

        gv.setOnItemClickListener(new myGvClick());

        //add headerView
        final View HView = inflate.inflate(R.layout.saanalysisgenealpopupwindow_topview, null);
        lv.addHeaderView(HView);
        final TextView tv_guide = (TextView) HView.findViewById(R.id.tv_guide);
        final ImageView iv = (ImageView) HView.findViewById(R.id.iv);
        final TextView analysis = (TextView) HView.findViewById(R.id.tv_analysis);
        // Each of the analysis, intro and image views is hidden when its value is null or empty.
        if ("".equals(mInfo.getAnalysis()) || mInfo.getAnalysis() == null) {
            analysis.setVisibility(View.GONE);
        } else {
            analysis.setText(mInfo.getAnalysis());
        }

        if ("".equals(mInfo.getQuestionintro()) || mInfo.getQuestionintro() == null) {
            tv_guide.setVisibility(View.GONE);
        } else {
            tv_guide.setText(mInfo.getQuestionintro());
        }

        if ("".equals(mInfo.getQuestionimage()) || mInfo.getQuestionimage() == null) {
            iv.setVisibility(View.GONE);
        } else {
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            bitmapUtils.display(iv, mInfo.getQuestionimage());
        }

        // The listener is set even when there is no image, but a GONE view receives no clicks.
        iv.setOnClickListener(new BigIvClick(mInfo.getQuestionimage()));

        //add bottomView
        final View FootView = inflate.inflate(R.layout.reportcard_bottomview, null);
        // Footer holding the retry button, which opens the confirmation dialog from getMessage.
        lv.addFooterView(FootView);
        final TextView tv_exercise = (TextView) FootView.findViewById(R.id.sa_tv_exercise);

        tv_exercise.setOnClickListener(new ReAnswerClick());

        questionInfoArrayList = mInfo.getQuestion();
        if (questionInfoArrayList.size() >= 0) {
            // Must run before the adapter is set, because list rows read choseArray and fillArray
            // on every bind.
            sortArray();
            lv.setAdapter(new MyLvAdapter());
        }
    }

    /**
     * Filled by sortArray, which appends without clearing; the guard in initView keeps that to one
     * call.
     */
    ArrayList<String> choseArray = new ArrayList<>();
    ArrayList<String> fillArray = new ArrayList<>();

    /**
     * <pre>
     *     对填空和选择进行分类
     * </pre>
     **/
    private void sortArray() {
        // An entry goes to fillArray when an underscore appears anywhere in the string; every
        // other entry counts as a choice answer.
        int size = answerArray.size();
        for (int i = 0; i < size; i++) {
            if (answerArray.get(i).contains("_")) {
                fillArray.add(answerArray.get(i));
            } else {
                choseArray.add(answerArray.get(i));
            }
        }
    }

    /**
     * <pre>
     *     解析填空答案
     * </pre>
     **/
    private ArrayList<String> GetTAnswer(ArrayList<SATopicInfo.QFillInAnswer> fillInAnswers) {
        // For each blank the user answered, adds "chosen,correct", where correct joins every
        // correct option text with "/". Example: correct "cat", chosen "dog" gives "dog,cat";
        // chosen "cat" gives ",cat".
        ArrayList<String> fillAnswer = new ArrayList<>(); // yourAnswer,rightAnswer

        for (int i = 0; i < fillInAnswers.size(); i++) {
            for (int j = 0; j < fillArray.size(); j++) {
                // FA[0] is the answered blank's id and FA[1] the id of the option the user picked.
                String[] FA = fillArray.get(j).split("\\|");
                if (fillInAnswers.get(i).getId().equals(FA[0])) {
                    ArrayList<SATopicInfo.QAnswer> answerArray = fillInAnswers.get(i).getqFillInAnswer();
                    String select = "";
                    String trueA = "";
                    for (int k = 0; k < answerArray.size(); k++) {
                        if ("1".equals(answerArray.get(k).getCorrect())) {
                            // Every correct text is followed by "/", and the substring after the
                            // loop trims the last one; the blank needs at least one correct
                            // option, since an empty string would give substring(0, -1), which
                            // throws.
                            trueA += answerArray.get(k).getAnswer() + ("/");
                        }
                        if (FA[1].equals(answerArray.get(k).getId())) {
                            select = answerArray.get(k).getAnswer();
                        }
                    }

                    trueA = trueA.substring(0, trueA.length() - 1);

                    // Equal only when a single option is correct (or option texts contain "/"),
                    // because a chosen text cannot match a joined list of several.
                    if (select.equals(trueA)) {
                        fillAnswer.add("," + trueA);
                    } else {
                        fillAnswer.add(select + "," + trueA);
                    }
                }
            }
        }

        // Second pass for blanks with several correct options, comparing only the first two.
        // Example: "cat,cat/kitten" becomes "cat" and "kitten,cat/kitten" becomes "cat/kitten",
        // while "dog,cat/kitten" stays as it is because "cat/kitten" does not contain "dog".
        for (int i = 0; i < fillAnswer.size(); i++) {
            String[] s = fillAnswer.get(i).split(",");
            if (s[1].contains("/") && s[1].contains(s[0])) {
                String[] b = s[1].split("/");
                if (s[0].equals(b[0])) {
                    fillAnswer.set(i, s[0]);
                } else if (s[0].equals(b[1])) {
                    fillAnswer.set(i, s[1]);
                }
            }
        }
        // Ordered by blank, then by fillArray order, with one entry per matching pair; the list is
        // handed to SAReplaceUtils.replaceFeedByText together with the question text.
        return fillAnswer;
    }

    /**
     * Builds correct pairs in the same "id|optionId" form as answerArray so that the grid can
     * compare strings. A choice question adds only its first correct option (hence the break),
     * while a fill-in question adds every correct option of every blank. Example: choice question
     * q5 with a1 wrong and a2 correct gives "q5|a2".
     */
    private ArrayList<String> getCorrectAnswer() {
        ArrayList<String> correctAnswer = new ArrayList<>();
        ArrayList<SATopicInfo.QuestionInfo> questionInfoArrayList = mInfo.getQuestion();
        int questionSize = questionInfoArrayList.size();
        for (int i = 0; i < questionSize; i++) {
            // The category is compared with a fixed literal; every other category takes the
            // fill-in path.
            if ("选择题".equals(questionInfoArrayList.get(i).getCategory())) {
                int answerSize = questionInfoArrayList.get(i).getqAnswer().size();
                for (int j = 0; j < answerSize; j++) {
                    if ("1".equals(questionInfoArrayList.get(i).getqAnswer().get(j).getCorrect())) {
                        correctAnswer.add(questionInfoArrayList.get(i).getId() + "|" + questionInfoArrayList.get(i).getqAnswer().get(j).getId());
                        break;
                    }
                }
            } else {
                ArrayList<SATopicInfo.QFillInAnswer> FillInAnswerArray = questionInfoArrayList.get(i).getqFillInAnswer();
                int fillAnswerSize = FillInAnswerArray.size();
                for (int k = 0; k < fillAnswerSize; k++) {
                    ArrayList<SATopicInfo.QAnswer> fillAnswer = FillInAnswerArray.get(k).getqFillInAnswer();
                    for (int l = 0; l < fillAnswer.size(); l++) {
                        if ("1".equals(fillAnswer.get(l).getCorrect())) {
                            correctAnswer.add(FillInAnswerArray.get(k).getId() + "|" + fillAnswer.get(l).getId());
                        }
                    }
                }
            }
        }
        return correctAnswer;
    }

    @OnClick(R.id.reportCard_back)
    public void backOnclick(View v) {
        // Result code 123 is also what the retry dialog returns to the caller.
        setResult(123);
        finish();
    }

    /**
     * One row per question. Rows are recycled without a holder, so their views are looked up on
     * every bind.
     */
    private class MyLvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return questionInfoArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionInfoArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row keeps its old content, so each branch sets the visibility of both
            // layouts and overwrites its own texts.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.sareportcard_lvview, null);
            }

            final LinearLayout ll_chose = (LinearLayout) convertView.findViewById(R.id.reportCard_ll_chose);
            final LinearLayout ll_fill = (LinearLayout) convertView.findViewById(R.id.reportCard_ll_fill);

            final TextView tv_qNum = (TextView) convertView.findViewById(R.id.saCeReportCard_contextView_tv_qNum);

            final TextView tv_num = (TextView) convertView.findViewById(R.id.saCeReportCard_contextView_tv_num);

            tv_qNum.setText(questionInfoArrayList.get(position).getNumber());

            // Position counter, e.g. the third of ten questions reads "3/10".
            tv_num.setText((position + 1) + "/" + questionInfoArrayList.size());

            if ("选择题".equals(questionInfoArrayList.get(position).getCategory())) {
                ll_chose.setVisibility(View.VISIBLE);
                ll_fill.setVisibility(View.GONE);
                final TextView tv_guide = (TextView) convertView.findViewById(R.id.saCeReportCard_tv_guide);
                final TextView tv_questionTitle = (TextView) convertView.findViewById(R.id.saCeReportCard_tv_questionTitle);
                final ListView questionLv = (ListView) convertView.findViewById(R.id.saCeReportCard_question_lv);
                final TextView tv_rightAnswer = (TextView) convertView.findViewById(R.id.saCeReportCard_contextView_tv_rightAnswer);
                final TextView tv_yourAnswer = (TextView) convertView.findViewById(R.id.saCeReportCard_contextView_tv_yourAnswer);

                final ArrayList<SATopicInfo.QAnswer> qAnswerArrayList = questionInfoArrayList.get(position).getqAnswer();
                tv_questionTitle.setText(questionInfoArrayList.get(position).getQuestion());
                tv_guide.setText(questionInfoArrayList.get(position).getGuide());
                // When several options are flagged correct, the last one's letter wins.
                for (int i = 0; i < qAnswerArrayList.size(); i++) {
                    if ("1".equals(qAnswerArrayList.get(i).getCorrect())) {
                        tv_rightAnswer.setText("正确答案：" + charTable[i]);
                    }
                }
                // Finds the user's entry for this question. An answer id that matches none of its
                // options is shown as not answered. Without a matching entry the not-answered
                // text is kept.
                tv_yourAnswer.setText("你未做答!");
                tv_yourAnswer.setTextColor(Color.parseColor("#a4a4a4"));
                // Later entries for the same question overwrite what earlier ones wrote.
                for (String choseStr : choseArray) {
                    String[] Bans = choseStr.split("\\|");
                    if (questionInfoArrayList.get(position).getId().equals(Bans[0])) {
                        int ansCount = qAnswerArrayList.size();
                        int ansResult = -1;
                        for (int ansIterator = 0; ansIterator < ansCount; ansIterator++) {
                            if (qAnswerArrayList.get(ansIterator).getId().equals(Bans[1])) {
                                ansResult = ansIterator;
                                break;
                            }
                        }
                        if (ansResult == -1) {
                            tv_yourAnswer.setText("你未做答!");
                            tv_yourAnswer.setTextColor(Color.parseColor("#a4a4a4"));
                            continue;
                        } else {
                            if ("1".equals(qAnswerArrayList.get(ansResult).getCorrect())) {
                                tv_yourAnswer.setText("你答对了!");
                                tv_yourAnswer.setTextColor(Color.parseColor("#00b838"));
                            } else {
                                tv_yourAnswer.setText("你的答案：" + charTable[ansResult]);
                                tv_yourAnswer.setTextColor(Color.parseColor("#fe6256"));
                            }
                        }
                    }
                }

                // The helper is called after the adapter is attached, so it works on the rows that
                // adapter provides.
                questionLv.setAdapter(new MyQuestionLv(qAnswerArrayList));
                ViewHeightBasedOnChildren.setListView(questionLv);
            } else {
                ll_fill.setVisibility(View.VISIBLE);
                ll_chose.setVisibility(View.GONE);
                final TextView tv_context = (TextView) convertView.findViewById(R.id.saReportCard_contextView_tv_context);
                final TextView tv_guide = (TextView) convertView.findViewById(R.id.saReportCard_contextView_tv_guide);

                tv_guide.setText(questionInfoArrayList.get(position).getGuide());

                // The blank answers are recomputed each time this row is bound.
                ArrayList<String> tAnswer = GetTAnswer(questionInfoArrayList.get(position).getqFillInAnswer());
                tv_context.setText(SAReplaceUtils.replaceFeedByText("_______", questionInfoArrayList.get(position).getQuestion(), tAnswer));
            }
            return convertView;
        }
    }

    /**
     * Lists one choice question's options, coloring each from its correct flag and from the user's
     * choices in choseArray.
     */
    private class MyQuestionLv extends BaseAdapter {

        private ArrayList<SATopicInfo.QAnswer> answerArrayList;


        public MyQuestionLv(ArrayList<SATopicInfo.QAnswer> ll) {
            answerArrayList = ll;
        }

        @Override
        public int getCount() {
            return answerArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            answerViewHolder answerViewHolder;
            if (convertView == null) {
                answerViewHolder = new answerViewHolder();
                convertView = inflate.inflate(R.layout.saanalysis_questionadapterview, null);
                convertView.setTag(answerViewHolder);
            } else {
                answerViewHolder = (answerViewHolder) convertView.getTag();
            }
            // Views are looked up again even for a reused holder, so the holder only carries
            // references between these lines.
            answerViewHolder.tv_num = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_num);
            answerViewHolder.tv_question = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_question);
            answerViewHolder.ll = (LinearLayout) convertView.findViewById(R.id.saexercise_ll);
            answerViewHolder.iv = (ImageView) convertView.findViewById(R.id.saAnalysis_question_iv);

            answerViewHolder.tv_num.setText(charTable[position] + ("") + "");
            // Resets to the neutral look first, because a recycled row may still show an earlier
            // row's colors.
            answerViewHolder.tv_num.setBackgroundResource(R.drawable.answercard02);
            answerViewHolder.tv_num.setTextColor(Color.parseColor("#000000"));
            if ("1".equals(answerArrayList.get(position).getCorrect())) {
                answerViewHolder.tv_num.setBackgroundResource(R.drawable.sa_analysis_right);
                answerViewHolder.tv_num.setTextColor(Color.parseColor("#ffffff"));
                answerViewHolder.ll.setBackgroundResource(R.drawable.sarepoty_greenline);
            }
            // Entries are matched by option id alone; answer[0], the question id, is not compared.
            // The inner search finds the first option carrying that id, and the row is colored
            // only when that is this row. Example: the user picked a2, which is wrong, so row a2
            // turns red and the correct row stays green.
            for (String s : choseArray) {
                String[] answer = s.split("\\|");

                if (answerArrayList.get(position).getId().equals(answer[1])) {
                    int size = answerArrayList.size();

                    int ansResult = -1;
                    for (int ansIterator = 0; ansIterator < size; ansIterator++) {
                        if (answerArrayList.get(ansIterator).getId().equals(answer[1])) {
                            ansResult = ansIterator;
                            break;
                        }
                    }
                    if (ansResult == position) {
                        if ("1".equals(answerArrayList.get(ansResult).getCorrect())) {
                            answerViewHolder.tv_num.setBackgroundResource(R.drawable.sa_analysis_right);
                            answerViewHolder.tv_num.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            answerViewHolder.tv_num.setBackgroundResource(R.drawable.sa_analysis_wrong);
                            answerViewHolder.tv_num.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }

            // The image is hidden only when its value is exactly empty.
            if ("".equals(answerArrayList.get(position).getImg())) {
                answerViewHolder.iv.setVisibility(View.GONE);
            } else {
                answerViewHolder.iv.setVisibility(View.VISIBLE);
                bitmapUtils.display(answerViewHolder.iv, answerArrayList.get(position).getImg());
            }
            answerViewHolder.tv_question.setText(answerArrayList.get(position).getAnswer());
            return convertView;
        }

        class answerViewHolder {
            TextView tv_num;
            TextView tv_question;
            LinearLayout ll;
            ImageView iv;
        }
    }

    private class showGardOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // A null or empty share_content makes the click do nothing.
            if (!"".equals(share_content) && share_content != null) {

                new AsyncTask<Void, Void, String>() {
                    private Bitmap bitmap;

                    @Override
                    protected void onPreExecute() {
                        Toast.makeText(SAReportCard.this, "分享", Toast.LENGTH_SHORT).show();
                        // Capture happens in onPreExecute, on the UI thread, because it reads the
                        // view's drawing cache; the cache is turned on just long enough to build
                        // the bitmap.
                        mMainView.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(mMainView.getDrawingCache());
                        mMainView.setDrawingCacheEnabled(false);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Fixed file name in the app's cache directory, so each share overwrites
                        // the previous image.
                        String mPath = getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
                        File imageFile = new File(mPath);

                        FileOutputStream fout = null;
                        try {
                            fout = new FileOutputStream(imageFile);
                            // Written as JPEG at quality 90. A failed write only prints a stack
                            // trace, and the path is returned anyway.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                            fout.flush();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fout != null) {
                                try {
                                    fout.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return mPath;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // onPostExecute runs on the UI thread, so the share dialog can be built
                        // and shown here with the saved image path.
                        ShareSDK.initSDK(SAReportCard.this);
                        OnekeyShare oks = new OnekeyShare();
                        oks.setSilent(false);

                        oks.setTitle(share_title);

                        oks.setText(share_content);
                        int start = share_content.indexOf("http://");
                        String mUrl = start < 0 ? "" : share_content.substring(start, share_content.length() - 1);
                        // The link, the title link and the site link all use share_url.
                        oks.setUrl(share_url);

                        oks.setTitleUrl(share_url);

                        oks.setImagePath(result);
                        oks.setSite("贵学");

                        oks.setSiteUrl(share_url);

                        // 启动分享
                        oks.show(SAReportCard.this);
                    }
                }.execute();
            }
        }
    }

    /**
     * Grid of answer slots; its count comes from answerArray, not from the questions, so a
     * question with several blanks gets several cells.
     */
    private class myGridView extends BaseAdapter {
        private ArrayList<String> correctAnswer;

        public myGridView(ArrayList<String> correctAnswer) {
            super();
            this.correctAnswer = correctAnswer;
        }

        @Override
        public int getCount() {
            return answerArray.size();
        }

        @Override
        public Object getItem(int position) {
            return answerArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflate.inflate(R.layout.sareportcardaty_gvadapter, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_qNum = (TextView) convertView.findViewById(R.id.sareportCardAdapter_tv_qNum);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.sareportCardAdapter_rl);
            // Starts every bind with the wrong icon, because cells are reused, and switches to the
            // right icon only on an exact match.
            viewHolder.rl.setBackgroundResource(R.drawable.wrong_icon);
            String[] answer = answerArray.get(position).split("\\|");
            for (int i = 0; i < correctAnswer.size(); i++) {
                String[] correct = correctAnswer.get(i).split("\\|");
                // Both halves must match. Example: "q5|a2" against correct "q5|a2" shows right,
                // while "q5|a1" stays wrong.
                if (answer[0].equals(correct[0]) && answer[1].equals(correct[1])) {
                    viewHolder.rl.setBackgroundResource(R.drawable.right_sa_icon);
                }
            }
            // Cells are numbered 1 to n by position.
            viewHolder.tv_qNum.setText(position + 1 + "");
            return convertView;
        }

        class ViewHolder {
            TextView tv_qNum;
            RelativeLayout rl;
        }
    }

    private class myGvClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has two header views, the answer grid and the question intro, so question
            // item 0 sits at list position 2. A cell is one answer slot (a question id or a blank's
            // sid); it selects the question that slot belongs to.
            String slot = answerArray.get(position).split("\\|")[0];
            // The loop does not stop at a match, so when several questions match, the last one is
            // selected; a slot that matches no question leaves the list where it is.
            for (int i = 0; i < questionInfoArrayList.size(); i++) {
                boolean hasBlank = false;
                for (SATopicInfo.QFillInAnswer blank : questionInfoArrayList.get(i).getqFillInAnswer()) {
                    hasBlank |= slot.equals(blank.getId());
                }
                if (hasBlank || slot.equals(questionInfoArrayList.get(i).getId())) {
                    lv.setSelection(i + 2);
                }
            }
        }
    }

    private class ReAnswerClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shows the confirmation dialog; nothing is reset unless the user confirms.
            AlertDialog.Builder builder = getMessage();
            builder.show();
        }
    }

    private AlertDialog.Builder getMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setMessage("清除所有记录重新答题");
        // The confirming "确定" is attached as the negative button and "取消" as the positive one.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener()  // "确定"按钮的监听器
        {
            public void onClick(DialogInterface dialog, int which) {

                // SAanalysis.SAanalysis_2 must hold an activity here. It is closed first, then
                // this screen returns 123 and finishes, and then a fresh SAanalysis is started
                // with type 1 and the topic's buy value. startActivity still works because finish
                // only marks this activity as finishing.
                SAanalysis.SAanalysis_2.finish();
                setResult(123);
                finish();

                Intent intent = new Intent(SAReportCard.this, SAanalysis.class);
                intent.putExtra("type", 1);
                intent.putExtra("buy", mInfo.getBuy());
                startActivity(intent);
            }
        });
        // Cancel has an empty listener; the dialog closes on any button press by itself.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder;
    }

    /**
     * Opens the topic image full screen. The URL is passed under an extra key equal to
     * SABigImage's fully qualified class name.
     */
    private class BigIvClick implements View.OnClickListener {
        String imageUrl;

        public BigIvClick(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SAReportCard.this, SABigImage.class);
            intent.putExtra("com.branovia.m.activities.SABigImage", imageUrl);
            startActivity(intent);
        }
    }

}
