/*
 * Shows one offline course category: a grid of category names on top and, below it, the list of
 * classes fetched for the selected category. onCreate reads the category names, their URLs, the
 * selected index, the first URL and a phone number from the Intent, then calls doContentMap.
 * doContentMap fetches the selected URL through CachedGetRequest and fills mInfo, and the callback
 * then calls updateViews to rebuild both views. Tapping a grid cell changes url and class_pos and
 * fetches again. Tapping a class opens OndemandHomeOfflineClassAty with that class's URL.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandHomeOfflineAtyInfo;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandHomeOfflineAty extends BaseActivity{
	
	public static final String JSONSTRCLASS="com.branovia.m.OndemandHomeOfflineAty.JSONSTRCLASS";
	public static final String JSONSTRCLASSURL="com.branovia.m.OndemandHomeOfflineAty.JSONSTRCLASSURL";
	public static final String CLASSESPOS="com.branovia.m.OndemandHomeOfflineAty.CLASSESPOS";
	public static final String URLADDR="com.branovia.m.OndemandHomeOfflineAty.URL";
	public static final String PHONENUM="com.branovia.m.OndemandHomeOfflineAty.PHONENUM";
	public static final String TITLE="com.branovia.m.OndemandHomeOfflineAty.TITLE";
	@ViewInject(R.id.ondemand_home_grid) MGridView grid;
	@ViewInject(R.id.scv_ondemand_home_offline) ScrollView scvOndmeandHomeOffline;//顶部置顶.
	@ViewInject(R.id.tv_ondemand_home_offline_call) TextView tvOndemandHomeOfflineCall;//电话.
	@ViewInject(R.id.ll_no_class) LinearLayout llNoClass;
	@ViewInject(R.id.ll_telephone) LinearLayout llTelephone;
	@ViewInject(R.id.tv_telephone_num) TextView tvTelephoneNum;
	/**
	 * Parallel to classurls: index i in the grid is the name shown for the URL at classurls index
	 * i. Both lists are replaced in onCreate and must come from the caller, since
	 * getStringArrayListExtra returns null when the extra is absent.
	 */
	ArrayList<String>  classtypes=new ArrayList<String>();
	ArrayList<String> classurls=new ArrayList<String>();
	private String phoneNum,url;
	/**
	 * Index of the highlighted grid cell. It is also the index into classtypes for the title
	 * passed to the class detail screen.
	 */
	private int class_pos;
    @ViewInject(R.id.lv_ondemand_home_offline) ListView lvOndemandHomeOffline;//列表控件.
    @ViewInject(R.id.generalaty_middle) TextView tvHeadertitle;//标题.
    OndemandHomeOfflineAtyInfo mInfo=new OndemandHomeOfflineAtyInfo();//数据
    ArrayList<Map<String,Object>> dataList=new ArrayList<Map<String,Object>>();//适配器用
    GridAdapter gridAdapter=new GridAdapter();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ondemand_home_offline);
        ViewUtils.inject(this);
		// The GridAdapter reads classtypes, and the grid click handler reads classurls by
		// position, so classurls needs at least as many entries as classtypes.
		classtypes = getIntent().getStringArrayListExtra(JSONSTRCLASS);
		classurls = getIntent().getStringArrayListExtra(JSONSTRCLASSURL);
		// Defaults to 0, so the first category is highlighted when the caller sends no position.
		class_pos = getIntent().getIntExtra(CLASSESPOS, 0);
		url = getIntent().getStringExtra(URLADDR);
		phoneNum = getIntent().getStringExtra(PHONENUM);
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE));
		// Only url is fetched here. The grid and list stay empty until the request's getResult
		// callback runs updateViews.
		doContentMap();
	}
	/**
	 * 获得数据
	 */
	private void doContentMap() {
		new CachedGetRequest(GxApplication.cache, this).send(url,
				new CachedGetRequest.CallBack() {
					@Override
					public void getResult(String result) {
						try {
							// Cleared first so that switching category replaces the old classes
							// instead of adding to them.
							mInfo.getClassItem().clear();
							JSONArray classarr=new JSONArray(result);
							for(int i=0;i<classarr.length();i++){
								OndemandHomeOfflineAtyInfo.Item item=new OndemandHomeOfflineAtyInfo.Item();
								// Each element must be an object holding all four string fields. A
								// missing field throws JSONException, which ends the loop and
								// keeps only the items already added.
								JSONObject jsonItem=(JSONObject) classarr.get(i);
								item.setClassname(jsonItem.getString("classname"));
								item.setRemain(jsonItem.getString("remain"));
								item.setBeginend(jsonItem.getString("beginend"));
								item.setUrl(jsonItem.getString("url"));
								mInfo.getClassItem().add(item);
							}
						} catch (JSONException e) {
							System.out.println("Ondemand Home Offline Aty json 错误");
							e.printStackTrace();
						}
						// Runs even after a parse error, so the screen shows whatever items were
						// parsed, or the empty-state panel if there were none.
						updateViews();
					}
					@Override
					public void hasCache() {
						// isCachedBase comes from BaseActivity. The other callbacks do nothing, so
						// on a failed request without a cached copy the views are not updated.
						isCachedBase = true;
					}
					@Override
					public void noCacheAndRequestFailed() {
					}
					@Override
					public void noCache() {
					}
					@Override
					public void requestFailed() {
					}
				});
	}
	private void updateViews() {
		// Scrolls back to the top after each reload, including when the user switches category.
		scvOndmeandHomeOffline.smoothScrollTo(0, 0);
		tvOndemandHomeOfflineCall.setText("免费咨询："+phoneNum);
		tvOndemandHomeOfflineCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
				startActivity(intent);
			}
		});
		// The adapter and all listeners are set again on every reload. Each call replaces the
		// previous ones, so they do not pile up.
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes classtypes, which is what GridAdapter shows, and also
				// classurls.
				url=classurls.get(position);
				class_pos=position;
				// Redraws the grid so the highlight moves to the new class_pos before the next
				// fetch finishes.
				gridAdapter.notifyDataSetInvalidated();
				doContentMap();
			}
		});
		// Rebuilt from mInfo each time. The keys must match the from-array of the SimpleAdapter
		// below.
		dataList.clear();
		// 装配数据
		for (int i = 0; i < mInfo.getClassItem().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mInfo.getClassItem().get(i).getClassname());
			map.put("time", mInfo.getClassItem().get(i).getBeginend());
			map.put("remain", "仅剩"+mInfo.getClassItem().get(i).getRemain()+"席");
			dataList.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter adapter = new SimpleAdapter(this, dataList,
				R.layout.item_ondemand_home_offline, new String[] { "title", "time", "remain" }, new int[] { R.id.title, R.id.time, R.id.remain});
		lvOndemandHomeOffline.setAdapter(adapter);//添加并且显示
		com.branovia.m.utils.ViewHeightBasedOnChildren.setListView(lvOndemandHomeOffline);
		lvOndemandHomeOffline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(OndemandHomeOfflineAty.this,OndemandHomeOfflineClassAty.class);
				intent.putExtra(OndemandHomeOfflineClassAty.URLADDR, mInfo.getClassItem().get(position).getUrl());
				// The title is the selected category name, not the class name, so it follows
				// class_pos at the moment of the tap.
				intent.putExtra(OndemandHomeOfflineClassAty.TITLE, classtypes.get(class_pos));
				startActivity(intent);
			}
		});
		// With no classes, the empty panel shows the phone number and a second tap-to-call target.
		// Otherwise the panel is hidden so it does not linger from an earlier category.
		if(mInfo.getClassItem().size() == 0){
			llNoClass.setVisibility(View.VISIBLE);
			tvTelephoneNum.setText(phoneNum);
			llTelephone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
					startActivity(intent);
				}
			});
		}else{
			llNoClass.setVisibility(View.GONE);
		}
	}
	/**
	 * Draws one cell per category name. Each cell gets a text colour by position, and only the
	 * cell at class_pos gets a tinted background.
	 */
	class GridAdapter extends BaseAdapter{
		TextView tvMain;
		@Override
		public int getCount() {
			return classtypes.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cell's TextView is stored as the view tag, so a recycled convertView reuses it
			// without calling findViewById again.
			if (convertView == null) {
				tvMain = new TextView(OndemandHomeOfflineAty.this);
				convertView = getLayoutInflater().inflate(R.layout.item_ondemand_home_grid, null);
				tvMain = (TextView) convertView.findViewById(R.id.type);
				convertView.setTag(tvMain);
			} else {
				tvMain = (TextView) convertView.getTag();
			}
			String str = classtypes.get(position);
			tvMain.setText(str);
			// Positions 0–5 each have a fixed text colour. From position 6 on, the colours repeat.
			switch (position % 6) {
			case 0:
				tvMain.setTextColor(0xFF4DD432);
				break;
			case 1:
				tvMain.setTextColor(0xFFFFB400);
				break;
			case 2:
				tvMain.setTextColor(0xFF3AC6D3);
				break;
			case 3:
				tvMain.setTextColor(0xFF8399FE);
				break;
			case 4:
				tvMain.setTextColor(0xFFFC76A9);
				break;
			case 5:
				tvMain.setTextColor(0xFFFF855C);
				break;

			default:
				tvMain.setTextColor(0xFFFFFFFF);
				break;
			}

			// The tint depends on the exact position, not on position % 6. A selected cell at
			// position 7 goes to the default case and gets the same white background as unselected
			// cells.
			if (class_pos == position) {
				switch (class_pos) {
				case 0:
					tvMain.setBackgroundColor(0xFFF6FEF3);
					break;
				case 1:
					tvMain.setBackgroundColor(0xFFFFF6E5);
					break;
				case 2:
					tvMain.setBackgroundColor(0xFFEAFEFF);
					break;
				case 3:
					tvMain.setBackgroundColor(0xFFF0F2FF);
					break;
				case 4:
					tvMain.setBackgroundColor(0xFFFFE4ED);
					break;
				case 5:
					tvMain.setBackgroundColor(0xFFFFEBE4);
					break;
				default:
					tvMain.setBackgroundColor(0xFFFFFFFF);
					break;
				}

			} else {

				// Unselected cells are reset to white explicitly, because a recycled view may
				// still carry the tint from a cell that was selected earlier.
				tvMain.setBackgroundColor(0xFFFFFFFF);

			}
			return convertView;
		}
	}
}
