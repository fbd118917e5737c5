/*
 * A TabActivity hosting three tabs, each running a whole activity as its content: IndexInfoAty,
 * RecommendListAty and MyAty, in that order. Each indicator is an inflated icon view from
 * createTabView, and resume and pause are reported to MobclickAgent.
 */
package com.branovia.m.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.branovia.m.R;
import com.branovia.m.index.IndexInfoAty;
import com.branovia.m.recommend.RecommendListAty;
import com.umeng.analytics.MobclickAgent;

/**
 * 程序主界面，采用TabHost及TabActivity实现
 */
public class MainTabAty extends TabActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintabaty);
        
        TabHost mTabHost = getTabHost();
        
        Intent intent = new Intent(this, IndexInfoAty.class);
        // Tabs appear in add order, and tab0 is shown first. The icons do not follow the tag
        // numbers: tab0 uses maintab2, tab1 uses maintab1 and tab2 uses maintab3.
        TabHost.TabSpec spec = mTabHost.newTabSpec("tab0")
                                       .setIndicator(this.createTabView(R.drawable.maintab2))
                                       .setContent(intent);
        mTabHost.addTab(spec);
        
        
        Intent intent1 = new Intent(this, RecommendListAty.class);
        spec = mTabHost.newTabSpec("tab1")
                       .setIndicator(this.createTabView(R.drawable.maintab1))
                       .setContent(intent1);
        mTabHost.addTab(spec);
        
        Intent intent2 = new Intent(this, MyAty.class);
        spec = mTabHost.newTabSpec("tab2")
                       .setIndicator(this.createTabView(R.drawable.maintab3))
                       .setContent(intent2);
        mTabHost.addTab(spec);
    }
    
    /** 设置tab样式 */
    private View createTabView(int imageResourceId)
    {
        // Inflated with no parent and attachToRoot set to false, so the TabHost can attach it as
        // an indicator. Each call makes a new view because a view can belong to only one tab.
        View v = getLayoutInflater().inflate(R.layout.activity_maintab_tabitem, null, false);
        ((ImageView)v.findViewById(R.id.main_tab_image)).setImageResource(imageResourceId);
        
        return v;
    }
    
    /**
     * 友盟统计
     */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so analytics sessions follow the time
		// this screen is in the foreground.
		MobclickAgent.onResume(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
}
