/*
 * Shows a list of entries loaded from a fixed endpoint and opens ScriptureAnalysisAty for the
 * tapped one. onCreate builds an SAPresenter, makes it the list's item-click listener and calls
 * getNetworkData. Its getResult callback parses the JSON into the presenter's mInfo and posts
 * NETWORK_COMPLETE to mHandler, which turns each entry into a map for SimpleAdapterPatched. A tap
 * posts OPEN_SA_ACTIVITY carrying the entry's url, and the handler starts the next screen with it.
 * The handler receives the very same mInfo list object, which each parse clears and refills.
 */
package com.branovia.m.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SAHomePageAty extends BaseActivity {

	private TextView tvGeneraMiddle;
	private ListView lvSAHomePage;
	private LinearLayout llSAHomePageMain;
	private SAPresenter mPresenter;

	/**
	 * Message codes for mHandler: one delivers the parsed entries, the other the url of a tapped
	 * entry.
	 */
	public static final int NETWORK_COMPLETE = 1;
	public static final int OPEN_SA_ACTIVITY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_sahomepage);
		mPresenter =  new SAPresenter(this);
		llSAHomePageMain = (LinearLayout) findViewById(R.id.ll_sa_home_page_main);
		tvGeneraMiddle = (TextView) findViewById(R.id.generalaty_middle);
		findViewById(R.id.generalaty_main).setBackgroundColor(Color.parseColor("#f0f0f0"));
		
		tvGeneraMiddle.setText("解析");
		lvSAHomePage = (ListView) findViewById(R.id.lv_sa_home_page);
		// Positions from the presenter's clicks index mInfo directly, since this list has no
		// header view.
		lvSAHomePage.setOnItemClickListener(mPresenter);
		
		mPresenter.getNetworkData();
	}
	
	/**
	 * Created during activity construction, so the Handler binds to the main thread's looper and
	 * both messages are handled where views may be touched.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case NETWORK_COMPLETE:
				
				// Unchecked cast; obj is the presenter's mInfo list, set in onReceiveResult.
				ArrayList<SAHomePageInfo> mInfo = (ArrayList<SAHomePageInfo>) message.obj;
				initList(mInfo);
				break;
				
			case OPEN_SA_ACTIVITY:
				Intent intent = new Intent(SAHomePageAty.this,ScriptureAnalysisAty.class);
				// Only obj is read here; the id that onItemClick puts into arg1 is not used.
				intent.putExtra("com.branovia.m.activities.ScriptureAnalysisAty", (String)message.obj);
				startActivity(intent);
				break;
			default:
				break;
			}
			
			return true;
		}
	});
	
	private void initList(ArrayList<SAHomePageInfo> mInfo) {
		// The map keys must match the from array below, which pairs icon, name and message with
		// the three item views in that order.
		ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
		for(int i = 0; i < mInfo.size(); i++){
			HashMap<String, String > map = new HashMap<String, String>();
			map.put("icon", mInfo.get(i).icon);
			map.put("name", mInfo.get(i).name);
			map.put("message", mInfo.get(i).message);
			dataList.add(map);
		}
		
		SimpleAdapterPatched adapter = new SimpleAdapterPatched(this, dataList, R.layout.item_sahomepage,
				new String[]{"icon", "name", "message"},
				new int[]{R.id.iv_item_sa_home, R.id.tv_item_sa_home_title, R.id.tv_item_sa_home_comm});
				
		lvSAHomePage.setAdapter(adapter);
	}
	
	
	class SAHomePageInfo{
		public String icon;
		public int id;
		public String name;
		public String message;
		public String url;
	}
	
	class SAPresenter implements AdapterView.OnItemClickListener{
		
		/**
		 * One list reused across loads; parseJSONResult clears it first.
		 */
		private ArrayList<SAHomePageInfo> mInfo = new ArrayList<SAHomePageInfo>();
		private Activity mContext;
		
		SAPresenter(Activity context){
			mContext = context;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			Message msg = mHandler.obtainMessage(OPEN_SA_ACTIVITY);
			msg.obj = mInfo.get(i).url;
			msg.arg1 = mInfo.get(i).id;
			msg.sendToTarget();
		}
		
		/**
		 * 接口返回结果回调
		 * 
		 * a>解析数据
		 * b>发送消息
		 * @param result
		 */
		
		private void onReceiveResult(String result) {
			parseJSONResult(result);
			// Posted even when parsing failed, so the list shows whatever entries were parsed
			// before the error, possibly none.
			Message mNetworkCompleteMsg = mHandler.obtainMessage(NETWORK_COMPLETE);
			mNetworkCompleteMsg.obj = mInfo;
			mNetworkCompleteMsg.sendToTarget();
		}

		/**
		 * 解析JSON格式
		 * @param result
		 */
		private void parseJSONResult(String result) {
			
			SAHomePageInfo info = null;

			try {
				// Cleared before parsing so that a repeated response replaces the entries instead
				// of adding to them.
				mInfo.clear();
				JSONObject obj = new JSONObject(result);

				JSONArray itemsArr = obj.getJSONArray("items");

				for (int i = 0; i < itemsArr.length(); i++) {
					info = new SAHomePageInfo();
					JSONObject infoObj = itemsArr.getJSONObject(i);

					// Every field is required: a missing one throws and ends the loop, so later
					// items are dropped while earlier ones stay.
					info.icon = infoObj.getString("icon");
					info.id = infoObj.getInt("id");
					info.name = infoObj.getString("name");
					info.message = infoObj.getString("message");
					info.url = infoObj.getString("url");
					
					mInfo.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		public void getNetworkData(){
			// Only getResult acts; the empty failure and cache callbacks leave the list without an
			// adapter.
			new CachedGetRequest(GxApplication.cache, mContext).send("http://v.app.example/apimhp/books",
					new CachedGetRequest.CallBack() {
						@Override
						public void requestFailed() {	
						}
						@Override
						public void noCacheAndRequestFailed() {		
						}
						@Override
						public void noCache() {	
						}
						@Override
						public void hasCache() {
						}
						
						@Override
						public void getResult(String result) {	
							
							onReceiveResult(result);
							
						}
					});
		}
		
	}
}
