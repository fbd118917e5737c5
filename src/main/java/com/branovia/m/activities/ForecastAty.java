/*
 * Shows two lists, article rows and theme rows, built from one endpoint fetched through
 * CachedGetRequest on the application cache. Each result load receives is parsed into the shared
 * mInfo object, and updateViews rebuilds both adapters from it. A click on an article row opens
 * ForecastArticleAty with that article's address and share fields. A click on a theme row opens
 * ForecastSubjectAty with the theme's lists value. The no-network panel shows when the connection
 * check fails at start or when the request reports neither cache nor a response, and a tap on the
 * panel retries load.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.analysis.ForecastIntroAndTopicAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.ForecastArticlesItemInfo;
import com.branovia.m.bean.ForecastDataItemInfo;
import com.branovia.m.bean.ForecastIntroAndTopicInfo;
import com.branovia.m.utils.NetworkUtils;
import com.branovia.m.utils.UserModle;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForecastAty extends BaseActivity {
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;

	@ViewInject(R.id.generalaty_right)
	TextView tv_right;
	@ViewInject(R.id.lv_ganhuo_article)
	ListView lvGanhuoArticle;
	@ViewInject(R.id.lv_ganhuo_data)
	ListView lvGanhuoData;
	@ViewInject(R.id.ll_no_network)
	LinearLayout llNoNetWork;
	@ViewInject(R.id.ganhuo_intro)
	TextView tvGanhuoIntro;
	@ViewInject(R.id.tv_topic_title)
	TextView tvTopicTitle;

	private UserModle userModle;
	/**
	 * A single instance is reused across loads: doParse fills it in place, and both click
	 * listeners index into its lists by row position.
	 */
	private ForecastIntroAndTopicInfo mInfo = new ForecastIntroAndTopicInfo();
	/**
	 * Row maps for the two adapters. updateViews clears and refills them each time, so a repeated
	 * result does not duplicate rows.
	 */
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> themeList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forecast_layout);
		ViewUtils.inject(this);
		// This check only shows a hint; the request below still goes out, and a later result hides
		// the panel again.
		if (!NetworkUtils.isNetworkConnected(this)) {
			llNoNetWork.setVisibility(View.VISIBLE);
		}

		tvHeadertitle.setText("干货");

		load();

	}

	private void load() {
		CachedGetRequest cachedGetRequest = new CachedGetRequest(GxApplication.cache, this);
		// hasCache, noCache and requestFailed do nothing here; only getResult and
		// noCacheAndRequestFailed change the screen.
		cachedGetRequest.send("http://v.branovia.com/apiarticle/topics", new CachedGetRequest.CallBack() {
			@Override
			public void hasCache() {

			}

			@Override
			public void noCache() {

			}

			@Override
			public void getResult(String result) {
				llNoNetWork.setVisibility(View.GONE);
				ForecastIntroAndTopicAnalysis.doParse(result, mInfo);
				updateViews();
			}

			@Override
			public void requestFailed() {

			}

			@Override
			public void noCacheAndRequestFailed() {
				llNoNetWork.setVisibility(View.VISIBLE);
				// Each tap re-runs load and sends a fresh request. A repeated failure sets a new
				// listener that replaces the previous one.
				llNoNetWork.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						load();
					}
				});
			}
		});
	}

	/**
	 * Attached to lvGanhuoData, whose rows come from getArticleItem; the listener below serves
	 * lvGanhuoArticle, whose rows come from getDataItem.
	 */
	private AdapterView.OnItemClickListener lvGanhuoDataListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent courseAteIntent = new Intent(ForecastAty.this, ForecastArticleAty.class);
			// The row position is used directly as the article index, which matches because
			// dataList is built in the same order with no header rows.
			courseAteIntent.putExtra(ForecastArticleAty.URLADDR, mInfo.getArticleItem().get(position).getDetailurl());
			courseAteIntent.putExtra(ForecastArticleAty.SHARECONTENT,
					mInfo.getArticleItem().get(position).getShare_content());
			courseAteIntent.putExtra(ForecastArticleAty.TITLE, mInfo.getArticleItem().get(position).getShare_title());
			courseAteIntent.putExtra(ForecastArticleAty.SHAREURL, mInfo.getArticleItem().get(position).getShare_url());
			startActivity(courseAteIntent);
		}
	};
	private AdapterView.OnItemClickListener lvGanhuoArticleListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent courseSubjectIntent = new Intent(ForecastAty.this, ForecastSubjectAty.class);
			// Passes the theme's lists value under a literal key string rather than a constant.
			courseSubjectIntent.putExtra("com.branovia.m.ForecastSubject.URL", mInfo.getDataItem().get(position).getLists());
			startActivity(courseSubjectIntent);
		}
	};

	private void updateViews() {
		tvGanhuoIntro.setText(mInfo.getIntro());
		tvTopicTitle.setText(mInfo.getTopicTitle());
		dataList.clear();
		for (int i = 0; i < mInfo.getArticleItem().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", mInfo.getArticleItem().get(i).getTitle());
			// The article view count gets a suffix, e.g. 120 becomes "120 人学习"; theme view counts
			// below are stored unchanged.
			map.put("views", mInfo.getArticleItem().get(i).getViews() + " 人学习");
			dataList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.forecast_data_listitem, new String[] { "name",
				"views" }, new int[] { R.id.tv_forecast_data_name, R.id.tv_forecast_data_views });
		lvGanhuoData.setAdapter(adapter);
		ViewHeightBasedOnChildren.setListView(lvGanhuoData);
		lvGanhuoData.setOnItemClickListener(lvGanhuoDataListener);
		themeList.clear();
		for (int i = 0; i < mInfo.getDataItem().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", mInfo.getDataItem().get(i).getImage());
			map.put("name", mInfo.getDataItem().get(i).getName());
			map.put("views", mInfo.getDataItem().get(i).getViews());
			themeList.add(map);
		}
		// The key array and the view-ID array pair by position: "image" goes to the picture view,
		// while "name" and "views" go to the two text views.
		SimpleAdapterPatched themeAdapter = new SimpleAdapterPatched(this, themeList, R.layout.forecast_article_listitem,
				new String[] { "image", "name", "views" }, new int[] { R.id.iv_forecast_article,
						R.id.tv_forecast_article_name, R.id.tv_forecast_article_views });
		lvGanhuoArticle.setAdapter(themeAdapter);
		ViewHeightBasedOnChildren.setListView(lvGanhuoArticle);
		 lvGanhuoArticle.setOnItemClickListener(lvGanhuoArticleListener);
	}

}
