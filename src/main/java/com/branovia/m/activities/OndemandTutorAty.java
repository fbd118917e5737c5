/*
 * Shows a list of tutors fetched from the URL in the intent's URLADDR extra, with the TITLE extra
 * as the header text. The cached GET request hands a document string to getResult, which parses it
 * into mInfo; updateViews then rebuilds the rows from mInfo. Tapping a row opens the detail screen
 * with that tutor's detail URL. The header's right button opens the skills screen under request
 * code 798, and onActivityResult may replace url and title before it fetches and rebuilds again;
 * url, title and mInfo carry state between these steps.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.analysis.OndemandTutorAnalysis;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.OndemandTutorInfo;
import com.branovia.m.utils.CutForCircleImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OndemandTutorAty extends BaseActivity {

	@ViewInject(R.id.generalaty_right)
	TextView tvHeadertitleRight;
	@ViewInject(R.id.generalaty_middle)
	TextView tvHeadertitle;
	@ViewInject(R.id.lv_ondemand_tutor)
	ListView lvTutor;

	/**
	 * The value of URLADDR is also the key the skills screen reads its input from and writes its
	 * chosen URL to, so onActivityResult reads this same string.
	 */
	public static final String URLADDR = "com.branovia.m.OndemandTutor.URL";
	public static final String TITLE = "com.branovia.m.OndemandTutor.TITLE";
	private String url = null;
	private String title = null;
	/**
	 * doParse fills this object in place, and it is reused across reloads. Row clicks and the
	 * header button read it at click time, not when the rows were built.
	 */
	private OndemandTutorInfo mInfo = new OndemandTutorInfo();

	/**
	 * Cleared at the start of each updateViews, so a reload replaces the rows instead of adding to
	 * them.
	 */
	private ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ondemand_tutor);
		ViewUtils.inject(this);
		url = getIntent().getStringExtra(URLADDR);
		title = getIntent().getStringExtra(TITLE);
		tvHeadertitleRight.setBackgroundResource(R.drawable.more_btn);
		new CachedGetRequest(GxApplication.cache, this).send(url,
				new CachedGetRequest.CallBack() {
					@Override
					public void requestFailed() {
					}

					@Override
					public void noCacheAndRequestFailed() {
						OndemandTutorAty.this.isCachedBase = true;
					}

					@Override
					public void hasCache() {
						OndemandTutorAty.this.isCachedBase = true;
					}// 啥刷新都不做

					@Override
					public void noCache() {
					}

					@Override
					public void getResult(String doc) {
						// updateViews must follow the parse, because the rows are copied from
						// mInfo only at that point.
						OndemandTutorAnalysis.doParse(doc, mInfo);
						updateViews();
					}
				});
	}

	private void updateViews() {
		tvHeadertitle.setText(title);
		dataList.clear();
		for (int i = 0; i < mInfo.getTutorItem().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", mInfo.getTutorItem().get(i).getImage());
			map.put("name", mInfo.getTutorItem().get(i).getName());
			map.put("description", mInfo.getTutorItem().get(i)
					.getDescription());
			map.put("tag", "擅长：" + mInfo.getTutorItem().get(i).getTag());
			dataList.add(map);
		}
		// The key array and the id array pair up by position: image to the picture, name to the
		// title, description to the detail, and tag to the tag view.
		SimpleAdapter adapter = new SimpleAdapter(this, dataList,
				R.layout.ondemand_tutor_item, // 绑定的Layout
				new String[] { "image", "name", "description", "tag" }, // 绑定的数据项
				new int[] { R.id.iv_ondemand_tutor,
						R.id.tv_ondemand_tutor_title,
						R.id.tv_ondemand_tutor_detail,
						R.id.tv_ondemand_tutor_tag }) {
			@Override
			public void setViewImage(ImageView v, String value) {
				// The default binding runs first. showImage then loads the value for the same
				// view, so its result is what stays shown.
				super.setViewImage(v, value);
				CutForCircleImage.showImage(OndemandTutorAty.this, v, value,
						400.0F);// 圆角并覆盖原来图片
			}
		};
		// The listener is a field initialised when the activity is constructed, so it is already
		// set by the time this runs.
		lvTutor.setAdapter(adapter);
		// 为ListView注册监听器
		lvTutor.setOnItemClickListener(listener);
		tvHeadertitleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(OndemandTutorAty.this,
						OndemandTutorSkillsAty.class);
				it.putExtra(OndemandTutorSkillsAty.INFO, mInfo.getSkills());
				// The request code must match the case in onActivityResult, or the returned choice
				// is ignored.
				startActivityForResult(it, 798);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 798 is handled; any other code leaves url, title and the list
		// unchanged.
		switch (requestCode) {
		case 798:

			// The skills screen returns an empty URL when it closes through Back or its header
			// button, so the current url and title are kept. A tapped skill returns that skill's
			// list URL and name instead. In both cases the fetch below still runs, so even closing
			// without a choice reloads the current list.
			if (!"".equals(data.getStringExtra("com.branovia.m.OndemandTutor.URL"))) {
				url = data.getStringExtra("com.branovia.m.OndemandTutor.URL");
				title = data.getStringExtra("com.branovia.m.OndemandTutor.TITLE");
			}

			// This uses the same callbacks as onCreate, except that here noCacheAndRequestFailed
			// leaves isCachedBase untouched.
			new CachedGetRequest(GxApplication.cache, this).send(url,
					new CachedGetRequest.CallBack() {
						@Override
						public void requestFailed() {
						}

						@Override
						public void noCacheAndRequestFailed() {

						}

						@Override
						public void hasCache() {
							OndemandTutorAty.this.isCachedBase = true;
						}// 啥刷新都不做

						@Override
						public void noCache() {

						}

						@Override
						public void getResult(String doc) {
							OndemandTutorAnalysis.doParse(doc, mInfo);
							updateViews();
						}
					});
		}

	}

	/**
	 * The position is used directly as an index into getTutorItem. This works because updateViews
	 * adds one row per item in the same order.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent it = new Intent(OndemandTutorAty.this,
					OndemandTutorDetailAty.class);
			it.putExtra(OndemandTutorDetailAty.URLADDR, mInfo.getTutorItem()
					.get(position).getDetail());
			startActivity(it);
		}
	};
}
