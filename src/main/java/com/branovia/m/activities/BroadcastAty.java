/*
 * Shows a live schedule as a cover flow of days above a list of that day's sessions. The schedule
 * is fetched through an ETag cache. A result is parsed into arrayList, and updateView then wires
 * the adapters and listeners; a failure with no cache turns the no-network panel into a retry
 * button. Selecting a day fills the list and toggles a back link in the header, which reselects
 * the day found by getToadyIndex. Tapping a day or a session opens BroadcastDetail with that
 * session's url.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.BroadcastScheduleAdapter;
import com.branovia.m.adapter.FancyCoverFlowSampleAdapter;
import com.branovia.m.analysis.ScheduleInfoAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.ScheduleInfo;
import com.branovia.m.bean.ScheduleListInfo;
import com.branovia.m.utils.NetworkUtils;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.branovia.m.view.FancyCoverFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

public class BroadcastAty extends BaseActivity {

	@ViewInject(value = R.id.fancyCoverFlow1)
	FancyCoverFlow fancyCoverFlow;

	@ViewInject(value = R.id.broadcast_lv)
	ListView lv;

	@ViewInject(value = R.id.generalaty_right)
	TextView tv_right;

	@ViewInject(value = R.id.broad_scroll)
	ScrollView scBroadScroll;
	
	@ViewInject(value = R.id.generalaty_middle)
	TextView tv_head_title;
	
	@ViewInject(R.id.ll_no_network)
	LinearLayout llNoNetWork;

	/*
	 * 直播的时间列表
	 */
	private ArrayList<ScheduleListInfo> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcastaty_layout);
		ViewUtils.inject(this);
		
		// Shown up front when offline; updateView hides it again if a result still arrives.
		if(!NetworkUtils.isNetworkConnected(this)){
			llNoNetWork.setVisibility(View.VISIBLE);
		}
		
		getSchudleinfo();
		
		// The footer is added before any adapter is set, which older ListView versions require.
		// Setting even a null listener makes the footer clickable, so taps on it are taken by the
		// footer and do not reach the list's item-click handler.
		View footer =LayoutInflater.from(this).inflate(R.layout.lv_footerview, null);
		lv.addFooterView(footer);
		footer.setOnClickListener(null);
	}

	/**
	 * 返回今天的view
	 * @param v
	 */
	@OnClick(value = R.id.generalaty_right)
	public void backToadyOnclick(View v) {

		fancyCoverFlow.setSelection(getToadyIndex());

	}

	private void getSchudleinfo() {

		new CachedGetRequest(GxApplication.cache, this).send(
				"http://v.lumen.example/apilive/getScheduleMobile",
				new CachedGetRequest.CallBack() {
					@Override
					public void getResult(String result) {
						arrayList = ScheduleInfoAnalysis.getSchedulelist(result);
						updateView();
					}
					@Override
					public void noCache() {
					}
					@Override
					public void requestFailed() {
					}
					@Override
					public void hasCache() {
						isCachedBase = true;
					}
					@Override
					public void noCacheAndRequestFailed() {
						llNoNetWork.setVisibility(View.VISIBLE);
						// Each failure resets the panel's listener, so a tap simply reruns the
						// whole request and its callbacks.
						llNoNetWork.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								getSchudleinfo();
							}
						});
					}
				});
	}

	private void updateView(){
		llNoNetWork.setVisibility(View.GONE);
		tv_head_title.setText("直播");
		// With an empty schedule no adapter is set, but the listeners below are still attached.
		if(arrayList.size() > 0){
		fancyCoverFlow.setAdapter(new FancyCoverFlowSampleAdapter(arrayList,
				BroadcastAty.this));
		fancyCoverFlow.setUnselectedAlpha(1.0f);
		fancyCoverFlow.setUnselectedSaturation(1.0f);
		fancyCoverFlow.setUnselectedScale(0.7f);
		fancyCoverFlow.setSpacing(20);
		fancyCoverFlow.setScaleDownGravity(0.5f);
		fancyCoverFlow.setSelection(getToadyIndex());
		}

		fancyCoverFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						ArrayList<ScheduleInfo> schedulearray = arrayList.get(
								position).getArraylist();
						// The back link text is shown only when the selected day is not the marked
						// one, and is cleared on that day.
						if(position != getToadyIndex()){
							tv_right.setText("返回今天");
						}else{
							tv_right.setText("");
						}
						if(schedulearray != null && schedulearray.size() > 0){
						BroadcastScheduleAdapter broadcastScheduleAdapter = new BroadcastScheduleAdapter(
								schedulearray, BroadcastAty.this);
						lv.setAdapter(broadcastScheduleAdapter);
						ViewHeightBasedOnChildren.setListView(lv);
						}
						// Resets the outer scroll view so the newly loaded day starts at its top.
						scBroadScroll.scrollTo(0, 0);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping a day opens the first session of that day.
				ArrayList<ScheduleInfo> schedulearray = arrayList.get(
						position).getArraylist();
				// Returns early for a day without sessions, so get(0) never runs on an empty list.
				if (schedulearray == null || schedulearray.size() == 0) {
					return;
				}
				ScheduleInfo scheduleInfo = schedulearray.get(0);
				Intent intent = new Intent(BroadcastAty.this,
						BroadcastDetail.class);
				intent.putExtra("url", scheduleInfo.getUrl());
				startActivity(intent);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {

				// lv.getAdapter() returns the wrapper installed by addFooterView. With no header
				// rows, its positions match the session rows.
				ScheduleInfo scheduleInfo = (ScheduleInfo) lv.getAdapter()
						.getItem(position);
				Intent intent = new Intent(BroadcastAty.this,
						BroadcastDetail.class);
				intent.putExtra("url", scheduleInfo.getUrl());
				startActivity(intent);
			}
		});
	}
	/**
	 * 返回今天的index
	 * @return 返回的是今天的index 如果获取不到就返回-1
	 */
	private int getToadyIndex() {

		// The loop does not break, so the last date containing "index_" wins. For example, the
		// dates "a", "index_b" and "c" give 1, and no match gives -1.
		int setIndex = -1;
		for (int i = 0; i < arrayList.size(); i++) {
			String date = arrayList.get(i).getDate();
			if (date.contains("index_")) {

				setIndex = i;
			}
		}
		return setIndex;

	}

}
