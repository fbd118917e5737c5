/*
 * Runs the timed test screen. Once TestPresenter delivers the TestInfo, it starts a countdown from
 * the intent's time extra in seconds, shows the matching section guide and places a words or
 * grammar fragment according to the sort extra. Each tick updates the on-screen clock and copies
 * the remaining milliseconds into GxApplication, where other code can read them. The close button
 * asks for confirmation and then returns 123 so the callers finish as well, and onDestroy cancels
 * the countdown.
 */
package com.branovia.m.test;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.fragment.TSGrammarFragment;
import com.branovia.m.fragment.TSWordsFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TSTestingAty extends BaseActivity implements TestPresenter.HttpCallBack{
	@ViewInject(R.id.generalaty_right)
	TextView tv_right;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	@ViewInject(R.id.tsWordsFragment_tv_QuestionTime)
	TextView tv_questionTime;
	@ViewInject(R.id.tsTesting_rule)
	TextView tv_rule;
	
	private TestInfo mTestInfo;
	private SharedPreferences preferences;
	private GxApplication application;
	private TimeCount time;
	public static final int RequestCode = 2215;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tstestingaty);
		ViewUtils.inject(this);
		application = (GxApplication)getApplicationContext();
		
		preferences = getSharedPreferences("TsUrl_mode", Context.MODE_PRIVATE);
		String url = preferences.getString("Ts_url", "");
		
		TestPresenter tsPresenter = TestPresenter.create(this, url);
		tsPresenter.setHttpCallBack(this);
	}
	
	@Override
	public void getIndexInfo(TestInfo testInfo) {
		mTestInfo = testInfo;
		if(mTestInfo != null){
			initView();
		}
	}
	
	private void initView(){
		
		tv_right.setBackgroundResource(R.drawable.colse_btn);
		tv_title.setText(mTestInfo.getTitle());
		
		// The time extra is in seconds and is turned into milliseconds here. parseInt throws if
		// the extra is missing or is not a whole number, and values above 2147483 seconds overflow
		// int.
		int time1 = Integer.parseInt(getIntent().getStringExtra("time"))*1000;
		tv_questionTime.setText(getTime(time1));
		// Ticks once a second; the label is set before start, so the full time shows until the
		// first tick.
		time = new TimeCount(time1, 1000);
		time.start();
		
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// Both fragment types start at question index 0.
		bundle.putInt("position", 0);
		
		// A sort value other than words or grammar adds no fragment, and the empty transaction is
		// still committed.
		if("words".equals(getIntent().getStringExtra("sort"))){
			tv_rule.setText(mTestInfo.getWords().getGuide());
			Fragment fragment1 = new TSWordsFragment();
			fragment1.setArguments(bundle);
			transaction.replace(R.id.tsTesting_fragment, fragment1);
		}else if("grammar".equals(getIntent().getStringExtra("sort"))){
			tv_rule.setText(mTestInfo.getGrammar().getGuide());
			Fragment fragment2 = new TSGrammarFragment();
			fragment2.setArguments(bundle);
			transaction.replace(R.id.tsTesting_fragment, fragment2);
		}
		
		transaction.commit();
	}
	
	@OnClick(R.id.generalaty_right)
	public void closeOnclick(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要结束测试吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 123 is the code the earlier screens check in order to finish in turn.
				setResult(123);
				TSTestingAty.this.finish();
			}
			
		});

		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	private class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval){
			super(millisInFuture,countDownInterval);
		}
		
		@Override
		public void onFinish() {
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The long is cast to int, which can hold any countdown that started from an int
			// value.
			tv_questionTime.setText(getTime((int)millisUntilFinished));
			int time = (int)millisUntilFinished;
			application.setTs_millis_time(time);
		}
		
	}
	
    /**
     * 时间格式
     * 
     * @param time 毫秒
     * @return 00:mm:ss
     */
    private String getTime(int time) {
    		// Integer division drops the leftover milliseconds, and the hour part is always 00, so
    		// minutes grow past 59. For example, 125000 ms gives 125 s, that is 2 min 5 s, shown
    		// as 00:02:05, while 4500000 ms gives 00:75:00.
    		time = time/1000;
	        int i = time/60;
	        int s = time%60;
	        
	        String temp = "00" + ":";
	        
	        if((i >= 10)){
	        	temp = temp + i;
	        }else{
	        	temp = temp + "0" + i;
	        }
	        temp = temp + ":";
	        
	        if((s >= 10)){
	        	temp = temp + s;
	        }else{
	        	temp = temp + "0" + s;
	        }

		return temp;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancelling stops onTick from writing to this screen's views and to the application after
    	// the screen is gone; time is still null if the data never arrived.
    	if (time != null) {
    		time.cancel();
    	}
    }
}
