/*
 * Shows CouponInfo entries as rows of expiry, name and rebate. The three views are looked up once
 * per inflated row and kept in a holder in the row's tag, so recycled rows only get new text.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.CouponInfo;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CouponInfo> arraylist;
	/**
	 * Only an inflater is derived from the context; the context itself is not kept.
	 */
	public MyCouponAdapter(Context context, ArrayList<CouponInfo> arraylist)
	{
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
		Viewholder viewholder;
		if(convertView == null)
		{
			viewholder = new Viewholder();
			convertView = inflater.inflate(R.layout.mycouponadapter, null);
			viewholder.tv_expire = (TextView) convertView.findViewById(R.id.mycouponadapter_tv_expire);
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.mycouponadapter_tv_name);
			viewholder.tv_price = (TextView) convertView.findViewById(R.id.mycouponadapter_tv_price);
			convertView.setTag(viewholder);
		}
		else
		{
			viewholder = (Viewholder) convertView.getTag();
		}
		// The expiry value is shown with a fixed suffix appended after a space.
		viewholder.tv_expire.setText(arraylist.get(position).getExpire()+" 过期");
		viewholder.tv_name.setText(arraylist.get(position).getName());
		// The price field shows the coupon's rebate value.
		viewholder.tv_price.setText(arraylist.get(position).getRebate());
		return convertView;
	}
	
	class Viewholder {
		TextView tv_price;
		TextView tv_name;
		TextView tv_expire;
	}

}
