/*
 * Lists the chapters of an analysis course under a header showing a title image, a learning
 * message and a round progress indicator. getDate sends a cached GET for the URL in the URL extra.
 * Its result callback parses the JSON with ScriptureAnalysis and then reads static fields of that
 * class for the image, message, percent and counts. Tapping a chapter opens SAQuestionTypesAty
 * with the chapter's name and list URL. Tapping the progress ring opens the history record for a
 * logged-in user and the login screen otherwise.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SciptureAnalysisAdapter;
import com.branovia.m.analysis.ScriptureAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.ChaptersInfo;
import com.branovia.m.utils.UserModle;
import com.branovia.m.view.RoundProgressBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valderix.etagcache.CachedGetRequest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ScriptureAnalysisAty extends BaseActivity {
	/**
	 * Used as the intent extra key that holds the chapter list URL.
	 */
	public final static String URL = "com.branovia.m.activities.ScriptureAnalysisAty";
	@ViewInject(R.id.ScriptureAnalysisAty_lv)
	ListView lv;

	
	private RoundProgressBar roundProgressBar;
	private TextView tv_learns;
	
	private ImageView ivListHeaderTitle;
	
	
	private UserModle userModle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scriptureanalysisaty);
		ViewUtils.inject(this);
		userModle=UserModle.getInstance(this);
		initView();
		
	}
	//初始化
	private void initView() {
		// The request starts before the header views below are looked up; getResult writes to
		// them, so it must run only after initView returns.
		getDate();
		lv.setOnItemClickListener(new ItemClick());
		View lv_head = LayoutInflater.from(this).inflate(R.layout.scriptureanalysisaty_topview, null);
		// The header takes list position 0, which ItemClick skips. It is added here, before the
		// callback sets the adapter, as older list views require.
		lv.addHeaderView(lv_head);
		ivListHeaderTitle = (ImageView) lv_head.findViewById(R.id.iv_sa_title);
		roundProgressBar=(RoundProgressBar) lv_head.findViewById(R.id.ScriptureAnalysisAty_iv_progress);
		tv_learns=(TextView) lv_head.findViewById(R.id.ScriptureAnalysisAty_learns);
		roundProgressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userModle.isLogin()){
					Intent intent=new Intent(ScriptureAnalysisAty.this, SAHistoryRecord.class);
					// Passes the static myURL from ScriptureAnalysis under the history screen's
					// extra key.
					intent.putExtra("com.branovia.com.activities.SAHistoryRecord.URL", ScriptureAnalysis.myURL);
					startActivity(intent);
				}else{
					Intent intent=new Intent(ScriptureAnalysisAty.this,LoginAty.class);
					startActivity(intent);
				}
			}
		});
		
		
		
	}
	
	
	@OnClick(R.id.generalaty_back)
	public void backOnclick(View view) {
		finish();
	}
	
	/**
	 * 获取网络数据
	 */
	private void getDate() {
		System.out.print(getIntent().getStringExtra(URL));
		CachedGetRequest request=new CachedGetRequest(GxApplication.cache, this);
		// Only getResult acts; the failure and cache-state callbacks leave the list and header
		// unchanged.
		request.send(getIntent().getStringExtra(URL), new CachedGetRequest.CallBack() {
			
			@Override
			public void requestFailed() {
			}
			
			@Override
			public void hasCache() {
			}
			
			@Override
			public void getResult(String json) {
				ArrayList<ChaptersInfo> list = ScriptureAnalysis.getChapters(json);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).build();
				ImageLoader.getInstance().displayImage(
						ScriptureAnalysis.img, ivListHeaderTitle,
						options);
				// An empty chapter list leaves the list without an adapter, but the header fields
				// below are still filled.
				if (list.size() > 0) {
					SciptureAnalysisAdapter adapter = new SciptureAnalysisAdapter(
							ScriptureAnalysisAty.this, list);
					lv.setAdapter(adapter);
					
				}
				tv_learns.setText(ScriptureAnalysis.getMessage());
				DecimalFormat df=(DecimalFormat) NumberFormat.getInstance();
				df.setMaximumFractionDigits(0);//不保留小数部分
				df.setRoundingMode(RoundingMode.HALF_UP);//直接四舍五入
				System.out.println(ScriptureAnalysis.getPercent());
				// The part before the first % must be a plain integer: "73%" gives progress 73,
				// while "73.5%" makes parseInt throw NumberFormatException.
				String[] s=ScriptureAnalysis.getPercent().split("%");
				roundProgressBar.setProgress(Integer.parseInt(s[0]));
				roundProgressBar.setTotalCount(ScriptureAnalysis.totalcount);
				roundProgressBar.setRightCount(ScriptureAnalysis.rightcount);
			}
			
			@Override
			public void noCacheAndRequestFailed() {
			}
			
			@Override
			public void noCache() {
			}
		});
	}

	/**
	 * listView的item的点击事件
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 is the header. The list wraps its adapter for the header, so
			// getItem(position) already allows for that offset.
			if (position != 0) {
				ChaptersInfo chaptersInfo = (ChaptersInfo) lv
						.getAdapter().getItem(position);
				Intent intent = new Intent(ScriptureAnalysisAty.this,
						SAQuestionTypesAty.class);
				intent.putExtra("com.branovia.m.activities.QuestionTypesAty.TITLE",
						chaptersInfo.getName());
				intent.putExtra("com.branovia.m.activities.QuestionTypesAty.URL", chaptersInfo.getListUrl());
				startActivity(intent);
			}
		}
	}
	
}
