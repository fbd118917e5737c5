/*
 * Binds a list of ScheduleInfo items to list rows, reusing recycled rows through a holder kept in
 * each row's tag. For every row, getView reads the item's status string and picks text colors for
 * the four text fields. It then fills those fields from the item's status text, begin-end time,
 * title and tutor name. The holder keeps the status field's colors from inflation, so a recycled
 * row can get them back.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.ScheduleInfo;

import java.util.ArrayList;

public class BroadcastScheduleAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored by reference, and getCount and getView read it on every call.
	 */
	private ArrayList<ScheduleInfo> arraylist;
	private LayoutInflater inflater;
	private Context context;
	public BroadcastScheduleAdapter(ArrayList<ScheduleInfo> arraylist, Context context )
	{
		this.arraylist = arraylist;
		inflater = LayoutInflater.from(context);
		this.context = context;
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
		Viewholder viewholder;
		if(convertView == null)
		{
			viewholder = new Viewholder();
			convertView = inflater.inflate(R.layout.broadcastscheduladapter, null);
			viewholder.tv_status_text = (TextView) convertView.findViewById(R.id.broadcastscheduladapter_status_text);
			// Captured once per inflated row, before any status color is applied, so it holds the
			// layout's own color state list for the status field.
			viewholder.status_text_colors = viewholder.tv_status_text.getTextColors();
			viewholder.tv_time = (TextView) convertView.findViewById(R.id.broadcastscheduladapter_time);
			viewholder.tv_title = (TextView) convertView.findViewById(R.id.broadcastscheduladapter_title);
			viewholder.tv_tutorname = (TextView) convertView.findViewById(R.id.broadcastscheduladapter_tv_tutorname);
			convertView.setTag(viewholder);
		}
		else
		{
			viewholder = (Viewholder) convertView.getTag();
		}
		// A status matching none of the branches below leaves the colors the recycled row last
		// had; a null status throws on equals.
		String status = arraylist.get(position).getStatus();
		if(status.equals("isend"))
		{
			// Ended sessions give all four fields the same fixed color.
			viewholder.tv_time.setTextColor(Color.parseColor("#99000000"));
			viewholder.tv_title.setTextColor(Color.parseColor("#99000000"));
			viewholder.tv_status_text.setTextColor(Color.parseColor("#99000000"));
			viewholder.tv_tutorname.setTextColor(Color.parseColor("#99000000"));
		}
		else if(status.equals("notbegin"))
		{
			// "notbegin" restores the status text color that the layout gave the row.
			viewholder.tv_status_text.setTextColor(viewholder.status_text_colors);
			viewholder.tv_time.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_tutorname.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_title.setTextColor(Color.parseColor("#454545"));
		}
		else if(status.equals("isbegin")||status.equals("enter"))
		{
			// "isbegin" and "enter" share one scheme: the same time, tutor and title colors as
			// "notbegin", plus a distinct status color.
			viewholder.tv_time.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_tutorname.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_title.setTextColor(Color.parseColor("#454545"));
			viewholder.tv_status_text.setTextColor(Color.parseColor("#ff4500"));
		}
		// Text is set for every status after the colors, so rows with an unmatched status still
		// show current data.
		viewholder.tv_status_text.setText(arraylist.get(position).getStatus_text());
		viewholder.tv_time.setText(arraylist.get(position).getBeginend());
		viewholder.tv_title.setText(arraylist.get(position).getTitle());
		viewholder.tv_tutorname.setText(arraylist.get(position).getTutorname());
		return convertView;
	}

	/**
	 * One holder per inflated row, stored as the row's tag, so findViewById runs only when a row
	 * is first inflated.
	 */
	class Viewholder {
		TextView tv_status_text;
		ColorStateList status_text_colors;
		TextView tv_time;
		TextView tv_title;
		TextView tv_tutorname;
	}
}
