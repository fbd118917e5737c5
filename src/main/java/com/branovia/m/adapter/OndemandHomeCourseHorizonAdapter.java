/*
 * Fills a horizontal strip from maps with "skill", "imgurl", "imgurl2" and "color" keys. getView
 * chooses the plain or the selected look by comparing the position with the index stored by
 * setSelectItem. Icons are loaded through Universal Image Loader with memory and disk caching. To
 * change the selection, a caller calls setSelectItem and then notifyDataSetChanged.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.utils.RgbStringToIntColor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * 专家分组横条：每项一个图标和名称（skill）。选中的一项换成第二张图标（imgurl2），
 * 名称和下划线用该组的颜色（color）。
 */
public class OndemandHomeCourseHorizonAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Map<String, Object>> dataList;
	/**
	 * Starts at -1, which matches no position, so every item shows the plain look until a
	 * selection is made.
	 */
	private int selectItem = -1;
	/**
	 * All rows share these options. Caching lets an icon that is shown again after a selection
	 * change come from memory or disk instead of the network.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public OndemandHomeCourseHorizonAdapter(Context context, ArrayList<Map<String, Object>> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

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
			convertView = inflater.inflate(R.layout.item_hlv_ondemand_home_course, parent, false);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_hlv_ondemand_home_course);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_hlv_ondemand_home_course);
		View line = convertView.findViewById(R.id.v_hlv_ondemand_home_course);
		Map<String, Object> item = dataList.get(position);
		tv.setText((String) item.get("skill"));
		// Every property is set in both branches because a recycled view keeps whatever the last
		// item set. Example: with selectItem 1, item 1 loads imgurl2 in its own colour, while item
		// 0 loads imgurl in #666666 with the line hidden.
		if (position == selectItem) {
			ImageLoader.getInstance().displayImage((String) item.get("imgurl2"), iv, options);
			// The colour text is converted once and used for both the name and the underline.
			int color = RgbStringToIntColor.parse((String) item.get("color"));
			tv.setTextColor(color);
			line.setBackgroundColor(color);
			line.setVisibility(View.VISIBLE);
		} else {
			ImageLoader.getInstance().displayImage((String) item.get("imgurl"), iv, options);
			tv.setTextColor(Color.parseColor("#666666"));
			// INVISIBLE keeps the line's space, so an item has the same height whether or not it
			// is selected.
			line.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
