/*
 * Full-screen transparent popup shown when word practice is paused. It reports how many words were
 * practised and how long has passed since curDate, and it routes its three buttons to a
 * CorporaPausePopCallBack. The play and again buttons close the popup before calling back, while
 * the answer button leaves it open. The callback must be set before any click.
 */
package com.branovia.m.corpora;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;

import java.util.Date;

/**
 * 单词learn暂停
 */

public class CorporaPausePop extends PopupWindow {
    private View mMenuView;
    private CorporaPausePopCallBack corporaPausePopCallBack;

    /**
     * currentWords and curDate are used only to build the message text; the layout and listeners
     * are set up first.
     */
    public CorporaPausePop(Context mContext, int currentWords, Date curDate) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.corporapaustpop, null);
        setContentView(mMenuView);
        setAnimationStyle(R.style.AnimFade);
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(false);


        mMenuView.findViewById(R.id.corporaPauseBtAnswer).setOnClickListener(pauseOnclick);
        TextView tv_play = (TextView) mMenuView.findViewById(R.id.corporaPauseTvPlay);
        tv_play.setOnClickListener(pauseOnclick);
        TextView tv_again = (TextView) mMenuView.findViewById(R.id.corporaPauseTvAgain);
        tv_again.setOnClickListener(pauseOnclick);


        Date endDate = new Date(System.currentTimeMillis());
        // curDate must be non-null; the difference is the number of milliseconds elapsed since it.
        Long timeLong = endDate.getTime() - curDate.getTime();

        String time = "";
        // Integer division truncates: 90,000 ms gives 1分钟 and 7,200,000 ms gives 2小时. For a day or
        // longer no branch matches, and time keeps its initial value.
        if (timeLong < 60 * 1000) {//小于一分钟
            time = timeLong / 1000 + "秒";
        } else if (timeLong < 60 * 60 * 1000) {//小于一小时
            time = timeLong / 1000 / 60 + "分钟";
        } else if (timeLong < 24 * 60 * 60 * 1000) {//小于一天
            time = (timeLong / 60) / 60 / 1000 + "小时";
        }
        TextView tv_msg = (TextView) mMenuView.findViewById(R.id.corporaPauseTvMsg);
        tv_msg.setText("你已经练习了" + currentWords + "个单词，投入了" + time + "。继续努力吧~");
    }

    /**
     * A view id not listed here falls through the switch and does nothing.
     */
    public View.OnClickListener pauseOnclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.corporaPauseBtAnswer:
                    corporaPausePopCallBack.corporaPauseBtAnswerOnClick();
                    break;
                case R.id.corporaPauseTvPlay:
                    dismiss();
                    corporaPausePopCallBack.corporaPauseTvPlayOnClick();
                    break;
                case R.id.corporaPauseTvAgain:
                    dismiss();
                    corporaPausePopCallBack.corporaPauseTvAgainOnClick();
                    break;
            }
        }
    };

    /**
     * Implemented by the host screen, with one method for each button, called on every click.
     */
    public interface CorporaPausePopCallBack {
        void corporaPauseBtAnswerOnClick();

        void corporaPauseTvPlayOnClick();

        void corporaPauseTvAgainOnClick();
    }

    public void setCorporaPausePopCallBack(CorporaPausePopCallBack corporaPausePopCallBack) {
        this.corporaPausePopCallBack = corporaPausePopCallBack;
    }
}
