/*
 * Runs a quiz screen. It fetches a topic from the URL saved in preferences, then lists its
 * questions in a sticky-header list. Each question is either a choice question with a tappable
 * option list, or a text with clickable blanks that open an option popup. Every answer lives in
 * answerArray as a "slot|answerId" string: initView seeds each question id or blank sid with 0,
 * and the two option click listeners overwrite it. The footer's commit button sends that array to
 * SAAnswerCard, whose result either scrolls back to a question or closes this screen, while the
 * touch coordinates saved in dispatchTouchEvent place the blank popups.
 */
package com.branovia.m.saanalysis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.SABigImage;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.others.OnSpanClickListener;
import com.branovia.m.others.SAExerciseFillInChoseMenu;
import com.branovia.m.others.TrianglePopupWindow;
import com.branovia.m.others.TrianglePopupWindow_Back;
import com.branovia.m.others.UIHelper;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.SAReplaceUtils;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The list holds a header view at position 0, so question index i sits at list position i + 1;
 * every setSelection call below adds that offset.
 */
public class SAExercise extends BaseActivity {

    /**
     * Filled from the fetched topic in initView and read by both adapters and all answer
     * listeners.
     */
    private ArrayList<SATopicInfo.QuestionInfo> QuestionInfoArray;//试题内容大集合

    private ExpandableStickyListHeadersListView exercise_lv;
    /**
     * Entries look like "12|0", where 0 marks an unanswered slot and any other value is the chosen
     * option's id. Choice questions come first by question order, and each blank is added in the
     * order it appears in its question's text.
     */
    private ArrayList<String> answerArray = new ArrayList<>();//存放答案的集合
    private String answerStr;
    private SATopicInfo mInfo;
    private LayoutInflater inflater;
    /**
     * A blank as SAReplaceUtils writes it, "{{12}}" or "{{12:answer}}"; group 1 is its sid.
     */
    private Pattern mAnswerPattern = Pattern.compile("\\{\\{([^:{}]+)(?::[^}]*)?\\}\\}");
    /**
     * x is the raw screen X and y the Y reported for the activity's window. Both are overwritten
     * on every touch and read when a blank is tapped to position the popups.
     */
    public static float x, y;//用来记录Touch的坐标
    private TrianglePopupWindow trianglePopupWindow;
    private RelativeLayout sa_topic_main;
    private TrianglePopupWindow_Back trianglePopupWindow_back;
    private WindowManager wm;

    /**
     * Option rows are labeled by indexing this table with the row position, so row 0 shows A and
     * row 3 shows D.
     */
    private char[] charTable = { 'A', 'B', 'C', 'D', 'E', 'F', 'G'};

    private SharedPreferences preferences;
    /**
     * Indexed by question; getView stores each choice question's option adapter here so the click
     * listener can refresh that one list.
     */
    private MyQuestionLvAdapter[] lvAdapters;
    private BitmapUtils bitmapUtils;
    private SharedPreferences ex_preferences;
    private SharedPreferences.Editor ex_editor;
    /**
     * Per question, the index of the chosen option row, or -1 when none; MyQuestionLvAdapter
     * highlights the row whose position equals it.
     */
    private int[] oldPosition;
    SAExerciseFillInChoseMenu saExerciseFillInChoseMenu;//填空题选项对话框
    /**
     * Lets only the first GetInfo callback build the list, header and footer; getInfoData resets
     * it to 0 before each fetch.
     */
    private int initViewCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saanalysisfillinpopupwindow);
        inflater = LayoutInflater.from(SAExercise.this);
        preferences = getSharedPreferences("sa_urlConfig", MODE_PRIVATE);
        // getView records the last bound list position in this file through ex_editor.
        ex_preferences = getSharedPreferences("ex_positionConfig", MODE_PRIVATE);
        ex_editor = ex_preferences.edit();
        bitmapUtils = new BitmapUtils(this);
        wm = getWindowManager();
        getInfoData();
    }

    private void getInfoData() {
        // Reads the topic URL stored under sa_url, falling back to an empty string when none was
        // saved.
        String sa_url = preferences.getString("sa_url", "");
        this.initViewCount = 0;
        new SAGetInfo(SAExercise.this).get(sa_url,new SAGetInfo.CallBack() {
            @Override
            public void GetInfo(SATopicInfo saTopicInfo) {
                mInfo = saTopicInfo;
                initView();
            }
        });
    }

    private void initView() {
        // Repeat callbacks skip all of this, so header and footer views are never added twice.
        if (this.initViewCount <= 0) {
            this.initViewCount ++;

            exercise_lv = (ExpandableStickyListHeadersListView) findViewById(R.id.saAnalysisFillInPopupWindow_lv);
            sa_topic_main = (RelativeLayout) findViewById(R.id.sa_topic_main);
            //lv的尾视图,头视图
            View bottomView = LayoutInflater.from(SAExercise.this).inflate(R.layout.safillinbottomview, null);
            exercise_lv.addFooterView(bottomView);
            TextView tv_commit = (TextView) bottomView.findViewById(R.id.saExerciseFillInPopupWindow_tv_commit);
            tv_commit.setOnClickListener(new MyOnclickListener());

            View HeaderView = inflater.inflate(R.layout.saanalysisgenealpopupwindow_topview, null);
            exercise_lv.addHeaderView(HeaderView);
            TextView tv_guide = (TextView) HeaderView.findViewById(R.id.tv_guide);
            ImageView iv = (ImageView) HeaderView.findViewById(R.id.iv);
            TextView tv_analysis = (TextView) HeaderView.findViewById(R.id.tv_analysis);

            // The analysis, intro and image checks each hide their view when the value is null or
            // empty. Calling equals on the literal keeps a null value from throwing before the
            // null check runs.
            if ("".equals(mInfo.getAnalysis()) || mInfo.getAnalysis() == null) {
                tv_analysis.setVisibility(View.GONE);
            } else {
                tv_analysis.setText(mInfo.getAnalysis());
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
                bitmapUtils.display(iv,mInfo.getQuestionimage());
            }

            // The listener is set even when the image is hidden; the hidden view simply receives
            // no taps.
            iv.setOnClickListener(new BigIvClick(mInfo.getQuestionimage()));

            QuestionInfoArray = mInfo.getQuestion();

            // With an empty question list no adapter is set, and lvAdapters and oldPosition stay
            // null.
            if (QuestionInfoArray.size() > 0) {
                exercise_lv.setAdapter(new myAdapter());
                lvAdapters = new MyQuestionLvAdapter[QuestionInfoArray.size()];

                // The intent extra currentP picks the starting list position; when the extra is
                // absent or -1, the list starts at the top.
                if (-1 == getIntent().getIntExtra("currentP",-1)) {
                    exercise_lv.setSelection(0);
                } else {
                    exercise_lv.setSelection(getIntent().getIntExtra("currentP",0));
                }


                oldPosition = new int[QuestionInfoArray.size()];
                // Choice questions get one slot keyed by question id; every other category gets
                // one slot per blank found in its text.
                for (int i = 0; i < QuestionInfoArray.size(); i++) {
                    oldPosition[i] = -1;
                    if ("选择题".equals(QuestionInfoArray.get(i).getCategory())) {
                        answerArray.add(QuestionInfoArray.get(i).getId() + "|" + 0);
                    } else {
                        CheckOutSid(QuestionInfoArray.get(i).getQuestion());
                    }
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before dispatch, so the span click that the same tap triggers later reads these
        // coordinates.
        x = event.getRawX();
        y = event.getY();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Adds one "sid|0" slot per blank. Example: "{{12}}" gives sid "12".
     */
    private void CheckOutSid(String question) {
        if (question != null) {
            Matcher matcher = mAnswerPattern.matcher(question);
            // Each match adds a slot, so a sid that appears twice yields two slots, and the answer
            // listeners update only the first one.
            while (matcher.find()) {
                String sid = matcher.group(1);
                answerArray.add(sid + "|" + 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2231 is the answer card's request code. Result 1 scrolls to the question that the slot
        // in clickSid (a question id or a blank's sid) belongs to. Result 123 closes this screen.
        if (requestCode == SAAnswerCard.RequestCode && resultCode == 1) {
            // Keeps the text before the first "|"; for "12|34" the slot is "12".
            String slot = data.getStringExtra("clickSid").split("\\|")[0];
            int size = QuestionInfoArray.size();
            // The loop does not stop at a match, so when several questions match, the last one
            // decides the scroll. The + 1 skips the header row.
            for (int i = 0; i < size; i++) {
                boolean hasBlank = false;
                for (SATopicInfo.QFillInAnswer blank : QuestionInfoArray.get(i).getqFillInAnswer()) {
                    hasBlank |= slot.equals(blank.getId());
                }
                if (hasBlank || slot.equals(QuestionInfoArray.get(i).getId())) {
                    exercise_lv.setSelection(i + 1);
                }
            }
        }
        // Result 123 from the answer card ends this screen.
        if(requestCode == SAAnswerCard.RequestCode && resultCode == 123){
              finish();
        }
    }

    /**
     * Builds one row per question. Because getHeaderId returns the position, every question gets
     * its own sticky header.
     */
    private class myAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        @Override
        public int getCount() {
            return QuestionInfoArray.size();
        }

        @Override
        public Object getItem(int position) {
            return QuestionInfoArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.saexercise,null);
            }

            LinearLayout ll_chose = (LinearLayout) convertView.findViewById(R.id.exercise_chose_ll);
            LinearLayout ll_fill = (LinearLayout) convertView.findViewById(R.id.exercise_fill_ll);

            LogUtils.d("position = " + (position));
            // Each bind synchronously commits the bound position under "position", so the stored
            // value is whichever row was bound last.
            ex_editor.putInt("position", position);
            ex_editor.commit();

            if ("选择题".equals(QuestionInfoArray.get(position).getCategory())) {
                ll_chose.setVisibility(View.VISIBLE);
                ll_fill.setVisibility(View.GONE);
                TextView tv_questionTitle = (TextView) convertView.findViewById(R.id.saChoseExercise_adapter_questionText);
                ListView lv_question = (ListView) convertView.findViewById(R.id.saChoseExercise_adapter_lv);
                tv_questionTitle.setText(QuestionInfoArray.get(position).getQuestion());
                // A fresh option adapter is made on every bind, replacing the earlier one in
                // lvAdapters, so myAnswerOnclick always refreshes the list currently on screen.
                lvAdapters[position] = new MyQuestionLvAdapter(QuestionInfoArray.get(position).getqAnswer(),position);
                lv_question.setAdapter(lvAdapters[position]);
                lv_question.setOnItemClickListener(new myAnswerOnclick(position));
                // Sizes the nested ListView to fit all its rows, so every option shows inside the
                // outer list row.
                ViewHeightBasedOnChildren.setListView(lv_question);
            } else {
                ll_chose.setVisibility(View.GONE);
                ll_fill.setVisibility(View.VISIBLE);
                TextView tv_context = (TextView) convertView.findViewById(R.id.saExerciseFillInPopupWindow_contextView_tv_context);
                TextView tv_guide = (TextView) convertView.findViewById(R.id.saExerciseFillInPopupWindow_contextView_tv_guide);
                tv_guide.setText(QuestionInfoArray.get(position).getGuide());
                String strContext = QuestionInfoArray.get(position).getQuestion();
                final ArrayList<SATopicInfo.QFillInAnswer> QFillInAnswerArray = QuestionInfoArray.get(position).getqFillInAnswer();
                // SAReplaceUtils turns each blank into an underscored clickable span; a tap calls
                // the listener with that blank's id and the pieces needed to rewrite the text
                // later.
                tv_context.setText(SAReplaceUtils.parseFeedByText(SAExercise.this,"_________",strContext,
                        new OnSpanClickListener() {
                            @Override
                            public void onSpanClicked(TextView widget,String content,String key_name,String id,String suf) {
                                int size = QFillInAnswerArray.size();
                                Display display = wm.getDefaultDisplay();
                                //屏幕高度
                                int height = display.getHeight();
                                // Finds the tapped blank among this question's blanks by id to get
                                // its option list.
                                for (int i = 0; i < size; i++) {
                                    if (id.equals(QFillInAnswerArray.get(i).getId())) {
                                        ArrayList<SATopicInfo.QAnswer> array_answer = QFillInAnswerArray.get(i).getqFillInAnswer();
                                           // A new menu opens only when none is showing, so a
                                           // second tap while the menu is open leaves it as is.
                                           // The ChoseAnswerListener is given this span listener
                                           // so the rewritten text keeps tappable blanks.
                                           if (saExerciseFillInChoseMenu == null || !saExerciseFillInChoseMenu.isShowing()) {
                                                saExerciseFillInChoseMenu = new SAExerciseFillInChoseMenu(SAExercise.this, array_answer, new ChoseAnswerListener(content,widget,key_name,id,suf,this,id));
                                                saExerciseFillInChoseMenu.setBackgroundDrawable(new BitmapDrawable());
                                                saExerciseFillInChoseMenu.setFocusable(true);
                                               // The menu goes below the touch when more than 200dp
                                               // stays free after 78dp. Example at 3 px per dp on a
                                               // 1920px screen with y = 1000: 1920 - 1000 - 234 =
                                               // 686 > 600, so it shows at y + 309px; with y = 1200
                                               // it is 486 ≤ 600, so it shows at y - 306px.
                                               if (height - y - DPU.dp2px(SAExercise.this,78) > DPU.dp2px(SAExercise.this,200)) {
                                                   UIHelper.showPopOnViewByPx(saExerciseFillInChoseMenu,sa_topic_main,x,y + DPU.dp2px(SAExercise.this,103));
                                               } else {
                                                   UIHelper.showPopOnViewByPx(saExerciseFillInChoseMenu, sa_topic_main, x, y - DPU.dp2px(SAExercise.this,102));
                                               }

                                        }
                                        // A pointer popup goes with the menu and uses the same
                                        // space test: the downward triangle below the touch, or
                                        // the back variant when space is short.
                                        if (trianglePopupWindow == null || !trianglePopupWindow.isShowing()) {
                                             if (height - y - DPU.dp2px(SAExercise.this,78) > DPU.dp2px(SAExercise.this,200)) {
                                                 trianglePopupWindow = new TrianglePopupWindow(SAExercise.this);
                                                 trianglePopupWindow.setBackgroundDrawable(new BitmapDrawable());
                                                 UIHelper.showTrianglePopOnViewByPx(trianglePopupWindow,sa_topic_main,x,y + DPU.dp2px(SAExercise.this,88));
                                             } else {
                                                 trianglePopupWindow_back = new TrianglePopupWindow_Back(SAExercise.this);
                                                 trianglePopupWindow_back.setBackgroundDrawable(new BitmapDrawable());
                                                 UIHelper.showTrianglePopOnViewByPx(trianglePopupWindow_back,sa_topic_main,x ,y - DPU.dp2px(SAExercise.this,-78));
                                             }
                                        }

                                    }
                                }
                            }
                        }));
                // Without LinkMovementMethod the clickable spans in the text would not receive
                // taps.
                tv_context.setMovementMethod(LinkMovementMethod.getInstance());
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // The holder caches the two header TextViews on the recycled view's tag so they are
            // looked up only once.
            HeadViewHolder headViewHolder;
            if (convertView == null) {
                headViewHolder = new HeadViewHolder();
                convertView = inflater.inflate(R.layout.saexercisefillinhead,null);
                headViewHolder.tv_question = (TextView) convertView.findViewById(R.id.saExerciseFillInHead_question);
                headViewHolder.tv_questionNum = (TextView) convertView.findViewById(R.id.saExerciseFillInHead_questionNum);
                convertView.setTag(headViewHolder);
            } else {
                headViewHolder = (HeadViewHolder) convertView.getTag();
            }
            headViewHolder.tv_question.setText(QuestionInfoArray.get(position).getNumber());
            // Shows the 1-based index over the total, so the third of ten questions shows "3/10".
            headViewHolder.tv_questionNum.setText((position + 1) + "/" + QuestionInfoArray.size());
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            return position;
        }

        class HeadViewHolder {
            TextView tv_question, tv_questionNum;
        }
    }

    /**
     * Lists one choice question's options; p is that question's index, used to read its entry in
     * oldPosition.
     */
    private class MyQuestionLvAdapter extends BaseAdapter {

        ArrayList<SATopicInfo.QAnswer> answerArrayList;
        private int p;

        public MyQuestionLvAdapter(ArrayList<SATopicInfo.QAnswer> answerArrayList,int p) {
            this.answerArrayList = answerArrayList;
            this.p = p;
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
                convertView = inflater.inflate(R.layout.saanalysis_questionadapterview,null);
                convertView.setTag(answerViewHolder);
            } else {
                answerViewHolder = (answerViewHolder) convertView.getTag();
            }
            // The child views are looked up again on every call, recycled or not, and stored in
            // the holder taken from the tag.
            answerViewHolder.tv_num = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_num);
            answerViewHolder.tv_question = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_question);
            answerViewHolder.iv = (ImageView) convertView.findViewById(R.id.saAnalysis_question_iv);
            answerViewHolder.tv_num.setText("" +charTable[position]);
            // Only an empty image string hides the picture; any other value is loaded through
            // BitmapUtils.
            if ("".equals(answerArrayList.get(position).getImg())) {
                answerViewHolder.iv.setVisibility(View.GONE);
            } else {
                answerViewHolder.iv.setVisibility(View.VISIBLE);
                bitmapUtils.display(answerViewHolder.iv,answerArrayList.get(position).getImg());
            }
            answerViewHolder.tv_question.setText(answerArrayList.get(position).getAnswer());
            // The chosen row gets the answercard01 background with white text, and all other rows
            // get answercard02 with black text.
            if(oldPosition[p] == position){
                answerViewHolder.tv_num.setBackgroundResource(R.drawable.answercard01);
                answerViewHolder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            } else {
                answerViewHolder.tv_num.setBackgroundResource(R.drawable.answercard02);
                answerViewHolder.tv_num.setTextColor(Color.parseColor("#000000"));
            }
            return convertView;
        }

        class answerViewHolder {
            TextView tv_num,tv_question;
            ImageView iv;
        }

    }

    /**
     * Handles a tap on an option of choice question p, storing the choice and moving the list on.
     */
    private class myAnswerOnclick implements AdapterView.OnItemClickListener {

        private int p;

        public myAnswerOnclick(int p) {
            this.p = p;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            oldPosition[p] = position;
            int answerSize = answerArray.size();
            for (int i = 0; i < answerSize; i++) {
                // Matching on the id plus "|" keeps question "1" from matching a slot such as
                // "12|0".
                if (answerArray.get(i).startsWith(QuestionInfoArray.get(p).getId() + "|")) {
                    // Stores the tapped option's id, so picking the second option of question 7
                    // writes "7|" plus that option's id.
                    answerArray.set(i, QuestionInfoArray.get(p).getId() + "|" + QuestionInfoArray.get(p).getqAnswer().get(position).getId());
                    break;
                }
            }
            lvAdapters[p].notifyDataSetChanged();
            // List position p + 1 is this question because of the header, so p + 2 scrolls to the
            // next one; after the last question that position is the footer.
            exercise_lv.setSelection(p + 2);
          }
    }

    /**
     * Opens SABigImage with the image URL passed under the extra key
     * "com.branovia.m.activities.SABigImage".
     */
    private class BigIvClick implements View.OnClickListener {

        String imageUrl;

        public BigIvClick(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SAExercise.this,SABigImage.class);
            intent.putExtra("com.branovia.m.activities.SABigImage", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * Applies an option picked in a blank's popup menu. sid and Qid both receive the blank's id
     * from the span listener.
     */
    private class ChoseAnswerListener implements AdapterView.OnItemClickListener {
        private String sid,Qid;
        private String content;
        private String key_name,suf;
        private TextView textView;
        private OnSpanClickListener spanClickListener;

        public ChoseAnswerListener(String content,TextView tv_content,String key_name,String id,String suf,
                                           OnSpanClickListener spanClickListener,String Qid) {
            this.sid = id;
            this.content = content;
            this.key_name = key_name;
            this.textView = tv_content;
            this.suf = suf;
            this.spanClickListener = spanClickListener;
            this.Qid = Qid;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the menu and both triangle popups and clears their fields, so the next tap on
            // a blank builds fresh ones.
            if(trianglePopupWindow!=null&&trianglePopupWindow.isShowing()){
                trianglePopupWindow.dismiss();
                trianglePopupWindow = null;
            }
            if (saExerciseFillInChoseMenu != null && saExerciseFillInChoseMenu.isShowing()) {
                saExerciseFillInChoseMenu.dismiss();
                saExerciseFillInChoseMenu = null;
            }
            if (trianglePopupWindow_back != null && trianglePopupWindow_back.isShowing()) {
                trianglePopupWindow_back.dismiss();
                trianglePopupWindow_back = null;
            }
            // The picked option comes from the menu list's own adapter.
            SATopicInfo.QAnswer qAnswer = (SATopicInfo.QAnswer) parent.getAdapter().getItem(position);
            int len = answerArray.size();
            // Updates only the first slot keyed by this blank's sid, replacing its 0 or earlier
            // answer id with the picked option's id.
            for (int i = 0; i < len; i++) {
                if (answerArray.get(i).startsWith(sid + "|")) {
                    answerArray.set(i, sid + "|" + qAnswer.getId());
                    break;
                }
            }
            answerStr = qAnswer.getAnswer();
            // Rewrites the blank in the question text with the chosen answer's text. The span
            // listener is passed on so the filled blank can be tapped again to change it.
            SAReplaceUtils.replaceContentToTextView(SAExercise.this,content,textView,key_name,
                    sid,suf,answerStr,spanClickListener);
        }
    }

    /**
     * Footer commit button: sends the current answers and the topic's exam URL to SAAnswerCard and
     * waits for its result in onActivityResult.
     */
    private class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SAExercise.this, SAAnswerCard.class);
            Bundle bundle = new Bundle();
            // The answer list travels inside a nested Bundle under "answer", keyed "answerArray".
            bundle.putStringArrayList("answerArray", answerArray);
            intent.putExtra("answer",bundle);
            intent.putExtra("commitUrl",mInfo.getExamurl());
            startActivityForResult(intent,SAAnswerCard.RequestCode);
        }
    }

}
