/*
 * Shows the detail of a single offline class. onCreate sets the header title from the Intent, then
 * fetches the class URL through CachedGetRequest. The callback copies the class fields into string
 * fields and turns the "info" array into title/content rows in dataList. updateViews then writes
 * these into labelled text views and a list, and makes the price image start a phone call to the
 * class's mobile number.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandHomeOfflineClassAty extends BaseActivity{
	
	/**
	 * Callers must put the class URL under this exact key. OndemandHomeOfflineAty does so by using
	 * this constant.
	 */
	public static final String URLADDR="com.branovia.m.OndemandHomeLiveSech.URL";
	public static final String TITLE="com.branovia.m.OndemandHomeOfflineClassAty.TITLE";
	private String sClassName,sBeginend,sRemain,sStudynum,sStudyTime,sPlace,
	sMeatitial,sPrice,sAdapt,sTrait,mPhoneNum;
    @ViewInject(R.id.tv_classname) TextView tvClassName;//课程名称
    @ViewInject(R.id.tv_beginend) TextView tvBeginend;//开课时间
    @ViewInject(R.id.tv_remain) TextView tvRemain;//剩余座位
    @ViewInject(R.id.tv_studynum) TextView tvStudyNum;//每班限制人数
    @ViewInject(R.id.tv_studytime) TextView tvStudyTime;//课时
    @ViewInject(R.id.tv_place) TextView tvPlace;//上课地点
    @ViewInject(R.id.tv_meatetial) TextView tvMeatetial;//课程材料
    @ViewInject(R.id.tv_price) TextView tvPrice;//课程价格
    @ViewInject(R.id.sv_ondemand_home_offline) ScrollView svOndemandHomeOffline;//scrollview中第一行往上置顶.
    @ViewInject(R.id.lv_ondemand_home_class) ListView lvOndemandHomeClass;//ListView容器
    @ViewInject(R.id.generalaty_middle) TextView tvHeadertitle;//Header title
    @ViewInject(R.id.iv_price) ImageView ivPrice;//联系电话
	/**
	 * Rows for the info list. Each map holds "title" and "content", the keys that updateViews
	 * binds to tv_title and tv_content.
	 */
	private ArrayList<HashMap<String,Object>> dataList=new ArrayList<HashMap<String,Object>>();//适配器用
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_home_offline_class);
		ViewUtils.inject(this);
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE));//header-title has setted.
		// The whole screen comes from this single URL.
		String url=getIntent().getStringExtra(URLADDR);//get url of class-content.
		new CachedGetRequest(GxApplication.cache, this).send(url,new CachedGetRequest.CallBack() {
			@Override
			public void getResult(String result) {
				try {
					// The fields are read in order, and a missing one throws JSONException. Fields
					// after it keep their earlier values, which are null on the first load, and
					// string concatenation shows those as the text "null".
					JSONObject obj=new JSONObject(result);
					sClassName=obj.getString("classname");
					sBeginend=obj.getString("beginend");
					sRemain=obj.getString("remain");
					sStudynum=obj.getString("studynum");
					sStudyTime=obj.getString("studytime");
					sPlace=obj.getString("place");
					sMeatitial=obj.getString("meaterial");
					sPrice=obj.getString("price");
					mPhoneNum=obj.getString("mobile");
					JSONArray infoarr=obj.getJSONArray("info");
					// Cleared just before refilling, so a repeated callback replaces the rows. If
					// parsing fails before this line, the old rows are kept.
					dataList.clear();
					for(int i=0;i<infoarr.length();i++){
						HashMap<String,Object> map=new HashMap<String,Object>();
						JSONObject item=infoarr.getJSONObject(i);
						map.put("title", item.getString("title"));
						map.put("content",item.getString("content"));
						dataList.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("Ondemand Home OfflineClass: JSON ERROR.");
				}
				// Called even after a JSON error, so partial data is still shown.
				updateViews();
			}
			@Override
			public void hasCache() {
				// Only a result triggers updateViews. The failure callbacks leave the views as
				// they are.
				isCachedBase=true;
			}
			@Override
			public void noCacheAndRequestFailed() {}
			@Override
			public void noCache() {}
			@Override
			public void requestFailed() {}
		});
	}
	private void updateViews() {
		// Each value gets a fixed label prefix or unit suffix, for example the price is shown as
		// the number followed by a per-person suffix.
		tvClassName.setText(sClassName);
		tvBeginend.setText("上课时间:"+sBeginend);
		tvStudyNum.setText("每班限制"+sStudynum+"人，");
		tvRemain.setText("仅剩"+sRemain+"席位");
		tvStudyTime.setText("课时："+sStudyTime);
		tvPlace.setText("上课地点："+sPlace);
		tvMeatetial.setText("课程材料："+sMeatitial);
		tvPrice.setText(sPrice+"元/人");
		// Scrolls back to the top once the content is filled.
		svOndemandHomeOffline.smoothScrollTo(0, 0);
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.item_ondemand_home_offline_class, 
				new String[] {"title","content"},new int[] {R.id.tv_title, R.id.tv_content });
		lvOndemandHomeClass.setAdapter(adapter);
		// Called after setAdapter, so it works with the list that holds the new rows.
		com.branovia.m.utils.ViewHeightBasedOnChildren.setListView(lvOndemandHomeClass);
		ivPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the number parsed from "mobile" at tap time. If parsing failed before that
				// field, the number is "null".
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mPhoneNum));
				startActivity(intent);
			}
		});
	}
	
	
}
