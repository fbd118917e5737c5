/*
 * Lists question types as numbered rows, each with a title, a count and an icon. The item's isbuy
 * flag decides whether the count and a next icon are shown, or a blank count and a lock icon.
 * Views are inflated only when no recycled row is offered, and a holder object rides along as the
 * view's tag.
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
import com.branovia.m.bean.ArticlesInfo;

import java.util.ArrayList;

public class QuestionTypesAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<ArticlesInfo> arrayList;

	public QuestionTypesAdapter(Context context,
			ArrayList<ArticlesInfo> arrayList) {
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
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.questiontypesadapter, null);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// These lookups run on every call, recycled rows included, so the holder's fields always
		// point into the view being filled.
		viewholder.tv_count = (TextView) convertView
				.findViewById(R.id.questionType_tv_count);
		viewholder.tv_num = (TextView) convertView
				.findViewById(R.id.questionTypeAdapter_tv_num);
		viewholder.tv_title = (TextView) convertView
				.findViewById(R.id.questionTypeAdapter_tv_title);
		viewholder.iv_lock = (ImageView) convertView
				.findViewById(R.id.questionType_iv_lock);

		// The number gets a trailing dot, so item 3 shows as "3.".
		viewholder.tv_num.setText(arrayList.get(position).getNumber() + ".");
		viewholder.tv_title.setText(arrayList.get(position).getTitle());
		// Only the string "1" counts as bought. Any other value, null included, hides the count
		// and shows the lock. Both branches set the count text, so a recycled row never keeps the
		// previous count.
		if ("1".equals(arrayList.get(position).getIsbuy())) {
			viewholder.tv_count.setText(arrayList.get(position).getCount());
			viewholder.iv_lock.setImageResource(R.drawable.sa_next_icon);
		} else {
			viewholder.tv_count.setText("");
			viewholder.iv_lock.setImageResource(R.drawable.sa_lock_icon);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_num, tv_title, tv_count;
		ImageView iv_lock;
	}
}
