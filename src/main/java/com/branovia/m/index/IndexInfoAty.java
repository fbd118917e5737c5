/*
 * Shows the app's home screen: a banner slot, a featured live block and six navigation tiles, all
 * fed by one IndexInfo. onCreate creates an IndexInfoPresenter and registers this activity.
 * Results arrive in getIndexInfo, which stores the bean and redraws through updateView, or in
 * noCacheAndRequestFailed, which shows a retry view. Tile taps go through modularOnclick, which
 * uses each nav entry's method and type to pick a web page or a native screen. Some native screens
 * send users who are not logged in to the login screen.
 */
package com.branovia.m.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.abroad.AbroadAty;
import com.branovia.m.activities.BroadcastAty;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.activities.CommonWebViewAty;
import com.branovia.m.activities.LoginAty;
import com.branovia.m.activities.SAHomePageAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.keyword.index.KeyWordAty;
import com.branovia.m.keyword.study.KeywordTransitionAty;
import com.branovia.m.keyword.study.TestingAty;
import com.branovia.m.spoken.SpokenAty;
import com.branovia.m.teacher.TeacherAty;
import com.branovia.m.utils.UserModle;
import com.branovia.m.view.SlideShowView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
*
*直播新版本首页
*/
public class IndexInfoAty extends BaseActivity implements IndexInfoPresenter.HttpCallBack {

	/**
	 * Static handle to the current instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity activity;
	@ViewInject(R.id.ll_slideShowView)//顶部的轮播图
	LinearLayout ll_slideShowView;
	@ViewInject(R.id.index_bg_image)//即点即学栏目的背景图
	ImageView iv_bgImage;
	@ViewInject(R.id.index_tv_liveTitle)//即点即学的标题
	TextView tv_liveTitle;
	@ViewInject(R.id.index_tv_liveTime)//即点即学的时间
	TextView tv_liveTime;
	@ViewInject(R.id.index_tv_liveName)//即点即学的教师姓名
	TextView tv_liveName;
	@ViewInject(R.id.index_bt_learn)//即点即学的状态
	Button bt_learn;

	@ViewInject(R.id.index_iv00)
	ImageView iv00;
	@ViewInject(R.id.index_tv00)
	TextView tv00;
	@ViewInject(R.id.index_iv01)
	ImageView iv01;
	@ViewInject(R.id.index_tv01)
	TextView tv01;
	@ViewInject(R.id.index_iv02)
	ImageView iv02;
	@ViewInject(R.id.index_tv02)
	TextView tv02;
	@ViewInject(R.id.index_iv03)
	ImageView iv03;
	@ViewInject(R.id.index_tv03)
	TextView tv03;
	@ViewInject(R.id.index_iv04)
	ImageView iv04;
	@ViewInject(R.id.index_tv04)
	TextView tv04;
	@ViewInject(R.id.index_iv05)
	ImageView iv05;
	@ViewInject(R.id.index_tv05)
	TextView tv05;
	
	@ViewInject(R.id.ll_no_network)
	LinearLayout llNoNetWork;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private SlideShowView slideShowView;
	/**
	 * One set of options for every image load on this screen: images are cached in memory and on
	 * disk, and stretched to exactly fill the target view.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
	
	//缓存的json实体
	private IndexInfo indexInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indexinfoactivity);
		// Must run after setContentView, so the annotated views and OnClick handlers bind to the
		// inflated layout.
		ViewUtils.inject(this);
		activity = this;
		// Creating the presenter and setting the callback is all onCreate does to load data.
		// Results come back through the HttpCallBack methods below.
		IndexInfoPresenter indexInfoPresenter = IndexInfoPresenter.create(this);
		indexInfoPresenter.setHttpCallBack(this);
	}
	@Override
	protected void onDestroy() {
		// Only clears the handle if it still points here. A newer instance created before this one
		// is destroyed keeps its reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
	private void updateView() {
		if (slideShowView == null) {//缓存和网络各回调一次，轮播图只加一个
			slideShowView=new SlideShowView(IndexInfoAty.this);
			ll_slideShowView.addView(slideShowView);
		}
		// Only the first live entry feeds the featured block. An empty list leaves those views as
		// they were.
		ArrayList<IndexInfo.live> liveArrayList = indexInfo.getLiveArrayList();
		if(liveArrayList.size()>0){
			imageLoader.displayImage(liveArrayList.get(0).getBgimg(),iv_bgImage,options);
			tv_liveTime.setText(liveArrayList.get(0).getBegintime());
			bt_learn.setText(liveArrayList.get(0).getStatus());
			tv_liveTitle.setText(liveArrayList.get(0).getTitle());
			tv_liveName.setText(liveArrayList.get(0).getTutorname());
		}
		ArrayList<IndexInfo.nav> navArrayList =indexInfo.getNavArrayList();
		// Tiles map to nav entries by fixed index, 0 through 5, one entry per tile.
		if(navArrayList.size()>0){
			//正在直播时显示动画图标
			if("".equals(indexInfo.getLivingnum())||Integer.parseInt(indexInfo.getLivingnum())<=0){
				imageLoader.displayImage(navArrayList.get(2).getIcon(),iv02,options);
			}else{
				// The animation is set as the background and started by hand, because an
				// AnimationDrawable does not run on its own.
				iv02.setBackgroundResource(R.drawable.move_animation);
				AnimationDrawable background = (AnimationDrawable) iv02.getBackground();
				background.start();
			}

			imageLoader.displayImage(navArrayList.get(0).getIcon(),iv00,options);
			imageLoader.displayImage(navArrayList.get(1).getIcon(),iv01,options);
			imageLoader.displayImage(navArrayList.get(3).getIcon(),iv03,options);
			imageLoader.displayImage(navArrayList.get(4).getIcon(),iv04,options);
			imageLoader.displayImage(navArrayList.get(5).getIcon(),iv05,options);
			tv00.setText(navArrayList.get(0).getTitle());
			tv01.setText(navArrayList.get(1).getTitle());
			tv02.setText(navArrayList.get(2).getTitle());
			tv03.setText(navArrayList.get(3).getTitle());
			tv04.setText(navArrayList.get(4).getTitle());
			tv05.setText(navArrayList.get(5).getTitle());
		}
	}
    //即点即学
	@OnClick(R.id.index_bt_learn)
	public void learnOnclick(View view){
		// Ignores taps before data has arrived or when the feed has no live entries.
		if (indexInfo == null || indexInfo.getLiveArrayList().size() == 0) {
			return;
		}
		Intent intent = new Intent(this, BroadcastDetail.class);
		intent.putExtra("url", indexInfo.getLiveArrayList().get(0).getUrl());
		startActivity(intent);
	}
	@OnClick(R.id.index_bg_image)
	public void bgOnclick(View view){
		if (indexInfo == null || indexInfo.getLiveArrayList().size() == 0) {
			return;
		}
		// Same target as learnOnclick, so the image and the button both open the first live entry.
		Intent intent = new Intent(this, BroadcastDetail.class);
		intent.putExtra("url", indexInfo.getLiveArrayList().get(0).getUrl());
		startActivity(intent);
	}
	@OnClick(R.id.rl_00)
	public void rl00OnClick(View view){
		modularOnclick(0);
	}
	@OnClick(R.id.rl_01)
	public void rl01OnClick(View view){
		modularOnclick(1);
	}
	@OnClick(R.id.rl_02)
	public void rl02OnClick(View view){
		modularOnclick(2);
	}
	@OnClick(R.id.rl_03)
	public void rl03OnClick(View view){
		modularOnclick(3);
	}
	@OnClick(R.id.rl_04)
	public void rl04OnClick(View view){
		modularOnclick(4);
	}
	@OnClick(R.id.rl_05)
	public void rl05OnClick(View view){
		modularOnclick(5);
	}
	/**
	 * Routes a tile tap by index. method chooses between a web page and a native screen, and for
	 * native tiles type picks the activity.
	 */
	private void modularOnclick(int i){
    	if (indexInfo == null) {
    		return;
    	}
    	ArrayList<IndexInfo.nav> navArrayList = indexInfo.getNavArrayList();
    	if(navArrayList.size()>0){
    		String method = navArrayList.get(i).getMethod();
    		String url = navArrayList.get(i).getUrl();
    		String type = navArrayList.get(i).getType();
    		Intent intent=new Intent();
    		// Web tiles open the entry's url in the shared web view screen.
    		if("webview".equals(method)){
    			intent.setClass(this, CommonWebViewAty.class);
        		intent.putExtra("com.branovia.m.CommonWebViewAty.URL", url);
    		}
    		if("native".equals(method)){
    			if("words".equals(type)){//关键词
    				if(UserModle.getInstance(this).isLogin()){
						// Defaults to true, so a logged-in user who has never seen the tutorial
						// gets it first. The flag is then set to false right away.
						boolean will_show_tutor_tip = getSharedPreferences(GxApplication.SP,MODE_PRIVATE).getBoolean("com.branovia.m.keyword.index.KeyWordAty.WILL_SHOW_TUTOR_TIP", true);
						if (will_show_tutor_tip) {//是否显示引导页
							intent.setClass(this, KeywordTransitionAty.class);//引导页
							intent.putExtra("where_to_jump", KeywordTransitionAty.TO_TESTING);
							//之后不再显示引导页
							getSharedPreferences(GxApplication.SP,MODE_PRIVATE).edit().putBoolean("com.branovia.m.keyword.index.KeyWordAty.WILL_SHOW_TUTOR_TIP", false).commit();
						} else {
							// Only read once the tutorial has been shown. It chooses between the
							// word test and the keyword home, and also defaults to true, so the
							// test comes first.
							boolean will_run_word_test = getSharedPreferences(GxApplication.SP,MODE_PRIVATE).getBoolean("com.branovia.m.keyword.index.KeyWordAty.WILL_RUN_WORD_TEST", true);
							if(will_run_word_test){//跑词测试
								intent.setClass(this, TestingAty.class);
							} else {//跑词主页
								intent.setClass(this, KeyWordAty.class);
							}
						}
					}else{//没登录时去登录
    					intent.setClass(this, LoginAty.class);
    				}
    			}
    			if("forcast".equals(type)){//预报
    				// Forecast, like keywords, needs a login. The other native types open without
    				// one.
    				if(UserModle.getInstance(this).isLogin()){
    					intent.setClass(this, SpokenAty.class);
    				}else{
    					intent.setClass(this, LoginAty.class);
    				}
    			}
    			if("live".equals(type)){//直播
    				intent.setClass(this, BroadcastAty.class);
    			}
    			if("jiexi".equals(type)){//解析
    				intent.setClass(this, SAHomePageAty.class);
    			}
    			if("ganhuo".equals(type)){//讲师干货
    				intent.setClass(this, TeacherAty.class);
    			}
    			if("abroad".equals(type)){//海外主页
    				intent.setClass(this, AbroadAty.class);
    			}
    		}
    		startActivity(intent);
    	}
    }


    //取到首页数据的响应
	@Override
	public void getIndexInfo(IndexInfo bean) {
		// Hidden on every callback, even one with a null bean. A null bean keeps the data already
		// shown.
		llNoNetWork.setVisibility(View.GONE);
		if(bean!=null){
			indexInfo = bean;
			updateView();
		}
	}
	//当网络有问题，没有缓存的响应
	@Override
	public void noCacheAndRequestFailed() {
		llNoNetWork.setVisibility(View.VISIBLE);
		// Tapping retry creates and registers a fresh presenter, as onCreate does, so loading
		// starts again with this activity as the callback.
		llNoNetWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndexInfoPresenter indexInfoPresenter = IndexInfoPresenter.create(IndexInfoAty.this);
				indexInfoPresenter.setHttpCallBack(IndexInfoAty.this);
			}
		});
	}
}
