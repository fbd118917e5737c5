/*
 * Shows an on-demand course screen with a horizontal strip of expert groups above a vertical
 * course list. onCreate sends two cached GET requests for the intent's URL. One reads the "expert"
 * array into expertsInfoList and builds the strip; the other parses course data into mInfo and
 * calls updateViews, which rebuilds both lists. Tapping an expert swaps apiurl for that expert's
 * api, moves selectitem and refetches through doContentMap, while tapping a course opens
 * OndemandCourseItemAty with its detail URL.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.OndemandHomeCourseHorizonAdapter;
import com.branovia.m.adapter.SimpleAdapterPatchedCircle;
import com.branovia.m.analysis.OndemandHomeCourseAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandHomeCourseDataItemInfo;
import com.branovia.m.bean.OndemandHomeCourseExpertItemInfo;
import com.branovia.m.bean.OndemandHomeCourseInfo;
import com.branovia.m.view.HorizontalListView;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//课程点播
public class OndemandHomeCourseAty extends BaseActivity{
	//传递过来的参数标签
	public static final String URLADDR = "com.branovia.m.OndemandHomeCourseAty.URL";
	/**
	 * Intent extra whose value becomes the header text, with a fixed suffix appended in onCreate.
	 */
	public static final String TITLE = "com.branovia.m.OndemandHomeCourseAty.TITLE";
	public static final String SELECTITEM = "com.branovia.m.OndemandHomeCourseAty.SELECTITEM";
	//控件相关
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	@ViewInject(R.id.lv_ondemand_home_course)
	ListView lvOndmandHomeCourse;
	@ViewInject(R.id.hlv_ondemand_home_course)
	HorizontalListView hlvOndemandHomeCourse;
	private OndemandHomeCourseInfo mInfo = new OndemandHomeCourseInfo();
	
	/**
	 * Index into expertsInfoList that the strip adapter highlights; it starts at the first expert
	 * and changes only on a strip tap.
	 */
	private int selectitem = 0; //当前选中的专家组位置
	/**
	 * URL of the course data currently shown. It starts as the intent's URL, is replaced by an
	 * expert's api on tap, and doContentMap reads it.
	 */
	private String apiurl;
	
	/**
	 * Map-form rows handed to the two adapters; each is cleared and refilled on every rebuild, so
	 * they follow their source lists position for position.
	 */
	ArrayList<Map<String,Object>> expertList = new ArrayList<Map<String,Object>>();
	ArrayList<Map<String,Object>> courseList = new ArrayList<Map<String,Object>>();
	/**
	 * Parsed expert entries; strip positions index straight into this list, which the strip click
	 * handler relies on.
	 */
	private ArrayList<OndemandHomeCourseExpertItemInfo> expertsInfoList = new ArrayList<OndemandHomeCourseExpertItemInfo>();
	
	private int scaleX;
	private int scaleY;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_home_course);
		ViewUtils.inject(this);
		
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE)+"课程点播");
	
		apiurl = getIntent().getStringExtra(URLADDR);
		//Get专家组信息,并初始化页面
		CachedGetRequest cr = new CachedGetRequest(GxApplication.cache, this);
		  cr.send(getIntent().getStringExtra(URLADDR), new CachedGetRequest.CallBack() {
		   @Override
		   public void noCache() {
		   }
		   @Override
		   public void requestFailed() {
		   }
		   @Override
		   public void hasCache() {
		    // Only this first request sets the inherited isCachedBase flag when a cached copy
		    // exists.
		    isCachedBase = true;
		   }
		   @Override
		   public void noCacheAndRequestFailed() {
		   }
		   @Override
		   public void getResult(final String result) {
		    try {
				JSONObject root = new JSONObject(result);
				// A missing "expert" key throws before the clear below, so the previous list
				// stays. A missing field in any entry throws midway and leaves only the entries
				// added before it.
				JSONArray arrExpert = root.getJSONArray("expert");
				
				expertsInfoList.clear();
				for (int i = 0; i<arrExpert.length(); ++i) {
					JSONObject experItem = arrExpert.getJSONObject(i);
					OndemandHomeCourseExpertItemInfo item = new OndemandHomeCourseExpertItemInfo();
					item.setName(experItem.getString("name"));
					item.setApi(experItem.getString("api"));
					item.setType(experItem.getString("type"));
					item.setActive(experItem.getString("active"));
					item.setImg(experItem.getString("img"));
					item.setImg2(experItem.getString("img2"));
					item.setColor(experItem.getString("color"));
					expertsInfoList.add(item);	
				}
				
				// An empty array hides the strip, and nothing in this class makes it visible
				// again.
				if(expertsInfoList.size() < 1){
					hlvOndemandHomeCourse.setVisibility(View.GONE);
				}else{
					freshForExpertsList(expertsInfoList);
				}
				
		    } catch (JSONException e) {
				e.printStackTrace();
				System.out.println("OndemandHome Course Aty: json error get experts");
			}
		   }
		  });
		 
		cr = new CachedGetRequest(GxApplication.cache, this);
		// The two requests finish in any order. If this one wins, updateViews builds the strip
		// from a still-empty expert list, and the expert callback rebuilds it later.
		cr.send(apiurl, new CachedGetRequest.CallBack() {
			@Override
			public void noCache() {
			}
			@Override
			public void requestFailed() {
			}
			@Override
			public void hasCache() {
			}
			@Override
			public void noCacheAndRequestFailed() {
			}
			@Override
			public void getResult(final String result) {
				OndemandHomeCourseAnalysis.doParse(result, mInfo);
				updateViews();
			}
		});
		
	}
	
	/**
	 * Fetches the current apiurl without the cache. Success parses into the same mInfo and
	 * rebuilds both lists; failure only logs, so the previous courses stay on screen.
	 */
	private void doContentMap() {
		HttpUtils_2 http = new HttpUtils_2(this);
		http.send(HttpRequest.HttpMethod.GET, apiurl, new RequestCallBack<String>(){
			public void onSuccess(ResponseInfo<String> responseInfo) {
				OndemandHomeCourseAnalysis.doParse(responseInfo.result, mInfo);
				updateViews();
			};
			public void onFailure(HttpException error, String msg) {
				//提示网络访问失败
				System.out.println("Ondemand Home Course: 网络请求失败！");
			};
		});
	}


	
	/**
	 * Rebuilds the strip with a new adapter and re-registers its click listener on every call. The
	 * parameter shadows the field, and every call here passes that same field.
	 */
	private void freshForExpertsList(final ArrayList<OndemandHomeCourseExpertItemInfo> expertsInfoList){
		expertList.clear();
		
		for(int i=0;i<expertsInfoList.size();i++){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("skill", expertsInfoList.get(i).getName());
			map.put("imgurl", expertsInfoList.get(i).getImg());
			map.put("imgurl2", expertsInfoList.get(i).getImg2());
			map.put("color", expertsInfoList.get(i).getColor());
			expertList.add(map);
		}
		
		OndemandHomeCourseHorizonAdapter expertAdapter = new OndemandHomeCourseHorizonAdapter(this, expertList);
		hlvOndemandHomeCourse.setAdapter(expertAdapter);
		int pos = hlvOndemandHomeCourse.getFirstVisiblePosition();
		expertAdapter.setSelectItem(selectitem);
		expertAdapter.notifyDataSetInvalidated();
		hlvOndemandHomeCourse.setSelection(pos); //恢复刷新前的滚动位置
		hlvOndemandHomeCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// apiurl and selectitem are set before the rebuild and the fetch, so the highlight
				// moves and doContentMap loads the new URL. For example, tapping position 2
				// highlights the third expert and loads its api.
				apiurl = expertsInfoList.get(position).getApi();
				selectitem = position;
				freshForExpertsList(expertsInfoList);
				doContentMap();
			}
			
		});
	}
	
	private void updateViews() {
			
		// The strip is rebuilt here too, so a course reload keeps the current selection
		// highlighted.
		freshForExpertsList(expertsInfoList);
		
		courseList.clear();
		for(int i=0;i<mInfo.getCourseItem().size();i++){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("title", mInfo.getCourseItem().get(i).getTitle());
			map.put("desc", mInfo.getCourseItem().get(i).getDescription());
			map.put("image", mInfo.getCourseItem().get(i).getTutoravatar());
			map.put("identity", mInfo.getCourseItem().get(i).getTutoridentity());
			map.put("name", mInfo.getCourseItem().get(i).getTutorname());
			// The count gets a fixed suffix, so 120 is shown as "120人学过".
			map.put("watchnum", mInfo.getCourseItem().get(i).getWatchnum()+"人学过");
			courseList.add(map);
		}
		// Keys and view ids pair by position: title, desc, image, identity, name and watchnum fill
		// the title, description, image, tutor identity, tutor name and watch count views.
		SimpleAdapterPatchedCircle courseAdapter = new SimpleAdapterPatchedCircle(this, courseList, R.layout.item_ondemand_home_course_lv, 
				new String[]{"title","desc","image","identity","name","watchnum"},
						new int[]{R.id.tv_item_ondemand_home_course_title,
									R.id.tv_item_ondemand_home_course_desc,
									R.id.iv_item_ondemand_home_course_gra,R.id.tv_item_ondemand_home_course_tutoriden
									,R.id.tv_item_ondemand_home_course_tutor, R.id.tv_item_ondemand_home_course_watch});
		lvOndmandHomeCourse.setAdapter(courseAdapter);
		lvOndmandHomeCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(OndemandHomeCourseAty.this, OndemandCourseItemAty.class);
				// The tapped position indexes mInfo's course items directly, because courseList
				// was filled from them in the same order.
				it.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mInfo.getCourseItem().get(position).getDetailurl());
				startActivity(it);
			}
			
		});
		
	}
}
