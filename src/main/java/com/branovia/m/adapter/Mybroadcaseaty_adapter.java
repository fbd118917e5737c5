/*
 * Backs a list of broadcast entries, with rows that show a title, a begin-end time and a status
 * label. getView inflates a row only when no recycled view is offered. It caches the row's three
 * text views in a holder kept as the view's tag, then fills them from the item at that position,
 * and the item's status picks the label's background.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.MybroadcastInfo;

import java.util.ArrayList;

public class Mybroadcaseaty_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<MybroadcastInfo> arrayList;

	public Mybroadcaseaty_adapter(Context context,
			ArrayList<MybroadcastInfo> arrayList) {
		super();
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new viewHolder();
			convertView = inflater.inflate(
					R.layout.mybroadcaseaty_adapter_layout, null);
			viewHolder.tv_curriculumname = (TextView) convertView
					.findViewById(R.id.broadcase_adapter_tv_curriculumname);
			viewHolder.tv_curriculumtime = (TextView) convertView
					.findViewById(R.id.broadcase_adapter_tv_curriculumtime);
			viewHolder.tv_text = (TextView) convertView
					.findViewById(R.id.broadcase_adapter_tv_text);

			// Storing the holder as the tag lets the else branch reuse these lookups on recycled
			// rows instead of searching the view tree again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (viewHolder) convertView.getTag();
		}
		// Only "isbegin" or "enter" gets the red background, and any other value, null included,
		// gets gray. Both branches set a background, so a recycled row never keeps the previous
		// item's colour.
		String status = arrayList.get(position).getStatus();
		if ("isbegin".equals(status) || "enter".equals(status)) {
			viewHolder.tv_text.setBackgroundResource(R.drawable.broadcase_btn_red);
		} else {
			viewHolder.tv_text.setBackgroundResource(R.drawable.broadcase_btn_gray);
		}
		viewHolder.tv_curriculumname
				.setText(arrayList.get(position).getTitle());
		viewHolder.tv_curriculumtime.setText(arrayList.get(position)
				.getBeginend());
		viewHolder.tv_text.setText(arrayList.get(position).getStatus_text());
		return convertView;
	}

	class viewHolder {
		TextView tv_curriculumname;
		TextView tv_curriculumtime;
		TextView tv_text;
	}

}
