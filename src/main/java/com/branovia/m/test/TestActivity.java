/*
 * Entry screen of the test flow. It fetches the test definition from the saved URL through
 * TestPresenter and shows the banner, the title and a grid of destinations from getGotoArrayList,
 * each cell a rounded rectangle in the destination's own color. Tapping one starts TSScoreAty with
 * that destination's id as the ID extra. When that screen reports 123, this one passes 123 to its
 * own caller and finishes, closing the chain of test screens.
 */
package com.branovia.m.test;

import android.content.Context;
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
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements TestPresenter.HttpCallBack{
	
	@ViewInject(R.id.testAty_iv_banner)
	ImageView iv_banner;
	@ViewInject(R.id.testAty_tv)
	TextView tv;
	@ViewInject(R.id.testAty_gv)
	MGridView gv;
	
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	
	private ArrayList<TestInfo.Goto> arrayList;
	private TestInfo mTestInfo;
	private SharedPreferences preferences;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Banner images are cached in memory and on disk, and EXACTLY_STRETCHED scales them to fill
	 * the target size.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()  
    .cacheInMemory(true)  
    .cacheOnDisk(true)  
    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)   
    .build();//缓存到内存
    public static final int RequestCode = 2211;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testactivity);
		ViewUtils.inject(this);
		inflater = LayoutInflater.from(this);
		
		preferences = getSharedPreferences("TsUrl_mode", Context.MODE_PRIVATE);
		String url = preferences.getString("Ts_url", "");
		
		// The request begins inside create and setHttpCallBack follows, so the data has to come
		// back after that call to reach getIndexInfo.
		TestPresenter tsPresenter = TestPresenter.create(this,url);
		tsPresenter.setHttpCallBack(this);
	}
	@Override
	public void getIndexInfo(TestInfo testInfo) {
		mTestInfo = testInfo;
		// A null result leaves the banner, title and grid empty.
		if(mTestInfo != null){
			updateView();
		}
	}
	
	private void updateView(){

		tv_title.setText(mTestInfo.getTitle());
		tv.setText("我想去");
		imageLoader.displayImage(mTestInfo.getBanner(), iv_banner, options);
		arrayList = mTestInfo.getGotoArrayList();
		// An empty destination list gets no adapter or listener, so there is nothing to tap.
		if (arrayList.size() > 0) {
			gv.setAdapter(new MyGlAdapter());
			gv.setOnItemClickListener(new MyGlClick());
		}
	}
	
	private class MyGlAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView tv_name;
			LinearLayout ll_bg;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			// Only fresh rows are inflated; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.testaty_gv_adapter, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.testAty_tv_country);
			viewHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.testAty_ll_bg);
			viewHolder.tv_name.setText(arrayList.get(position).getName());
			
			//设置圆角
			float[] outerR = new float[] { 23, 23, 23, 23, 23, 23, 23, 23 };
			// The eight radii are x/y pairs for the four corners, giving each corner a radius of
			// 23 pixels with no inner cutout.
			RoundRectShape rr = new RoundRectShape(outerR, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);
			// parseColor throws IllegalArgumentException when bgcolor is not a form such as
			// #RRGGBB or #AARRGGBB, so a bad value fails while the row is drawn.
			drawable.getPaint().setColor(Color.parseColor(arrayList.get(position).getBgcolor()));
			viewHolder.ll_bg.setBackgroundDrawable(drawable);
			return convertView;
		}
	}
	
	//点击事件
	private class MyGlClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(TestActivity.this, TSScoreAty.class);
			// Only the destination id is sent here; TSScoreAty later adds the chosen score id
			// after a '|'.
			intent.putExtra("ID", arrayList.get(position).getId());
			 startActivityForResult(intent, TSScoreAty.RequestCode);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, or other result codes, leave this screen open.
		if(requestCode == TSScoreAty.RequestCode){
			if(resultCode == 123){
				setResult(123);
				this.finish();
			}
		}
	}
}
