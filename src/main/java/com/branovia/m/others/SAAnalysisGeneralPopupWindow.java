/*
 * Builds a focusable popup that shows the written analysis of one topic: a header block with the
 * topic's intro, image and overall analysis, followed by a sticky-header list with one row per
 * sub-question. The constructor inflates the layout and calls initView, which fills the header
 * block from mInfo and attaches myAdapter. Each row of myAdapter nests a MyQuestionLvAdapter list
 * of answer options and shows the first analysis entry of that sub-question. Tapping the image
 * opens SABigImage through BigIvClick. The static CurrentP carries the position of the last row
 * built by getView over to the next instance, whose initView passes it to setSelection.
 */
package com.branovia.m.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.SABigImage;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 题目解析弹出框
 */
public class SAAnalysisGeneralPopupWindow extends PopupWindow{
    /**
     * Root of the inflated layout; initView and the touch listener both look up their child views
     * in it.
     */
    private View mAnalysisView;
    private Context context;
    private SATopicInfo mInfo;
    private LayoutInflater inflater;
    /**
     * Used by MyQuestionLvAdapter to load answer images; initView creates its own local instance
     * for the topic image instead.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Taken from mInfo in initView; row counts and bound data of both myAdapter and its sticky
     * headers come from this list.
     */
    private ArrayList<SATopicInfo.QuestionInfo> questionInfoArrayList;//小题
    /**
     * Static and public, so it is shared by every instance. It holds -1 until a row is built, then
     * the position last passed to myAdapter.getView, which is not necessarily the topmost visible
     * row.
     */
    public static int CurrentP = -1;
    private ExpandableStickyListHeadersListView analysis_lv;

    /**
     * mInfo, context and bitmapUtils are assigned before initView is called, because initView
     * reads mInfo and context.
     */
    public SAAnalysisGeneralPopupWindow(final Context context, SATopicInfo info){
        inflater = LayoutInflater.from(context);
        mAnalysisView = inflater.inflate(R.layout.saanalysispopupwindow, null);
        this.setContentView(mAnalysisView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimLeft);
        this.mInfo = info;
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
        initView();
        // Treats a release above the top edge of saAnalysisPopupWindow_rl as a tap outside the
        // content and dismisses. For example, if that view's top is 300 px, releasing at y = 120
        // dismisses and releasing at y = 400 does not. Returning true for every event, including
        // ACTION_DOWN, is what lets the later ACTION_UP reach this listener.
        mAnalysisView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mAnalysisView.findViewById(R.id.saAnalysisPopupWindow_rl)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y < height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Fills the header block from mInfo, adds a blank footer, then attaches the sub-question
     * adapter and restores the selected position. It needs mInfo, context and inflater to be set
     * already.
     */
    private void initView(){
        View view = inflater.inflate(R.layout.saanalysisfillinpopuwindow_blankview,null);
        analysis_lv = (ExpandableStickyListHeadersListView) mAnalysisView
                .findViewById(R.id.saAnalysisPopupWindow_lv);
        analysis_lv.addFooterView(view);
        View HeaderView = inflater.inflate(R.layout.saanalysisgenealpopupwindow_topview,null);
        analysis_lv.addHeaderView(HeaderView);
        TextView tv_guide = (TextView) HeaderView.findViewById(R.id.tv_guide);
        ImageView iv = (ImageView) HeaderView.findViewById(R.id.iv);
        TextView tv_analysis = (TextView) HeaderView.findViewById(R.id.tv_analysis);
        // "".equals(null) is false, so a null value gets past the first test and is stopped by the
        // != null test. Both empty and null text hide the view.
        if (!"".equals(mInfo.getAnalysis())&&mInfo.getAnalysis() != null){
            tv_analysis.setText(mInfo.getAnalysis());
        }else {
            tv_analysis.setVisibility(View.GONE);
        }
        if (!"".equals(mInfo.getQuestionintro())&&mInfo.getQuestionintro() != null){
            tv_guide.setText(mInfo.getQuestionintro());
        }else {
            tv_guide.setVisibility(View.GONE);
        }
        if (!"".equals(mInfo.getQuestionimage())&&mInfo.getQuestionimage() != null){
            // This local instance shadows the bitmapUtils field; display loads the image from the
            // URL into iv.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(iv,mInfo.getQuestionimage());
        }else {
            iv.setVisibility(View.GONE);
        }

        // The listener is attached even when the image is hidden. A GONE view receives no clicks,
        // so it only fires when an image is shown.
        iv.setOnClickListener(new BigIvClick(mInfo.getQuestionimage()));
        questionInfoArrayList = mInfo.getQuestion();
        // getQuestion must not return null here. With an empty list no adapter is set and CurrentP
        // is not used.
        if (questionInfoArrayList.size()>0){
            analysis_lv.setAdapter(new myAdapter());
            // -1 means no row has been built yet, so the list starts at position 0. Otherwise, if
            // the last row bound was 4, the new popup selects position 4.
            if (CurrentP == -1){
                analysis_lv.setSelection(0);
            }else {
                analysis_lv.setSelection(CurrentP);
            }
        }
    }
    //适配器
    private class myAdapter extends BaseAdapter implements
            StickyListHeadersAdapter{

        /**
         * The row count is the number of sub-questions. Rows and sticky headers both index into
         * questionInfoArrayList by position.
         */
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
            // The position doubles as the id, so ids are stable only while the list is not
            // changed.
            return position;
        }

        /**
         * Binds one sub-question row: its guide, title, answer list and the sections of its first
         * analysis entry. No holder is kept, so every child view is looked up again on each call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null){
                view = inflater.inflate(R.layout.saanalysisgengralpopupwindow_adapterview,null);
            }else {
                view = convertView;
            }
            TextView tv_guide = (TextView) view.findViewById(R.id.saAnalysis_tv_guide);
            TextView tv_questionTitle = (TextView) view.findViewById(R.id.saAnalysis_tv_questionTitle);
            ListView lv_question = (ListView) view.findViewById(R.id.saAnalysis_question_lv);

            TextView tv_en = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_en);
            TextView tv_guides = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_guide);
            TextView tv_related = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_related);
            TextView tv_stem = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_stem);
            TextView tv_zh = (TextView) view.findViewById(R.id.saAnalysisPopupWindowAdapter_tv_zh);
            LinearLayout ll01 = (LinearLayout) view.findViewById(R.id.ll01);
            LinearLayout ll02 = (LinearLayout) view.findViewById(R.id.ll02);
            LinearLayout ll03 = (LinearLayout) view.findViewById(R.id.ll03);
            LinearLayout ll04 = (LinearLayout) view.findViewById(R.id.ll04);
            LinearLayout ll05 = (LinearLayout) view.findViewById(R.id.ll05);
            // This records the bound position as a side effect of rendering, and initView of the
            // next popup reads it back.
            CurrentP = position;

            tv_guide.setText(questionInfoArrayList.get(position).getGuide());
            tv_questionTitle.setText(questionInfoArrayList.get(position).getQuestion());
            // A new answer adapter is made on every bind, from this sub-question's getqAnswer
            // list.
            lv_question.setAdapter(new MyQuestionLvAdapter(questionInfoArrayList.get(position).getqAnswer()));
            ViewHeightBasedOnChildren.setListView(lv_question);
            LinearLayout ll_gone = (LinearLayout) view.findViewById(R.id.ll_gone);
            // Only entry 0 of getqAnalysis is shown. Each of the five sections (ll01 guide, ll02
            // en, ll03 zh, ll04 stem, ll05 related) is hidden on an exact empty string and shown
            // otherwise. Unlike the checks in initView, a null value is not treated as empty here.
            if (questionInfoArrayList.get(position).getqAnalysis().size() > 0){
                // 复用的视图可能之前被隐藏，需要重新显示
                ll_gone.setVisibility(View.VISIBLE);
                if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getEn())){
                    ll02.setVisibility(View.GONE);
                }else {
                    ll02.setVisibility(View.VISIBLE);
                    tv_en.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getEn());
                }
                if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getGuide())){
                    ll01.setVisibility(View.GONE);
                }else {
                    ll01.setVisibility(View.VISIBLE);
                    tv_guides.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getGuide());
                }
                if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getRelated())){
                    ll05.setVisibility(View.GONE);
                }else {
                    ll05.setVisibility(View.VISIBLE);
                    tv_related.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getRelated());
                }
                if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getStem())){
                    ll04.setVisibility(View.GONE);
                }else {
                    ll04.setVisibility(View.VISIBLE);
                    tv_stem.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getStem());
                }
                if ("".equals(questionInfoArrayList.get(position).getqAnalysis().get(0).getZh())){
                    ll03.setVisibility(View.GONE);
                }else {
                    ll03.setVisibility(View.VISIBLE);
                    tv_zh.setText(questionInfoArrayList.get(position).getqAnalysis().get(0).getZh());
                }
            }else {
                ll_gone.setVisibility(View.GONE);
            }

            return view;
        }
        /**
         * The holder is stored in the tag, but its fields are looked up again on every call. The
         * header shows the sub-question's number and a running counter.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            ViewHeaderHolder viewHeaderHolder;
            if (convertView == null){
                viewHeaderHolder = new ViewHeaderHolder();
                convertView = inflater.inflate(R.layout.saanalysispopupwindowadapter_header,null);
                convertView.setTag(viewHeaderHolder);
            }else{
                viewHeaderHolder = (ViewHeaderHolder) convertView.getTag();
            }
            viewHeaderHolder.tv_header = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_qNum);
            viewHeaderHolder.tv_num = (TextView) convertView.findViewById(R.id.saAnalysisFillInPopupWindow_contextView_tv_num);
            viewHeaderHolder.tv_header.setText(questionInfoArrayList.get(position).getNumber());
            // Position is zero-based, so the third of five sub-questions (position 2) shows "3/5".
            viewHeaderHolder.tv_num.setText((position+1)+"/"+questionInfoArrayList.size());
            return convertView;
        }

        /**
         * Every position gets a distinct header id, so each row has its own sticky header; rows
         * that share an id would share one header.
         */
        @Override
        public long getHeaderId(int position) {
            return position;
        }
        class ViewHeaderHolder{
            TextView tv_header;
            TextView tv_num;
        }
    }
    /**
     * Lists the answer options of one sub-question, labelled by letter, with an optional image and
     * a highlight on the correct one.
     */
    private class MyQuestionLvAdapter extends BaseAdapter{
        ArrayList<SATopicInfo.QAnswer> answerArrayList;

        public MyQuestionLvAdapter(ArrayList<SATopicInfo.QAnswer> answerArrayList) {
            this.answerArrayList = answerArrayList;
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
            answerViewHolder answerHolder;
            if (convertView == null){
                answerHolder = new answerViewHolder();
                convertView = inflater.inflate(R.layout.saanalysis_questionadapterview,null);
                convertView.setTag(answerHolder);
            }else {
                answerHolder = (answerViewHolder) convertView.getTag();
            }
            answerHolder.tv_num = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_num);
            answerHolder.tv_question = (TextView) convertView.findViewById(R.id.saAnalysis_questionAdapter_question);
            answerHolder.iv = (ImageView) convertView.findViewById(R.id.saAnalysis_question_iv);
            // Positions 0 to 7 map to A through H. Every position from 8 up is labelled "I", so
            // both a ninth and a tenth option show "I".
            if (position == 0){
                answerHolder.tv_num.setText("A");
            }else if(position == 1){
                answerHolder.tv_num.setText("B");
            }else if(position == 2){
                answerHolder.tv_num.setText("C");
            }else if(position == 3){
                answerHolder.tv_num.setText("D");
            }else if(position == 4){
                answerHolder.tv_num.setText("E");
            }else if(position == 5){
                answerHolder.tv_num.setText("F");
            }else if(position == 6){
                answerHolder.tv_num.setText("G");
            }else if (position == 7){
                answerHolder.tv_num.setText("H");
            }else {
                answerHolder.tv_num.setText("I");
            }
            // Only an exact empty string hides the image; any other value is passed to the shared
            // bitmapUtils for loading.
            if ("".equals(answerArrayList.get(position).getImg())){
                answerHolder.iv.setVisibility(View.GONE);
            }else {
                answerHolder.iv.setVisibility(View.VISIBLE);
                bitmapUtils.display(answerHolder.iv,answerArrayList.get(position).getImg());
            }
            answerHolder.tv_question.setText(answerArrayList.get(position).getAnswer());
            // The default style is set before the correctness check because a recycled convertView
            // may still carry the highlight of an earlier correct option.
            answerHolder.tv_num.setBackgroundResource(R.drawable.answercard02);
            answerHolder.tv_num.setTextColor(Color.parseColor("#000000"));
            // The value "1" marks the correct option, which gets the sa_analysis_right background
            // and white text.
            if ("1".equals(answerArrayList.get(position).getCorrect())){
                answerHolder.tv_num.setBackgroundResource(R.drawable.sa_analysis_right);
                answerHolder.tv_num.setTextColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }
       private class answerViewHolder{
            TextView tv_num,tv_question;
            ImageView iv;
        }
    }
    /**
     * Opens SABigImage with the URL captured when the listener was created. The extra key is the
     * full class-name string, which SABigImage must read with the same key.
     */
    private class BigIvClick implements View.OnClickListener{

        String imageUrl;

        public BigIvClick(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context,SABigImage.class);
            intent.putExtra("com.branovia.m.activities.SABigImage",imageUrl);
            context.startActivity(intent);
        }
    }
}
