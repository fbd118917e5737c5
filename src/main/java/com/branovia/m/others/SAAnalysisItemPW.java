/*
 * Shows a full-screen popup with the analysis of a single sub-question: a title built from the
 * question number and up to five text sections filled from one QAnalysis. Everything is bound once
 * in the constructor, and the popup is itself the click listener of the close text, so tapping it
 * dismisses the popup.
 */
package com.branovia.m.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.SATopicInfo;

/**
 * Q*布局解析的popWindow
 */
public class SAAnalysisItemPW extends PopupWindow implements View.OnClickListener{
    private View mView;
    private LayoutInflater inflater;

    /**
     * The layout is freshly inflated for each popup, so sections only ever need hiding, never
     * setting back to visible. A section is hidden when its value is empty or null.
     */
    public SAAnalysisItemPW (Context context,SATopicInfo.QAnalysis qAnalysis, int questionNum){
        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.saanalysispw,null);
        this.setContentView(mView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        TextView saAnalysisPW_tv_num = (TextView) mView.findViewById(R.id.saAnalysisPW_tv_num); //Q*解析
        TextView saAnalysisPW_tv_guide = (TextView) mView.findViewById(R.id.saAnalysisPW_tv_guide);//详细解析
        TextView saAnalysisPW_tv_en = (TextView) mView.findViewById(R.id.saAnalysisPW_tv_en); //英语解析
        TextView saAnalysisPW_tv_zh = (TextView) mView.findViewById(R.id.saAnalysisPW_tv_zh);//中文解析
        TextView saAnalysisPW_tv_stem = (TextView) mView.findViewById(R.id.saAnalysisPW_tv_stem);//考点解读
        TextView saAnalysisPW_tv_related = (TextView) mView.findViewById(R.id.saAnalysisPW_tv_related);//相关知识
        TextView tv_close = (TextView) mView.findViewById(R.id.tv_close);
        LinearLayout ll01 = (LinearLayout) mView.findViewById(R.id.ll01);
        LinearLayout ll02 = (LinearLayout) mView.findViewById(R.id.ll02);
        LinearLayout ll03 = (LinearLayout) mView.findViewById(R.id.ll03);
        LinearLayout ll04 = (LinearLayout) mView.findViewById(R.id.ll04);
        LinearLayout ll05 = (LinearLayout) mView.findViewById(R.id.ll05);
        // For example, a questionNum of 3 gives the title "Q3 解析".
        saAnalysisPW_tv_num.setText("Q"+questionNum+" 解析");
        // "".equals is tested first so that a null value never has a method called on it; a null
        // then fails the first test and is caught by == null.
        if ("".equals(qAnalysis.getGuide()) || qAnalysis.getGuide() == null){
            ll01.setVisibility(View.GONE);
        }else {
            saAnalysisPW_tv_guide.setText(qAnalysis.getGuide());
        }
        if ("".equals(qAnalysis.getEn()) || qAnalysis.getEn() == null){
            ll02.setVisibility(View.GONE);
        }else {
            saAnalysisPW_tv_en.setText(qAnalysis.getEn());
        }
        if ("".equals(qAnalysis.getZh()) || qAnalysis.getZh() == null){
            ll03.setVisibility(View.GONE);
        }else {
            saAnalysisPW_tv_zh.setText(qAnalysis.getZh());
        }
        if ("".equals(qAnalysis.getStem()) || qAnalysis.getStem() == null){
            ll04.setVisibility(View.GONE);
        }else {
            saAnalysisPW_tv_stem.setText(qAnalysis.getStem());
        }
        if ("".equals(qAnalysis.getRelated()) || qAnalysis.getRelated() == null){
            ll05.setVisibility(View.GONE);
        }else {
            saAnalysisPW_tv_related.setText(qAnalysis.getRelated());
        }

        // tv_close is the only view given a click listener, and that listener dismisses the popup.
        tv_close.setOnClickListener(this);


    }

    /**
     * Only tv_close is registered, so any click that reaches here comes from it and closes the
     * popup.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
