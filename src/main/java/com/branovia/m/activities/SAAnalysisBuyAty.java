/*
 * Purchase landing page for a topic. onCreate reads the saved "sa_url" from the "sa_urlConfig"
 * preferences and asks SAGetInfo to fetch that topic's info, keeping the result in mInfo. The buy
 * button does nothing until mInfo arrives. Then it routes "rmb" items to OrderAty with the buy URL
 * and origin extras, and any other currency to GxbChangeAty. The question button switches the
 * SAanalysis tab host to tab 1.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.saanalysis.SAGetInfo;
import com.branovia.m.saanalysis.SAanalysis;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 购买的主页
 */
public class SAAnalysisBuyAty extends BaseActivity{

    private SharedPreferences preferences;
    private String sa_url;
    private SATopicInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saanalysisbuyaty);
        ViewUtils.inject(this);

        preferences = getSharedPreferences("sa_urlConfig",MODE_PRIVATE);

        getInfoData();
    }

    /*
     * 读取保存的链接并获取购买信息
     */
    private void getInfoData(){
        // If nothing is saved, an empty string is passed to SAGetInfo.
        sa_url = preferences.getString("sa_url","");
        SAGetInfo getInfo = new SAGetInfo(this);
        getInfo.get(sa_url, new SAGetInfo.CallBack() {
            // The callback only stores the info; nothing on screen is updated from it.
            @Override
            public void GetInfo(SATopicInfo info) { mInfo = info; }
        });
    }


    /*
     * 购买按钮
     */
    @OnClick(R.id.sa_buy_buy)
    public void buyOnclick(View view){
        if(mInfo != null) {
            // The match is exact and case-sensitive, so a null or any other currency goes to
            // GxbChangeAty.
            if ("rmb".equals(mInfo.getCurrency())) {
                Intent intent = new Intent(SAAnalysisBuyAty.this, OrderAty.class);
                intent.putExtra("buyurl", mInfo.getBuy());
                // OrderAty checks this origin value and forwards SATopicURL on to
                // WXPayEntryActivity.
                intent.putExtra("Activity", "SAAnalysisBuyAty");
                intent.putExtra("SATopicURL", sa_url);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SAAnalysisBuyAty.this, GxbChangeAty.class);
                intent.putExtra(GxbChangeAty.URl, mInfo.getBuy());
                intent.putExtra("URLADDR", sa_url);
                intent.putExtra("activity", "SAAnalysisBuyAty");
                startActivity(intent);
            }
        }
    }

    /*
     *试题列表按钮
     */
    @OnClick(R.id.sa_buy_doquestion)
    public void doQuestionOnclick(View view){
        SAanalysis.mTabHost.setCurrentTab(1);
        SAanalysis.setCurrentTab(1);
    }
}
