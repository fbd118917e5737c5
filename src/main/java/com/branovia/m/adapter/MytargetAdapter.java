/*
 * Turns a list of TargetInfo into rows that show each item's content text. The adapter keeps the
 * caller's list rather than a copy, so adding to that list and then calling notifyDataSetChanged
 * shows the change.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.TargetInfo;

import java.util.ArrayList;

/**
 * 预设目标列表：每行一条目标文字
 */
public class MytargetAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<TargetInfo> arraylist;

	public MytargetAdapter(ArrayList<TargetInfo> arraylist, Context context) {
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
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is offered for reuse. The text is set every time
			// because a reused row holds an earlier item's text.
			convertView = inflater.inflate(R.layout.mytargetadapter, null);
		}
		TextView tv_content = (TextView) convertView.findViewById(R.id.mytargetadapter_tv);
		tv_content.setText(arraylist.get(position).getContent());
		return convertView;
	}
}
