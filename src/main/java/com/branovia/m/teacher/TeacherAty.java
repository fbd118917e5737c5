/*
 * Shows the list of featured-teacher activities. It fetches the list JSON through a cached GET and
 * parses it with TeacherListAnalysis. The static publish flag from that same parse decides whether
 * the right header button appears, and the parsed items fill the list. A row opens
 * TeacherDetailAty with the item's detail URL and name, the footer opens ForecastAty, and the
 * header button opens TeacherSpeakerAty.
 */
package com.branovia.m.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.ForecastAty;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;

/**
 * @Description : 名师活动
 */
public class TeacherAty extends BaseActivity {
	@ViewInject(R.id.teacher_lv)
	ListView teacher_lv;
	@ViewInject(R.id.generalaty_right)
	TextView tv_right;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	/**
	 * Set in initView before the request is sent; the adapter uses it to inflate rows and
	 * recent-lesson entries.
	 */
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacheraty);
		ViewUtils.inject(this);

		initView();
	}

	private void initView() {
		tv_title.setText("名师");
		inflater = LayoutInflater.from(this);
		getDate();
		teacher_lv.setOnItemClickListener(new myItemClick());
		// 更多
		View footer = inflater.inflate(R.layout.lv_footerview, null);
		teacher_lv.addFooterView(footer);
		// The footer takes its own taps (myItemClick never receives its position): more articles.
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TeacherAty.this, ForecastAty.class));
			}
		});
	}

	/**
	 * Only getResult acts; the failure and cache-state callbacks are empty, so a failed request
	 * leaves the list without an adapter.
	 */
	private void getDate() {
		new CachedGetRequest(GxApplication.cache, this).send(
				"http://v.lessons.example/apiarticle/", new CachedGetRequest.CallBack() {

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
						ArrayList<TeacherListInfo> teacherArrayList = TeacherListAnalysis
								.getTeacherList(result);
						// getPublish returns a static value written during getTeacherList, so it
						// must be read after that call. A flag of "0" hides the button; anything
						// else, including null when the input was empty and no earlier parse set
						// it, shows "发布".
						if("0".equals(TeacherListAnalysis.getPublish())){
							tv_right.setVisibility(View.GONE);
						}else {
							tv_right.setText("发布");
							tv_right.setTextSize(16);
						}
						
						// getTeacherList returns null for an empty response and may return an
						// empty list. In both cases no adapter is set and the list stays as it
						// was.
						if (teacherArrayList != null
								&& teacherArrayList.size() > 0) {
							teacher_lv.setAdapter(new myAdapter(teacherArrayList));
						}
					}
				});
	}

	/**
	 * Injected click handler for the right header text, which the publish flag can hide.
	 */
	@OnClick(R.id.generalaty_right)
	public void rightOnclick(View view) {
		Intent intent = new Intent(TeacherAty.this, TeacherSpeakerAty.class);
		startActivity(intent);
	}

	// 点击
	private class myItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getAdapter() returns the ListView's footer-wrapping adapter. With no header views,
			// its positions match myAdapter's list indices.
			TeacherListInfo teacherListInfo = (TeacherListInfo) teacher_lv
					.getAdapter().getItem(position);
			Intent intent = new Intent(TeacherAty.this, TeacherDetailAty.class);
			intent.putExtra(TeacherDetailAty.URL, teacherListInfo.getDetailurl());
			intent.putExtra(TeacherDetailAty.TITLE, teacherListInfo.getName());
			startActivity(intent);
		}

	}

	/**
	 * Holds the parsed list passed in; positions index straight into it.
	 */
	private class myAdapter extends BaseAdapter {
		ArrayList<TeacherListInfo> arrayList;

		public myAdapter(ArrayList<TeacherListInfo> arrayList) {
			this.arrayList = arrayList;
		}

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
			// The row id is the position itself, which is enough because rows are never reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new viewHolder();
				convertView = inflater.inflate(R.layout.teacher_llview, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (viewHolder) convertView.getTag();
			}
			// The lookups run on every bind, so the holder only carries references and saves no
			// findViewById calls.
			viewHolder.tv_tutorTitle = (TextView) convertView
					.findViewById(R.id.teacher_tutorTitle);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.teacher_title);
			viewHolder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.teacher_avatar);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.teacher_ll_content);
			// Loads the tutor avatar with a placeholder drawable; 200 is passed straight through
			// to CutForCircleImage.
			CutForCircleImage.showImage(TeacherAty.this,
					viewHolder.iv_avatar, arrayList.get(position).getTutoravatar(),R.drawable.avart_load_photo,200);
			viewHolder.tv_title.setText(arrayList.get(position).getName());

			// Shows the tutor name and title joined by a full-width comma, for example "Name
			// ，Title".
			viewHolder.tv_tutorTitle.setText(arrayList.get(position).getTutorname()+" ，"+arrayList.get(position).getTutortitle());
			// A recycled row still holds the previous item's recent entries; clearing them first
			// keeps rows from piling up entries across scrolls.
			viewHolder.linearLayout.removeAllViews();
			// 加载最近上课的数据
			ArrayList<TeacherListInfo.recently> recentlyArrayList = arrayList.get(position)
					.getRecentlyArrayList();
			if (recentlyArrayList.size() > 0) {
				for (int i = 0; i < recentlyArrayList.size(); i++) {
					// Each recent entry inflates a new child view on every bind.
					View recentlyView = inflater.inflate(
							R.layout.teacherrecentlyview, null);
					TextView tv_title = (TextView) recentlyView
							.findViewById(R.id.teacher_recently_title);
					TextView tv_cTime = (TextView) recentlyView
							.findViewById(R.id.teacher_recently_ctime);
					tv_title.setText(recentlyArrayList.get(i).getTitle());
					tv_cTime.setText(recentlyArrayList.get(i).getCtime());
					viewHolder.linearLayout.addView(recentlyView);
				}
			}
			return convertView;
		}

		class viewHolder {
			TextView tv_title;
			TextView tv_tutorTitle;
			ImageView iv_avatar;
			LinearLayout linearLayout;
		}

	}

}
