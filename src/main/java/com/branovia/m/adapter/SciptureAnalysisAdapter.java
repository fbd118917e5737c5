/*
 * Shows a list of ChaptersInfo with one chapter name per row. It keeps the caller's list, so later
 * changes appear after notifyDataSetChanged.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.ChaptersInfo;

import java.util.ArrayList;

/**
 * 真经解析的章节列表：每行一个章节名
 */
public class SciptureAnalysisAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ChaptersInfo> arraylist;

	public SciptureAnalysisAdapter(Context context, ArrayList<ChaptersInfo> arraylist) {
		inflater = LayoutInflater.from(context);
		this.arraylist = arraylist;
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public ChaptersInfo getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled row is given. The name below is rewritten
			// every time because a reused row still shows an earlier chapter.
			convertView = inflater.inflate(R.layout.scriptureanalysis_lvlayout, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.scriptureanalysis_lv_tv_name);
		tv_name.setText(arraylist.get(position).getName());
		return convertView;
	}
}
