/*
 * Shows a course's lessons from maps with "title" and "duration" keys, and marks the row whose
 * index was given to setSelectItem. setSelectItem only stores the index, so a caller must also
 * call notifyDataSetChanged for the rows to redraw.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 课程的课时列表：标题和时长，正在播放的一项高亮
 */
public class OndemandCourseItemAtyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Map<String, Object>> dataList;
	private int selectItem = -1;

	public OndemandCourseItemAtyAdapter(Context context, ArrayList<Map<String, Object>> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	/**
	 * The row being played; -1 marks none.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ondemand_course_item_aty_item, null);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.ondemand_course_item_aty_item1);
		TextView tv_duration = (TextView) convertView.findViewById(R.id.ondemand_course_item_aty_item2);
		View line = convertView.findViewById(R.id.ondemand_course_item_line);
		// String.valueOf turns a missing key into the text "null" instead of throwing, and turns a
		// number into its decimal text.
		tv_title.setText(String.valueOf(dataList.get(position).get("title")));
		tv_duration.setText(String.valueOf(dataList.get(position).get("duration")));
		// Colour and line are set for both states because rows are recycled; otherwise a reused
		// row that was once marked would stay green. Example: after setSelectItem(2), row 2 gets
		// #5bc924 and a visible line, and every other row gets #333333.
		boolean selected = position == selectItem;
		int color = selected ? Color.parseColor("#5bc924") : Color.parseColor("#333333");
		tv_title.setTextColor(color);
		tv_duration.setTextColor(color);
		// INVISIBLE rather than GONE keeps the line's space, so row height does not change when
		// the mark moves.
		line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
