/*
 * Shows one tutor's detail page: the name in the header, a round portrait, a description, a
 * viewpoint, lists of courses and live recordings, and a grid of coloured tag chips. onCreate
 * fetches the URL passed under URLADDR through the cached GET request; getResult parses the
 * document into mInfo, and updateViews rebinds every section from it. A list row opens
 * OndemandCourseItemAty with that row's detail URL. A tag chip opens OndemandTutorAty with the
 * tag's list URL and name, and a row there can lead back to this screen, so the two screens can
 * chain into each other.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.analysis.OndemandTutorDetailAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandTutorDetailInfo;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.RgbStringToIntColor;
import com.branovia.m.utils.ViewHeightBasedOnChildren;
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

public class OndemandTutorDetailAty extends BaseActivity {

	@ViewInject(R.id.iv_ondemand_tutor_detail)
	ImageView ivOndemand;
	@ViewInject(R.id.tv_ondemand_tutor_detail_des)
	TextView tvOndemandDes;
	@ViewInject(R.id.tv_ondemand_tutor_detail_viewpoint)
	TextView tvOndemandViewpoint;
	@ViewInject(R.id.gv_ondemand_tutor_detail_skill)
	GridView gvOndemandTag;
	@ViewInject(R.id.lv_ondemand_coursedata)
	ListView lvOndemandCourseDetail;
	/**
	 * ListView lvOndemandLiverecord: bound by ViewUtils.inject in onCreate, like the views above.
	 */
	@ViewInject(R.id.lv_ondemand_liverecord)
	ListView lvOndemandLiverecord;

	/**
	 * Set by OndemandTutorAty when one of its rows is tapped.
	 */
	public static final String URLADDR = "com.branovia.m.OndemandTutorDetailAty.URL";
	/**
	 * Filled in place by OndemandTutorDetailAnalysis.doParse. Every section and click handler
	 * reads from it.
	 */
	private OndemandTutorDetailInfo mInfo = new OndemandTutorDetailInfo();

	/**
	 * There is one row list per adapter. updateViews clears each one before refilling it, so a
	 * repeated result does not duplicate rows.
	 */
	private ArrayList<Map<String, Object>> courseDataList = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> liveRecordDataList = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> tagDataList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_tutor_detail);
		ViewUtils.inject(this);

		// The URL is read from the intent when the request is sent. Only getResult changes the
		// views; the other callbacks at most set isCachedBase.
		new CachedGetRequest(GxApplication.cache, this).send(
				getIntent().getStringExtra(URLADDR),
				new CachedGetRequest.CallBack() {
					@Override
					public void requestFailed() {
					}

					@Override
					public void noCacheAndRequestFailed() {

					}

					@Override
					public void hasCache() {
						OndemandTutorDetailAty.this.isCachedBase = true;
					}// 啥刷新都不做

					@Override
					public void noCache() {

					}

					@Override
					public void getResult(String doc) {
						// The parse must finish before updateViews, since every section is copied
						// from mInfo.
						OndemandTutorDetailAnalysis.doParse(doc, mInfo);
						updateViews();
					}
				});
	}

	/*
	 * 不带缓存在下载内容
	 */
	private void doContentMap() {
		new HttpUtils_2(this).send(HttpRequest.HttpMethod.GET,
				getIntent().getStringExtra(URLADDR),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						OndemandTutorDetailAnalysis.doParse(
								responseInfo.result, mInfo);
						updateViews();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("OndemandTutor: 网络请求失败！");
					}
				});
	}

	private void updateViews() {
		((TextView) findViewById(R.id.generalaty_middle)).setText(mInfo.getName());
		CutForCircleImage.showImage(this,ivOndemand,
				mInfo.getImage(),400.0F);

		// Three leading spaces act as an indent for the description text.
		tvOndemandDes.setText("   " + mInfo.getDescription());
		tvOndemandViewpoint.setText(mInfo.getViewpoint());

		courseDataList.clear();
		for (int i = 0; i < mInfo.getCoursedata().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mInfo.getCoursedata().get(i).getTitle());
			// The watch count gets a fixed text suffix. For example, a count of 12 shows as 12
			// followed by that suffix.
			map.put("watchnum", mInfo.getCoursedata().get(i).getWatchnum()
					+ " 人已学习");
			courseDataList.add(map);
		}
		// With zero course rows, the course heading block is hidden, so no empty section shows.
		if(courseDataList.size()<1)findViewById(R.id.ll_ondemand_coursedata_t).setVisibility(View.GONE);
		SimpleAdapterPatched courseAdapter = new SimpleAdapterPatched(this,
				courseDataList, R.layout.ondemand_tutor_detail_coursedata_item,
				new String[] { "title", "watchnum" }, new int[] {
						R.id.ondemand_tutor_detail_item_1,
						R.id.ondemand_tutor_detail_item_2 });
		lvOndemandCourseDetail.setAdapter(courseAdapter);
		// This is called only after setAdapter, so it works from the new rows rather than the old
		// ones.
		ViewHeightBasedOnChildren.setListView(lvOndemandCourseDetail);

		lvOndemandCourseDetail
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent it = new Intent(OndemandTutorDetailAty.this,
								OndemandCourseItemAty.class);
						// The row position indexes getCoursedata directly, which matches the order
						// courseDataList was built in.
						it.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mInfo
								.getCoursedata().get(position).getDetailurl());
						startActivity(it);
					}
				});

		liveRecordDataList.clear();
		for (int i = 0; i < mInfo.getLiverecord().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mInfo.getLiverecord().get(i).getTitle());
			map.put("watchnum", mInfo.getLiverecord().get(i).getWatchnum()
					+ " 人已学习");
			liveRecordDataList.add(map);
		}
		// With zero live-record rows, the live-record heading block is hidden in the same way as
		// the course section.
		if(liveRecordDataList.size()<1)findViewById(R.id.ll_ondemand_liverecord_t).setVisibility(View.GONE);
		// This reuses the course row layout and the same key-to-id mapping, so both lists look
		// alike.
		SimpleAdapterPatched liveRecordAdapter = new SimpleAdapterPatched(
				this, liveRecordDataList,
				R.layout.ondemand_tutor_detail_coursedata_item, new String[] {
						"title", "watchnum" }, new int[] {
						R.id.ondemand_tutor_detail_item_1,
						R.id.ondemand_tutor_detail_item_2 });
		lvOndemandLiverecord.setAdapter(liveRecordAdapter);
		ViewHeightBasedOnChildren.setListView(lvOndemandLiverecord);

		lvOndemandLiverecord
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent it = new Intent(OndemandTutorDetailAty.this,
								OndemandCourseItemAty.class);
						it.putExtra("com.branovia.m.OndemandCourseItemAty.URL", mInfo
								.getLiverecord().get(position).getDetailurl());
						startActivity(it);
					}
				});

		tagDataList.clear();
		for (int i = 0; i < mInfo.getTags().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The colour string goes under bg, which is bound to an ImageView. SimpleAdapter
			// therefore passes it to the setViewImage override below instead of setting text.
			map.put("bg", mInfo.getTags().get(i).getColor());
			map.put("text", mInfo.getTags().get(i).getName());
			tagDataList.add(map);
		}
		SimpleAdapter tagAdapter = new SimpleAdapter(this, tagDataList,
				R.layout.ondemand_tutor_detail_griditem, new String[] { "bg",
						"text" }, new int[] { R.id.iv_ondemand_tutor_detail_bg,
						R.id.tv_ondemand_tutor_detail_tag })

		{

			@Override
			public void setViewImage(ImageView v, String value) {
				// After the default binding, an oval filled with the parsed colour becomes the
				// background, which turns each tag into a coloured circle.
				super.setViewImage(v, value);
				ShapeDrawable shapeDrawable = new ShapeDrawable(
						new OvalShape());
				shapeDrawable.getPaint().setColor(RgbStringToIntColor.parse(value));
				v.setBackgroundDrawable(shapeDrawable);
			}
		};
		// The adapter, the sizing call and the click handler are set only when there is at least
		// one tag. With no tags, the grid is left as it was.
		if(tagDataList.size()>0){
		gvOndemandTag.setAdapter(tagAdapter);
		// The last argument converts 17 dp to pixels. For example, at density 2.0 this passes
		// 34.0, and at 3.0 it passes 51.0.
		ViewHeightBasedOnChildren.setGridViewAnotherHeight(gvOndemandTag, 5,
				getResources().getDisplayMetrics().density * 17);
		gvOndemandTag
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent it = new Intent(OndemandTutorDetailAty.this,
								OndemandTutorAty.class);
						// This opens a fresh tutor list for the tag, using the tag's name as the
						// list title.
						it.putExtra(OndemandTutorAty.URLADDR, mInfo.getTags()
								.get(position).getListurl());
						it.putExtra(OndemandTutorAty.TITLE, mInfo.getTags()
								.get(position).getName());
						startActivity(it);
					}
				});
		}
		// The page scrolls back to its top after the sections are rebuilt, so a reload shows the
		// content from the start.
		findViewById(R.id.main_scroll).scrollTo(0, 0);
	}

}
