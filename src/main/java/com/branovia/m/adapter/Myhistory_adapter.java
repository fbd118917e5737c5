/*
 * Renders a viewing history in which a null element is a date header and any other element is a
 * course row. The same list goes to ArrayAdapter, so getItem and listobjects read the same
 * elements by position. Header rows are also disabled, so they cannot be selected or clicked.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.MyhistoryInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class Myhistory_adapter extends ArrayAdapter<MyhistoryInfo> {

	private LayoutInflater inflater;
	private List<MyhistoryInfo> listobjects;

	public Myhistory_adapter(Context context, List<MyhistoryInfo> objects) {
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
		this.listobjects = objects;
	}

	/**
	 * A null entry is a header, so it reports disabled. Real items defer to ArrayAdapter, which
	 * enables every row.
	 */
	@Override
	public boolean isEnabled(int position) {
		MyhistoryInfo item = getItem(position);
		return item == null ? false : super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		MyhistoryInfo item = getItem(position);
		// Header rows always show the fixed text "今天", whatever their position in the list.
		if (item == null) {
			view = inflater.inflate(R.layout.myhistory_adapter_timetag, null);
			TextView tv_timetag = (TextView) view
					.findViewById(R.id.myhistory_adapter_tv_timetag);
			tv_timetag.setText("今天");
		} else {
			// A fresh view is inflated on every call and convertView is never reused. Because of
			// this, the header and item layouts never get mixed up, at the cost of inflating each
			// row again as it scrolls into view.
			view = inflater.inflate(R.layout.myhistory_adapter, null);
			TextView tv_title = (TextView) view
					.findViewById(R.id.myhistoryaty_adapter_tv_curriculumname);
			TextView tv_percent = (TextView) view
					.findViewById(R.id.myhistoryaty_adapter_tv_percent);
			TextView tv_endtime = (TextView) view
					.findViewById(R.id.myhistoryaty_adapter_tv_leavetime);
			ImageView iv_icon = (ImageView) view
					.findViewById(R.id.myhistoryaty_adapter_typeicon);
			// listobjects is the same list given to super, so this reads the same element that
			// getItem returned above.
			tv_title.setText(listobjects.get(position).getTitle());
			tv_percent.setText(listobjects.get(position).getPercent());
			tv_endtime.setText(listobjects.get(position).getLeave_time());
			// 图片显示选项
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.showImageOnLoading(R.drawable.broadcast_loding_imag)
					.build();
			// 显示图片
			ImageLoader.getInstance().displayImage(
					listobjects.get(position).getSkillicon(), iv_icon, options);
		}
		return view;
	}

}
