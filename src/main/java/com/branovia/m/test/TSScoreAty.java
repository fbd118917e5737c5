/*
 * Lets the user pick a target score. It loads the test definition from the saved URL through
 * TestPresenter, then shows the banner, the title and a grid of score options from
 * getScoreArrayList, each cell a rounded rectangle in the option's own color. Tapping a cell opens
 * TSLearnTimeAty and passes along the ID received from the previous screen, joined with the
 * option's id. A 123 coming back from that screen is handed on to this screen's caller before it
 * finishes, so the whole test flow closes together.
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

public class TSScoreAty extends BaseActivity implements TestPresenter.HttpCallBack{
	
	@ViewInject(R.id.testAty_iv_banner)
	ImageView iv_banner;
	@ViewInject(R.id.testAty_tv)
	TextView tv;
	@ViewInject(R.id.testAty_gv)
	MGridView gv;
	
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	
	private ArrayList<TestInfo.score> arrayList;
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
    /**
     * TestActivity passes this as the request code when it starts this screen, and checks for it
     * in its onActivityResult.
     */
    public static final int RequestCode = 2212;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testactivity);
		ViewUtils.inject(this);
		inflater = LayoutInflater.from(this);
		
		preferences = getSharedPreferences("TsUrl_mode", Context.MODE_PRIVATE);
		String url = preferences.getString("Ts_url", "");
		
		// The request starts inside create, before the callback below is set, so the result has to
		// arrive after setHttpCallBack.
		TestPresenter tsPresenter = TestPresenter.create(this,url);
		tsPresenter.setHttpCallBack(this);
	}
	@Override
	public void getIndexInfo(TestInfo testInfo) {
		mTestInfo = testInfo;
		if(mTestInfo != null){
			updateView();
		}
	}
	
	private void updateView(){

		tv_title.setText(mTestInfo.getTitle());
		tv.setText("我想要总分");
		imageLoader.displayImage(mTestInfo.getBanner(), iv_banner, options);
		arrayList = mTestInfo.getScoreArrayList();
		// The adapter and click listener are attached only when there is at least one option; an
		// empty list leaves the grid blank and untappable.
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
			// The eight radii are x/y pairs for the four corners, so each corner is rounded by 23
			// pixels, and the null inset means no inner shape is cut out.
			RoundRectShape rr = new RoundRectShape(outerR, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);
			// parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException for anything else, so a malformed bgcolor fails while this
			// row is drawn.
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
			Intent intent = new Intent(TSScoreAty.this, TSLearnTimeAty.class);
			// The new ID is the incoming one plus '|' plus the option id: for example, incoming 7
			// and option 3 give 7|3. If no ID extra came in, the prefix becomes the text null.
			intent.putExtra("ID", getIntent().getStringExtra("ID")+"|"+arrayList.get(position).getId());
			startActivityForResult(intent, TSLearnTimeAty.RequestCode);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 123 from the learn-time screen ends this screen; any other result keeps it open
		// for another choice.
		if(requestCode == TSLearnTimeAty.RequestCode){
			if(resultCode == 123){
				setResult(123);
				this.finish();
			}
		}
	}
}
