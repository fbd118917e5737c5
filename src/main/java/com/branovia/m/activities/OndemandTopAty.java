/*
 * Shows a ranked list of courses fetched from the URL passed in the Intent.
 * OndemandCourseDetailAnalysis.doParse fills mInfo from the response, and updateViews turns each
 * course into a row with image, title, study count and rank number. A customised
 * SimpleAdapterPatched sets the text size from the rank, and tapping a row opens
 * OndemandCourseItemAty with that course's detail URL.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.analysis.OndemandCourseDetailAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandCourseDetailInfo;
import com.branovia.m.bean.OndemandListInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OndemandTopAty extends BaseActivity{
	
	public static final String URLADDR="com.branovia.m.OndemandTop.URL";
    @ViewInject(R.id.lv_ondemand_top) ListView lvTop;//列表控件.
    @ViewInject(R.id.generalaty_middle) TextView tvHeadertitle;//标题.
    
	private OndemandListInfo mInfo=new OndemandListInfo();
	ArrayList<Map<String,Object>> dataList=new ArrayList<Map<String,Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ondemand_top);
        ViewUtils.inject(this);
        
        tvHeadertitle.setText("排行榜");
        // The URL is read straight from the Intent. The list is built only when getResult runs.
        new CachedGetRequest(GxApplication.cache, this).send(getIntent().getStringExtra(URLADDR), new CachedGetRequest.CallBack() {
			@Override
			public void getResult(String result) {
				OndemandCourseDetailAnalysis.doParse(result, mInfo);
                updateViews();
			}
			@Override
			public void hasCache() {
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
		// Rebuilt from mInfo each time. Row i matches mInfo.getCourseDetail() index i, which the
		// click listener relies on.
		dataList.clear();
		// 装配数据
		for (int i = 0; i < mInfo.getCourseDetail().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("limage", mInfo.getCourseDetail().get(i).getLimage());
			map.put("title", mInfo.getCourseDetail().get(i).getTitle());
			map.put("watchnum", mInfo.getCourseDetail().get(i).getWatchnum()+" 人已学习");
			// Rank is 1-based. Row 0 shows 1, and when bound as text it becomes the string "1"
			// that setViewText checks.
			map.put("rank", i+1);
			dataList.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapterPatched adapter = new SimpleAdapterPatched(this, dataList,
				R.layout.ondemand_top_item, new String[] { "limage", "title","watchnum","rank" }, new int[] {
						R.id.iv_ondemand_top, R.id.iv_ondemand_top_title,R.id.tv_ondemand_top_watchnum,R.id.tv_ondemand_top_num}){
			@Override
			public void setViewText(TextView v, String text) {
				super.setViewText(v, text);
				if("1".equals(text))
			    	v.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
				else if("2".equals(text))
			    	v.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
				else if("3".equals(text))
			    	v.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
			    else if(isInteger(text))
			    	v.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
			    
				v.setText(text);
			}
			// Returns true only if Integer.parseInt accepts the whole string. "12" is true, while
			// "12a", null and a value beyond int range such as "99999999999" throw
			// NumberFormatException and give false.
			public boolean isInteger(String str) {
			    boolean isInt = false;
			    try {
			        Integer.parseInt(str);
			        isInt = true;
			    } catch (NumberFormatException e) {
			    }
			    return isInt;
			}
		};
		
		lvTop.setAdapter(adapter);//添加并且显示
		lvTop.setOnItemClickListener(listener);//添加点击
		
	}

	/**
	 * Created with the activity and attached in updateViews. The position indexes mInfo's course
	 * list, which is in the same order as dataList.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent=new Intent(OndemandTopAty.this,OndemandCourseItemAty.class);
        	// The key is written out in full here rather than taken from a constant. It must match
        	// the key that OndemandCourseItemAty reads.
        	intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mInfo.getCourseDetail().get(position).getDetailurl());
        	startActivity(intent);
		}
	};


}
