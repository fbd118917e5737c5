/*
 * Full-screen, transparent, non-focusable popup that lets the learner choose how many words to
 * study and then start. Tapping one of three choices stores 30, 50 or 100 in learnNum and
 * highlights that choice. Tapping the start button hands the stored value to the registered
 * callback's beginPlay. The callback must be set before the start button is tapped.
 */
package com.branovia.m.corpora;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;

/**
 * 选择学习单词数量的pop
 */
public class CorporaIndexPop extends PopupWindow {
    private CorporaIndexPopCallBack corporaIndexPopCallBack;

    private View mMenuView;
    private TextView tvRepo0;
    private TextView tvRepo1;
    private TextView tvRepo2;
    /**
     * Defaults to 30, so starting without picking a choice uses the first choice.
     */
    private int learnNum=30;

    public CorporaIndexPop(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.corporaindexpop, null);

        setContentView(mMenuView);
        setAnimationStyle(R.style.AnimFade); // 动画
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw); // PopupWindow背景

        // 铺满全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Not focusable, so the popup does not take input focus from the window beneath it.
        setFocusable(false);

        tvRepo0 = (TextView) mMenuView.findViewById(R.id.tvRepo0);
        tvRepo0.setOnClickListener(popOnClickListener);
        tvRepo1 = (TextView) mMenuView.findViewById(R.id.tvRepo1);
        tvRepo1.setOnClickListener(popOnClickListener);
        tvRepo2 = (TextView) mMenuView.findViewById(R.id.tvRepo2);
        tvRepo2.setOnClickListener(popOnClickListener);
        mMenuView.findViewById(R.id.corporaPopBt).setOnClickListener(popOnClickListener);
    }

    public View.OnClickListener popOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click first resets all three choices to the plain background, and the matching
            // case then re-highlights one; a start-button click leaves none highlighted.
            tvRepo0.setBackgroundResource(R.drawable.keyword_index_word_repo);
            tvRepo1.setBackgroundResource(R.drawable.keyword_index_word_repo);
            tvRepo2.setBackgroundResource(R.drawable.keyword_index_word_repo);
            switch (v.getId()) {
                case R.id.tvRepo0:
                    learnNum = 30;
                    tvRepo0.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
                    break;
                case R.id.tvRepo1:
                    learnNum = 50;
                    tvRepo1.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
                    break;
                case R.id.tvRepo2:
                    learnNum = 100;
                    tvRepo2.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
                    break;
                case R.id.corporaPopBt:
                    // Passes the last chosen count, for example 50 after tapping tvRepo1.
                    corporaIndexPopCallBack.beginPlay(learnNum);
                    break;
            }
        }
    };

    /**
     * The playback screen implements this; its beginPlay dismisses this popup and starts playing.
     */
    public interface CorporaIndexPopCallBack {
        void beginPlay(int learnNum);
    }

    public void setCorporaIndexPopCallBack(CorporaIndexPopCallBack corporaIndexPopCallBack) {
        this.corporaIndexPopCallBack = corporaIndexPopCallBack;
    }
}
