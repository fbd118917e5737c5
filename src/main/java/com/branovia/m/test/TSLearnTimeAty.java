/*
 * Lets the user pick a study-time option for a test. On creation it reads a saved URL from the
 * "TsUrl_mode" preferences and passes it to TestPresenter, which delivers a TestInfo through
 * getIndexInfo. The title, banner and a grid of time options with coloured rounded backgrounds are
 * filled from that object. Tapping an option stores a combined id in the application and opens
 * TSRuleAty for a result. A result code of 123 from that screen is passed back up and this screen
 * closes.
 */
package com.branovia.m.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class TSLearnTimeAty extends Activity implements TestPresenter.HttpCallBack {
	private GxApplication application;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	private LayoutInflater inflater;
	@ViewInject(R.id.testAty_tv)
	TextView tv;
	@ViewInject(R.id.testAty_gv)
	MGridView gv;
	@ViewInject(R.id.testAty_iv_banner)
	ImageView iv_banner;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	private ArrayList<TestInfo.time> arrayList;
	private TestInfo mTestInfo;
	private SharedPreferences preferences;
	public static final int RequestCode = 2213;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testactivity);
		ViewUtils.inject(this);
		application = (GxApplication) getApplicationContext();
		inflater = LayoutInflater.from(this);
		preferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
		// Falls back to an empty string when no URL has been saved.
		String url = preferences.getString("Ts_url", "");
		TestPresenter testPresenter = TestPresenter.create(this, url);
		// The presenter lives only in this local variable, and getIndexInfo is the only path by
		// which data reaches the screen.
		testPresenter.setHttpCallBack(this);

	}

	@Override
	public void getIndexInfo(TestInfo testInfo) {
		mTestInfo = testInfo;
		// A null TestInfo leaves the screen as it was laid out, with no title, banner or grid.
		if (mTestInfo != null) {
			updateView();
		}
	}

	private void updateView() {
		tv.setText("我可以学习的时间");
		tv_title.setText(mTestInfo.getTitle());
		imageLoader.displayImage(mTestInfo.getBanner(), iv_banner, options);
		arrayList = mTestInfo.getTimeArrayList();
		// With no time options, no adapter or click listener is set, so the grid stays empty.
		if (arrayList.size() > 0) {
			gv.setAdapter(new MyGlAdapter());
			gv.setOnItemClickListener(new MyGlClick());
		}
	}

	private class MyGlAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = arrayList.size();
			return count;
		}

		@Override
		public Object getItem(int position) {

			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.testaty_gv_adapter, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.testAty_tv_country);
			viewHolder.ll_bg = (LinearLayout) convertView
					.findViewById(R.id.testAty_ll_bg);

			viewHolder.tv_name.setText(arrayList.get(position).getName());
			// 圆角背景，颜色取自数据
			float r = 23;
			// The eight values are the x and y radii of the four corners, giving every corner the
			// same 23-pixel rounding.
			float[] outerR = new float[] { r, r, r, r, r, r, r, r };
			RoundRectShape rr = new RoundRectShape(outerR, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);

			// Color.parseColor throws IllegalArgumentException unless bgcolor is a parseable
			// colour string such as "#RRGGBB" or "#AARRGGBB".
			drawable.getPaint().setColor(
					Color.parseColor(arrayList.get(position).getBgcolor()));
			viewHolder.ll_bg.setBackgroundDrawable(drawable);

			return convertView;
		}

		class ViewHolder {
			TextView tv_name;
			LinearLayout ll_bg;
		}
	}

	private class MyGlClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(TSLearnTimeAty.this, TSRuleAty.class);
			String str = getIntent().getStringExtra("ID") + "|"
					+ arrayList.get(position).getId();
			// Joins the launch intent's "ID" extra and the tapped option's id with "|"; for
			// example, "5" and "2" give "5|2". A missing extra yields "null|2".
			application.setTSAhead(getIntent().getStringExtra("ID") + "|"
					+ arrayList.get(position).getId());
			startActivityForResult(intent, TSRuleAty.RequestCode);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a 123 result from the rule screen propagates upward. Any other result leaves this
		// screen open.
		if (requestCode == TSRuleAty.RequestCode && resultCode == 123) {
			setResult(123);
			finish();

		}

	}
}
