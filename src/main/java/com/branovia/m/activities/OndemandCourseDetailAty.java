/*
 * Shows the courses of one category. OndemandAty passes the header title and the request URL in
 * the TITLE and URLADDR extras. The URL is fetched through CachedGetRequest, parsed by
 * OndemandCourseDetailAddTutorAvaAnalysis into mInfo, and turned into one map per course with six
 * display fields for the list. Tapping a course opens OndemandCourseItemAty with that course's
 * detail URL.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatchedCircle;
import com.branovia.m.analysis.OndemandCourseDetailAddTutorAvaAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandListInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OndemandCourseDetailAty extends BaseActivity {
	@ViewInject(R.id.lv_ondemand_course_detail)
	ListView lvCourseDetail;
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	/**
	 * These keys are public so that launching activities can use the same extra names.
	 */
	public static final String URLADDR = "com.branovia.m.OndemandCourseDetail.URL";
	public static final String TITLE = "com.branovia.m.OndemandCourseDetail.TITLE";

	@OnClick(R.id.iv_item_backward)
	public void backOnclick(View view) {
		finish();
	}

	private OndemandListInfo mInfo = new OndemandListInfo();
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_course_detail);
		ViewUtils.inject(this); // must call this method
		tvHeadertitle.setText(getIntent().getStringExtra(TITLE));
		new CachedGetRequest(GxApplication.cache, this).send(getIntent().getStringExtra(URLADDR),
				new CachedGetRequest.CallBack() {
					@Override
					public void hasCache() {
						// This sets the inherited isCachedBase flag when a cached copy exists;
						// nothing in this class reads it.
						isCachedBase = true;
					}

					@Override
					public void noCache() {
					}

					@Override
					public void getResult(String result) {
						OndemandCourseDetailAddTutorAvaAnalysis.doParse(result, mInfo);
						updateViews();
					}

					@Override
					public void noCacheAndRequestFailed() {
					}

					@Override
					public void requestFailed() {
					}
				});
	}

	private void updateViews() {
		// 数据列表
		dataList.clear();
		// Each course becomes one map whose keys match the adapter's from-array below. For
		// example, a watch count of 12 is shown as "12人学过".
		for (int idx = 0; idx < mInfo.getCourseDetail().size(); idx++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mInfo.getCourseDetail().get(idx).getTitle());
			map.put("desc", mInfo.getCourseDetail().get(idx).getDescription());
			map.put("image", mInfo.getCourseDetail().get(idx).getTutoravatar());
			map.put("identity", mInfo.getCourseDetail().get(idx).getTutoridentity());
			map.put("name", mInfo.getCourseDetail().get(idx).getTutorname());
			map.put("watchnum", mInfo.getCourseDetail().get(idx).getWatchnum() + "人学过");
			dataList.add(map);
		}

		// 列表底部留白
		View footerview = LayoutInflater.from(this).inflate(R.layout.course_detail_list_footer_margin, null);
		// Added once, before setAdapter, since older ListView versions reject footers added after an
		// adapter is set.
		if (lvCourseDetail.getFooterViewsCount() == 0) {
			// The footer is inflated on every update but added only when none exists, so repeated
			// results never stack footers; passing false makes it non-selectable, so tapping it
			// triggers no item click.
			lvCourseDetail.addFooterView(footerview, null, false);
		}

		SimpleAdapterPatchedCircle listItemAdapter = new SimpleAdapterPatchedCircle(this, dataList,
				R.layout.item_ondemand_home_course_lv,
				new String[] { "title", "desc", "image", "identity", "name", "watchnum" },
				new int[] { R.id.tv_item_ondemand_home_course_title, R.id.tv_item_ondemand_home_course_desc,
						R.id.iv_item_ondemand_home_course_gra, R.id.tv_item_ondemand_home_course_tutoriden,
						R.id.tv_item_ondemand_home_course_tutor, R.id.tv_item_ondemand_home_course_watch });

		// Every result builds a new adapter over the refilled dataList.
		lvCourseDetail.setAdapter(listItemAdapter);
		lvCourseDetail.setOnItemClickListener(listener);

	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent(OndemandCourseDetailAty.this, OndemandCourseItemAty.class);
			// The click position is used directly as the mInfo index; this holds because the list
			// has no header views and the trailing footer cannot be clicked.
			intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mInfo.getCourseDetail().get(arg2).getDetailurl());
			OndemandCourseDetailAty.this.startActivity(intent);
		}
	};
}
