/*
 * Shows one reading passage: its number, English and Chinese titles, and English paragraphs each
 * paired with a Chinese translation that starts hidden. load fetches the topic through SAGetInfo
 * using the URL in the URLADDR extra, and its callback replaces mInfo and rebuilds the views in
 * updateViews. A right-to-left fling or a tap on the analysis text opens SAanalysis for a
 * logged-in user. When that screen returns, onActivityResult reads a type and two positions from
 * preferences, and animEvent sends them on the next launch. The more button opens a dropdown menu
 * for logged-in users, and getBuyDialog builds a purchase prompt that routes by currency.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.SATopicInfo;
import com.branovia.m.others.SATopicMenu;
import com.branovia.m.others.SATopicReview;
import com.branovia.m.saanalysis.SAGetInfo;
import com.branovia.m.saanalysis.SAanalysis;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SATopic extends Activity implements View.OnTouchListener,GestureDetector.OnGestureListener {

	@ViewInject(R.id.tv_topic_title)
	TextView tvTopicTitle;
	
	@ViewInject(R.id.tv_topic_zhtitle)
	TextView tvTopicZhTitle;
	
	@ViewInject(R.id.sl_main)
	ScrollView slMain;
	
	@ViewInject(R.id.tv_analysis)
	TextView tvAnalysis;
	
	@ViewInject(R.id.ll_header)
	LinearLayout llHeader;
	
	@ViewInject(R.id.ll_btn)
	LinearLayout llBtn;
	
	@ViewInject(R.id.generalaty_middle)
	TextView tvGeneralMiddle;//帽子文本
	@ViewInject(R.id.generalaty_right)
	TextView tvGeneralRight;
	
	@ViewInject(R.id.ll_main)
	LinearLayout llMain;
	
	@ViewInject(R.id.sa_topic_main)
	RelativeLayout sa_topic_main;
	
	private SATopicInfo mInfo = new SATopicInfo();
	/**
	 * Intent extra key for the topic URL; load, animEvent and both buy branches read it back from
	 * getIntent().
	 */
	public static final String URLADDR="com.branovia.activities.SATopic.URLADDR";
	
	private ParagraphCell[] pcs;
	private GestureDetector mGestureDetector;
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static Activity SATopic_2;
	/**
	 * Raw screen coordinates of the latest touch, overwritten by dispatchTouchEvent for every
	 * event and shared by all instances through the static getters.
	 */
	public static float x, y; // 屏幕坐标
	public static final String ShowPop="com.branovia.m.activities.ShowPop";
	//sharedpreference存放请求数据的url
	private SharedPreferences urlPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sa_topic);
		ViewUtils.inject(this);
		
		tvGeneralRight.setBackgroundResource(R.drawable.more_btn);
		SATopic_2=this;
		
		// Holds the topic URL under sa_url; animEvent writes it just before opening the analysis
		// screen.
		urlPreference=this.getSharedPreferences("sa_urlConfig",Context.MODE_PRIVATE);
		userModle=UserModle.getInstance(this);//单例
		// The activity is its own gesture listener; of its callbacks only onFling acts on a
		// gesture.
		mGestureDetector=new GestureDetector(this);
		
		// The title, paragraph and menu data stay empty until SAGetInfo calls back with the topic.
		load();
	}

	/**
	 * Question type and two positions, all -1 until a result with request code 1212 and result
	 * code 1 arrives; animEvent passes them to SAanalysis.
	 */
	public int currentP=-1;
	public int sa_position=-1;
	public int ex_position=-1;
	private SharedPreferences preferences;
	private SharedPreferences sa_preference;
	private SharedPreferences ex_preference;
	private void load()
	{
		new SAGetInfo(this).get(getIntent().getStringExtra(URLADDR), new SAGetInfo.CallBack() {
			
			@Override
			public void GetInfo(SATopicInfo info) {
				// Replaces the empty SATopicInfo created with the field.
				mInfo = info;
				
				updateViews();
			}
		});
	}
	
	private void updateViews()
	{
		// The root forwards its touches to the same detector that dispatchTouchEvent feeds.
		sa_topic_main.setOnTouchListener(this);
		tvGeneralMiddle.setText(mInfo.getNumber());
        
        int n = mInfo.getContent().size();
        
        // One cell per content entry; an empty content list gives an empty array, and only the
        // titles are shown.
        pcs = new ParagraphCell[n];
        
        // Clears any earlier paragraphs, then re-adds the two title views first so they stay above
        // the paragraph pairs.
        llMain.removeAllViews();
        llMain.addView(tvTopicTitle);
        llMain.addView(tvTopicZhTitle);
        
        tvTopicTitle.setText(mInfo.getTitle());
        tvTopicZhTitle.setText(mInfo.getZhtitle());
        
        for (int i = 0; i < n; i++)
        {
        	pcs[i] = new ParagraphCell(this);
        	pcs[i].setEn(mInfo.getContent().get(i).getEn());
        	pcs[i].setZh(mInfo.getContent().get(i).getZh());
        	// Each translation starts hidden, matching the initial tranHidden value of true.
        	pcs[i].setHideZh(true);
        	
        	// English and Chinese views are appended as adjacent siblings, so a shown translation
        	// sits directly under its paragraph.
        	llMain.addView(pcs[i].en);
        	llMain.addView(pcs[i].zh);
        }
	}
	
	private boolean tranHidden = true;
	
	/**
	 * Applies the state to the Chinese title and to every cell in pcs; pcs is the array built by
	 * updateViews, so this relies on content having loaded.
	 */
	private void setHideTrans(boolean isHide) {
		if (isHide)
			tvTopicZhTitle.setVisibility(TextView.GONE);
		else
			tvTopicZhTitle.setVisibility(TextView.VISIBLE);

		for (int i = 0; i < pcs.length; i++) {
			pcs[i].setHideZh(isHide);
		}
	}
	
	public boolean isTranHidden() {
		return tranHidden;
	}

	/**
	 * Flips the flag and the visible state together, keeping tranHidden in step with what
	 * setHideTrans applied.
	 */
	public void toggleTrans() {
		if (isTranHidden()) {
			tranHidden = false;
			setHideTrans(false);
		} else {
			tranHidden = true;
			setHideTrans(true);
		}
	}
	
	private void setTranIsHidden(boolean isHidden) {
		tranHidden = isHidden;
	}

	/**
	 * Tapping the analysis text has the same effect as a right-to-left fling.
	 */
	@OnClick(R.id.tv_analysis)
	private void showAnalysis(View view) {
		//登陆成功判断
		animEvent();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 for request code 1212, the analysis screen opened by animEvent,
		// refreshes the stored type and positions; any other return leaves them unchanged.
		if(requestCode==1212&&resultCode==1){
			preferences=this.getSharedPreferences("SA_typeConfig", Context.MODE_PRIVATE);
			sa_preference=this.getSharedPreferences("sa_positionConfig", Context.MODE_PRIVATE);
			ex_preference=this.getSharedPreferences("ex_positionConfig", Context.MODE_PRIVATE);
			// Each value falls back to -1 when its preference key is absent.
			currentP= preferences.getInt("type", -1);	
			sa_position= sa_preference.getInt("position", -1);	
			ex_position=ex_preference.getInt("position", -1);
		}
	}
	private UserModle userModle;
	@OnClick(R.id.generalaty_right)
	private void showMenu(View view) {
		//判断是否登陆
		if(userModle.isLogin()){
			SATopicMenu menu = new SATopicMenu(this, mInfo);
			// An empty BitmapDrawable gives the popup a non-null background, which lets it close
			// on outside touches and the back key.
			menu.setBackgroundDrawable(new BitmapDrawable());
			// Anchored under the more button, shifted 110dp left and 6dp down, with DPU converting
			// dp to pixels.
			menu.showAsDropDown(tvGeneralRight, -DPU.dp2px(this, 110), DPU.dp2px(this, 6));
		}else{
			Intent intent=new Intent(SATopic.this,LoginAty.class);
			startActivity(intent);
		}
	}
	
	public void showGuide() {
		// Shows the topic's guide text in a popup centred in the window of the header title view.
		SATopicReview review = new SATopicReview(this, mInfo.getGuide());
		review.setBackgroundDrawable(new BitmapDrawable());
		review.showAtLocation(tvGeneralMiddle, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 一段英文原文及其中文译文的两个文本视图
	 */
	private class ParagraphCell {
		public TextView en;
		public TextView zh;

		public ParagraphCell(Context mContext) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);

			// Both views come from the same layout inflated with no parent, so each is a
			// standalone TextView that updateViews later adds to llMain.
			en = (TextView) mInflater
					.inflate(R.layout.sa_topic_text, null);
			zh = (TextView) mInflater
					.inflate(R.layout.sa_topic_text, null);
		}

		public void setEn(String sen) {
			// The content is parsed as HTML, so tags in it become styling instead of showing as
			// literal text.
			Spannable eponymSpan = (Spannable) Html.fromHtml(sen);

			en.setText(eponymSpan);
		}

		public void setZh(String szh) {
			Spannable eponymSpan = (Spannable) Html.fromHtml(szh);

			zh.setText(eponymSpan);
		}

		public void setHideZh(boolean isHide) {
			if (isHide)
				zh.setVisibility(TextView.GONE);
			else
				zh.setVisibility(TextView.VISIBLE);
		}
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Coordinates are recorded and the detector is fed before normal dispatch, so a fling is
		// seen even when a child such as the ScrollView consumes the touch.
		x = ev.getRawX();
		y = ev.getRawY();
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public static float getX() {
		return x;
	}

	public static float getY() {
		return y;
	}
	//购买提示对话框
	public AlertDialog.Builder getBuyDialog(){
		// Returns the builder unshown, so the caller must call show(). The button labelled cancel
		// has an empty handler, so pressing it only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("购买可查看解析及翻译");
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNeutralButton("购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	LogUtils.d(mInfo.getCurrency()+"////" + mInfo.getBuy());
					// Currency rmb opens OrderAty with the buy URL and this topic's URL; any other
					// value, including null, opens GxbChangeAty. Each branch uses its own extra
					// keys to name SATopic as the source.
					if ("rmb".equals(mInfo.getCurrency())) {
						Intent intent = new Intent(SATopic.this,
								OrderAty.class);
						intent.putExtra("buyurl", mInfo.getBuy());
						intent.putExtra("Activity", "SATopic");
						intent.putExtra("SATopicURL",getIntent().getStringExtra(URLADDR));
						startActivity(intent);
						
					} else {
						Intent intent = new Intent(SATopic.this,
								GxbChangeAty.class);
						intent.putExtra(GxbChangeAty.URl, mInfo.getBuy());
						intent.putExtra("URLADDR", getIntent().getStringExtra(URLADDR));
						intent.putExtra("activity", "SATopic");
						
						startActivity(intent);
					}
            }
        });
        
        return dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event); 
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	/**
	 * Horizontal travel in pixels that a fling must exceed; with minVelocity 0, any non-zero
	 * horizontal speed passes.
	 */
	private int verticalMinDistance=200;
	private int minVelocity=0;
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a start x of 700 and an end x of 450 give 250, which is more than 200, so the
		// fling counts as right-to-left and opens the analysis; a 150-pixel swipe is ignored.
		// Returning false leaves the event unconsumed.
		if(e1.getX() - e2.getX() > verticalMinDistance&&Math.abs(velocityX)>minVelocity){//由右向左滑动
			animEvent();
		}else if(e2.getX() - e1.getX() > verticalMinDistance&&Math.abs(velocityX)>minVelocity){//由左向右滑动
		}
		return false;
	}
	private void animEvent(){
		// mInfo starts non-null, so this check matters only if the loader callback delivered null.
		if(mInfo!=null){
			if(userModle.isLogin()){
				// commit writes synchronously, so sa_url is stored before SAanalysis starts.
				SharedPreferences.Editor edit=urlPreference.edit();
				edit.putString("sa_url", getIntent().getStringExtra(URLADDR));
				edit.commit();
				Intent intent=new Intent(SATopic.this,SAanalysis.class);
				intent.putExtra("type", currentP);
				intent.putExtra("sa_position", sa_position);
				intent.putExtra("ex_position", ex_position);
				intent.putExtra("buy", mInfo.getBuy());
				// Request code 1212 is what onActivityResult matches to refresh the type and
				// positions.
				startActivityForResult(intent, 1212);//进入解析
				overridePendingTransition(R.anim.in_to_left, -1);//动画
			}else{
				Intent intent=new Intent(SATopic.this,LoginAty.class);
				startActivity(intent);
			}
		}
	}
}
