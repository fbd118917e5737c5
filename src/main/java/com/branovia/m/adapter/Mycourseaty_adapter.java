/*
 * Shows the user's purchased courses, one row per item with title, expiry time, progress percent
 * and a type icon. getView inflates a row only when no recycled view is given, caches the four
 * views in a holder set as the tag, and fills them from the item at that position. The icon is
 * loaded asynchronously by the shared ImageLoader, with memory and disk caching and a placeholder
 * while loading.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.MycourseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Mycourseaty_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<MycourseInfo> arraylist;

	public Mycourseaty_adapter(Context context,
			ArrayList<MycourseInfo> arraylist) {
		super();
		inflater = LayoutInflater.from(context);
		this.arraylist = arraylist;

	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewHolder;
		// A null convertView means no row is available to reuse, so one is inflated and its views
		// are looked up once. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			viewHolder = new viewHolder();
			convertView = inflater.inflate(R.layout.mycourseaty_adapter_layout,
					null);
			viewHolder.tv_curriculumname = (TextView) convertView
					.findViewById(R.id.mycourseaty_adapter_tv_curriculumname);
			viewHolder.tv_curriculumexpiretime = (TextView) convertView
					.findViewById(R.id.mycourseaty_adapter_tv_expiretime);
			viewHolder.tv_curriculumpercent = (TextView) convertView
					.findViewById(R.id.mycourseaty_adapter_tv_percent);
			viewHolder.iv_typeicon = (ImageView) convertView
					.findViewById(R.id.mycourseaty_adapter_typeicon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (viewHolder) convertView.getTag();
		}
		// All three text fields are set on every call, so a recycled row never shows the previous
		// item's text.
		viewHolder.tv_curriculumexpiretime.setText(arraylist.get(position)
				.getExpiretime());
		viewHolder.tv_curriculumname
				.setText(arraylist.get(position).getTitle());
		viewHolder.tv_curriculumpercent.setText(arraylist.get(position)
				.getPercent());
		// 图片显示选项
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.broadcast_loding_imag).build();
		// 显示图片
		ImageLoader.getInstance().displayImage(
				arraylist.get(position).getSkillicon(), viewHolder.iv_typeicon,
				options);
		// The image request is tied to the ImageView, so a recycled row gets the new item's icon,
		// with the placeholder shown until it loads.
		return convertView;
	}

	class viewHolder {
		TextView tv_curriculumname;
		TextView tv_curriculumexpiretime;
		TextView tv_curriculumpercent;
		ImageView iv_typeicon;
	}
}
