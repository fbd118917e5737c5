/*
 * Hosts two tabbed screens, one for answer analysis (or a purchase screen unless the "buy" extra
 * is exactly the empty string) and one for exercises, switched by two radio buttons. onCreate
 * builds both tab intents from this activity's own extras, adds them to the TabHost, then picks
 * the starting tab from the "type" extra. The TabHost, buttons, current state and preference
 * editor are static, so the static setCurrentTab can switch tabs from other code while an instance
 * lives. Tapping the back area or flinging rightward finishes the activity with RESULT_FIRST_USER.
 */
package com.branovia.m.saanalysis;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.branovia.m.R;
import com.branovia.m.activities.SAAnalysisBuyAty;
import com.umeng.analytics.MobclickAgent;

/**
 * 答案解析和考试页面的容器
 * 
 */

public class SAanalysis extends TabActivity implements
		OnCheckedChangeListener,OnTouchListener,OnGestureListener {
	// 单选按钮没绑定一个界面
	public static TabHost mTabHost;
	// 给界面指定一个独一无二的标签
	private static final String TAB_TAG_one = "tab_one";
	private static final String TAB_TAG_two = "tab_two";
	private RadioGroup mainTab;
	private static RadioButton rb_analysis, rb_exercise;
	private static final int ANALYSIS = 0;

	private static final int EXERCISE = 1;
	/**
	 * Static, so the last chosen state outlives an instance; switchState ignores any request equal
	 * to it.
	 */
	private static int mState = ANALYSIS;
	private Intent OneIntent, TwoIntent;

	private SharedPreferences preferences;// 存取模式

	private static Editor editor;

	public static Activity SAanalysis_2;
	
	private GestureDetector mGestureDetector;
	/**
	 * Despite the name, this is the minimum horizontal fling distance in pixels used by onFling.
	 */
	private int verticalMinDistance = 400;
	/**
	 * With 0, any non-zero horizontal speed passes the velocity test.
	 */
	private int minVelocity         = 0;
	private LinearLayout back_ll, right_ll;
	
	public static final int RequestCode = 1212;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.saanalysispop);
		mGestureDetector = new GestureDetector(this);
		// Static handle to the running instance; onDestroy clears it only if it still points here.
		SAanalysis_2 = this;
		prepareIntent();

	}

	private void prepareIntent() {
		mainTab = (RadioGroup) findViewById(R.id.sa_rg);
		rb_analysis = (RadioButton) findViewById(R.id.rb_analysis);
		rb_exercise = (RadioButton) findViewById(R.id.rb_exercise);
		back_ll = (LinearLayout) findViewById(R.id.saAnalysis_back);
		right_ll = (LinearLayout) findViewById(R.id.saAnalysis_ll_right);
		
		
		// dispatchTouchEvent already feeds every event to the detector, so touches on this area
		// reach it as well.
		right_ll.setOnTouchListener(this);
		preferences = getSharedPreferences("SA_typeConfig", MODE_PRIVATE);

		editor = preferences.edit();

		
		// A missing "buy" extra gives null, which fails this test and opens the purchase screen.
		if ("".equals(getIntent().getStringExtra("buy"))) {
			// 根据Tab切换不同的Activity
			OneIntent = new Intent(this, SASAnalysis.class);
			OneIntent.putExtra("currentP", getIntent().getIntExtra("sa_position", -1));
			OneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else {
			OneIntent = new Intent(this,SAAnalysisBuyAty.class);
			OneIntent.putExtra("SATopicURL", getIntent().getStringExtra("SATopicURL"));
			OneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		TwoIntent = new Intent(this, SAExercise.class);
		TwoIntent.putExtra("URL", getIntent().getStringExtra("URL"));
		TwoIntent.putExtra("currentP", getIntent().getIntExtra("ex_position", -1));
		TwoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Must run after both intents exist and before the tab selection below, because it assigns
		// mTabHost.
		setupIntent();
		
		back_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back_ll.setBackgroundColor(Color.parseColor("#00000000"));
				setResult(RESULT_FIRST_USER);
				SAanalysis.this.finish();
				overridePendingTransition(R.anim.in_to_left,R.anim.out_to_left);
			}
		});
		

		// 根据传过来的intent判断是从解析过来的，还是考试过来的
		mState = getIntent().getIntExtra("type", -1) == 1 ? EXERCISE : ANALYSIS;
		// Type 0 and any value other than 1, including a missing extra (-1), all open the analysis
		// tab with the same backgrounds.
		if (getIntent().getIntExtra("type", -1) == 0) {

			mTabHost.setCurrentTabByTag("tab_one");

			rb_analysis
					.setBackgroundResource(R.drawable.title_jiexi_btn_press);
			rb_exercise.setBackgroundResource(R.drawable.title_dati_btn);

		} else if (1 == getIntent().getIntExtra("type", -1)) {

			mTabHost.setCurrentTabByTag("tab_two");

			rb_exercise
					.setBackgroundResource(R.drawable.title_dati_btn_press);
			rb_analysis.setBackgroundResource(R.drawable.title_jiexi_btn);
		} else {

			mTabHost.setCurrentTabByTag("tab_one");

			rb_analysis
					.setBackgroundResource(R.drawable.title_jiexi_btn_press);
			rb_exercise.setBackgroundResource(R.drawable.title_dati_btn);

		}

		rb_analysis.setOnCheckedChangeListener(this);
		rb_exercise.setOnCheckedChangeListener(this);
	}

	private void setupIntent() {
		// Stored in the static field that switchState and setCurrentTab rely on.
		mTabHost = getTabHost();
		mTabHost.addTab(buildTabSpec(TAB_TAG_one, OneIntent));
		mTabHost.addTab(buildTabSpec(TAB_TAG_two, TwoIntent));
	}

	private TabSpec buildTabSpec(String tag, Intent content) {
		// The tag also serves as the indicator label.
		return mTabHost.newTabSpec(tag).setIndicator(tag).setContent(content);
	}

	/**
	 * Takes 0 for analysis or 1 for exercise; does nothing when no instance is live (mTabHost
	 * null) or the state is unchanged.
	 */
	public static void setCurrentTab(int type) {

		switchState(type);
	}

	private static void switchState(int state) {
		if (mState != state && mTabHost != null) {
			mState = state;

			// Once mState is updated, the setChecked(true) below fires onCheckedChanged again; the
			// nested switchState call then returns at the guard. Example: tapping exercise sets
			// mState to 1, and the re-entrant switchState(1) does nothing.
			rb_analysis.setChecked(false);
			rb_exercise.setChecked(false);
			
			switch (mState) {
			case ANALYSIS:
				
				rb_analysis.setChecked(true);
				mTabHost.setCurrentTabByTag("tab_one");// 设置当前选中的Tab项
				rb_analysis
						.setBackgroundResource(R.drawable.title_jiexi_btn_press);
				rb_exercise.setBackgroundResource(R.drawable.title_dati_btn);

				// Saves the chosen tab as "type" in SA_typeConfig; commit writes synchronously.
				editor.putInt("type", 0);
				editor.commit();
				break;
			case EXERCISE:
				
				rb_exercise.setChecked(true);
				mTabHost.setCurrentTabByTag("tab_two");

				rb_analysis.setBackgroundResource(R.drawable.title_jiexi_btn);
				rb_exercise
						.setBackgroundResource(R.drawable.title_dati_btn_press);

				editor.putInt("type", 1);
				editor.commit();
				break;
			default:
				break;

			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 如果当前的按钮被选中
		if (isChecked) {
			switch (buttonView.getId()) {
			// 第一个 tab
			case R.id.rb_analysis:

				switchState(ANALYSIS);

				break;
			case R.id.rb_exercise:

				switchState(EXERCISE);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}

	@Override
	protected void onDestroy() {
		// This keeps a newer instance's static references from being wiped when an older one is
		// destroyed.
		if (SAanalysis_2 == this) {
			SAanalysis_2 = null;
			mTabHost = null;
			rb_analysis = null;
			rb_exercise = null;
		}
		super.onDestroy();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		  // The detector sees every event first; its result is ignored, so normal dispatch always
		  // continues.
		  mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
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
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward fling does nothing. Example: down at x=100 and up at x=600 gives 500 > 400, a
		// rightward fling, which finishes.
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) { // 左滑
			
		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) { // 右滑

			back_ll.setBackgroundColor(Color.parseColor("#00000000"));
			setResult(RESULT_FIRST_USER);
			SAanalysis.this.finish();
			overridePendingTransition(-1,R.anim.out_to_left);
		}
		return false;
	}


}
