/*
 * Shows the on-demand category screen. It loads the course index through CachedGetRequest using
 * the application cache and parses it into a static OndemandInfo. The items are split into three
 * grids: indices 0–2, 3–5 and 6 onward. A tap maps the grid position back to the item index by
 * adding the row's starting offset, then picks the target activity from the item's type. When
 * there is no cache and the request fails, a no-network panel appears, and tapping it retries the
 * load.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatchedCircle;
import com.branovia.m.analysis.OndemandAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandInfo;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 点播分类界面
 */
public class OndemandAty extends BaseActivity {
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	@ViewInject(R.id.gv_ondemand_1)
	GridView gvOndemand1;
	@ViewInject(R.id.gv_ondemand_2)
	GridView gvOndemand2;
	@ViewInject(R.id.gv_ondemand_3)
	GridView gvOndemand3;
	@ViewInject(R.id.ll_no_network)
	LinearLayout llNoNetWork;

	/**
	 * Because this field is static, the parsed data is shared by all instances and outlives the
	 * activity; each new result overwrites it through doParse.
	 */
	private static OndemandInfo mInfo = new OndemandInfo();
	/**
	 * There is one backing list per grid row. All three are cleared and refilled on every result.
	 */
	ArrayList<Map<String, Object>> gvItem1List = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> gvItem2List = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> gvItem3List = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemandaty_layout);
		ViewUtils.inject(this); // must call this method
		tvHeadertitle.setText("分类");
		load();
	}

	private void load() {
		new CachedGetRequest(GxApplication.cache, this).send("http://api.example/api/courseindex", new CachedGetRequest.CallBack() {
			@Override
			public void hasCache() {
			}

			@Override
			public void noCache() {
			}

			@Override
			public void getResult(String result) {
				// Any result, including one that arrives after a retry, hides the no-network
				// panel.
				llNoNetWork.setVisibility(View.GONE);
				OndemandAnalysis.doParse(result, mInfo);
				updateViews();
			}

			@Override
			public void noCacheAndRequestFailed() {
				// 显示无网络
				llNoNetWork.setVisibility(View.VISIBLE);
				// Each tap on the panel starts a new load; the panel stays visible until a result
				// arrives.
				llNoNetWork.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						load();
					}
				});
			}

			@Override
			public void requestFailed() {
			}
		});
	}

	private void updateViews() {
		gvItem1List.clear();
		gvItem2List.clear();
		gvItem3List.clear();
		// With 8 items, for example, indices 0–2 go to row one, 3–5 to row two, and 6–7 to row
		// three.
		for (int idx = 0; idx < mInfo.getDataItem().size(); idx++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", mInfo.getDataItem().get(idx).getName());
			map.put("icon", mInfo.getDataItem().get(idx).getIcon());
			// The larger bound must be tested first; if idx > 2 were checked first, items 6 and up
			// would land in row two.
			if (idx > 5) { // 加第3行item
				gvItem3List.add(map);
			} else if (idx > 2) { // 加第2行item
				gvItem2List.add(map);
			} else { // 加第1行item
				gvItem1List.add(map);
			}
		}
		// 第一行
		SimpleAdapterPatchedCircle gridItemAdapter1 = new SimpleAdapterPatchedCircle(this, gvItem1List,
				R.layout.ondemand_item1, new String[] { "name", "icon" },
				new int[] { R.id.tv_ondemand_item1, R.id.iv_ondemand_item1 });
		gvOndemand1.setAdapter(gridItemAdapter1);
		// 第二行
		SimpleAdapterPatchedCircle gridItemAdapter2 = new SimpleAdapterPatchedCircle(this, gvItem2List,
				R.layout.ondemand_item2, new String[] { "name", "icon" },
				new int[] { R.id.tv_ondemand_item1, R.id.iv_ondemand_item1 });
		gvOndemand2.setAdapter(gridItemAdapter2);
		// 第三行
		SimpleAdapterPatchedCircle gridItemAdapter3 = new SimpleAdapterPatchedCircle(this, gvItem3List,
				R.layout.ondemand_item3, new String[] { "name", "icon" },
				new int[] { R.id.tv_ondemand_item1, R.id.iv_ondemand_item1 });
		gvOndemand3.setAdapter(gridItemAdapter3);

		// 修正第三行的高度
		ViewHeightBasedOnChildren.setGridViewAnotherHeight(gvOndemand3, 3, -DPU.dp2px(this, 90));

		// The offsets 0, 3 and 6 must match the split boundaries in the loop above. For example,
		// the second cell of row two maps to 3 + 1 = 4 in mInfo.
		gvOndemand1.setOnItemClickListener(new MyOnItemClickListener(0));
		gvOndemand2.setOnItemClickListener(new MyOnItemClickListener(3));
		gvOndemand3.setOnItemClickListener(new MyOnItemClickListener(6));
	}

	/**
	 * MyOnItemClickListener 传入每一行的index，然后在此保存， 在行相应的事件响应中，调用此保存的index计算出点击的项，
	 * 根据每项的类型，区别不同的aty启动
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * This is the index in mInfo of the row's first cell, added to the tapped position within
		 * the row.
		 */
		int pos = 0;

		public MyOnItemClickListener(int position) {
			pos = position;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is looked up in the shared static mInfo, so it reflects the most recently
			// parsed index.
			String type = mInfo.getDataItem().get(pos + position).getType();
			System.out.println(type);
			Intent intent = null;
			// Only the types "list", "top", "tutor" and "home" produce an intent; any other type
			// leaves it null.
			if ("list".equals(type)) {
				intent = new Intent(OndemandAty.this, OndemandCourseDetailAty.class);
				intent.putExtra(OndemandCourseDetailAty.URLADDR, mInfo.getDataItem().get(pos + position).getApi());
				intent.putExtra(OndemandCourseDetailAty.TITLE, mInfo.getDataItem().get(pos + position).getName());
			} else if ("top".equals(type)) {
				intent = new Intent(OndemandAty.this, OndemandTopAty.class);
				intent.putExtra("com.branovia.m.OndemandTop.URL", mInfo.getDataItem().get(pos + position).getApi());
			} else if ("tutor".equals(type)) {
				intent = new Intent(OndemandAty.this, OndemandTutorAty.class);
				intent.putExtra("com.branovia.m.OndemandTutor.URL", mInfo.getDataItem().get(pos + position).getApi());
				intent.putExtra("com.branovia.m.OndemandTutor.TITLE", mInfo.getDataItem().get(pos + position).getName());
			}else if ("home".equals(type)) {
				intent = new Intent(OndemandAty.this, OndemandHomeAty.class);
				intent.putExtra("com.branovia.m.OndemandHomeAty.URL", mInfo.getDataItem().get(pos + position).getApi());
				intent.putExtra("com.branovia.m.OndemandHomeAty.TITLE", mInfo.getDataItem().get(pos + position).getName());
			} 
			
			if (null != intent) {
				startActivity(intent);
			} else {
				// An unrecognised type is only logged, and no screen opens.
				System.out.println("OndemandAty：没有合适类型的aty可启动");
			}
		}

	}
}
