/*
 * Fills a list view with favourited courses, each row showing a title, progress, a watch count and
 * a remote type icon. getView reuses recycled rows through a holder stored in the view tag, and
 * the icon loads asynchronously through the Universal Image Loader singleton. The list passed in
 * is held by reference, so delCollect changes the caller's list as well before the view refreshes.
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
import com.branovia.m.bean.MyfavInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Mycollectaty_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<MyfavInfo> arraylist;
	private Context context;

	public Mycollectaty_adapter(Context context, ArrayList<MyfavInfo> arraylist) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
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

	/**
	 * Removes the entry at the index and calls notifyDataSetChanged so the list redraws. An index
	 * outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.remove, and later entries
	 * shift down one place, so any positions held elsewhere no longer match.
	 */
	public void delCollect(int postion) {
		arraylist.remove(postion);
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.mycollectaty_adapte_layout,
					null);
			viewHolder.tv_curriculumname = (TextView) convertView
					.findViewById(R.id.mycollectaty_adapter_tv_curriculumname);
			viewHolder.tv_curriculumprogress = (TextView) convertView
					.findViewById(R.id.mycollectaty_adapter_tv_progress);
			viewHolder.tv_curriculumwatchnum = (TextView) convertView
					.findViewById(R.id.mycollectaty_adapter_tv_watchnum);
			viewHolder.iv_typeimage = (ImageView) convertView
					.findViewById(R.id.mycollectaty_adapter_typeicon);
			// Keeping the holder as the tag lets recycled rows skip the four findViewById calls in
			// the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (viewHolder) convertView.getTag();
		}
		viewHolder.tv_curriculumname
				.setText(arraylist.get(position).getTitle());
		viewHolder.tv_curriculumprogress.setText(arraylist.get(position)
				.getPercent());
		// The count is joined to a fixed suffix, so a watch number of 12 shows as "12 人学过".
		viewHolder.tv_curriculumwatchnum.setText(arraylist.get(position)
				.getWatchnum() + " 人学过");
		// 图片显示选项
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.broadcast_loding_imag).build();
		// 显示图片
		ImageLoader.getInstance()
				.displayImage(arraylist.get(position).getSkillicon(),
						viewHolder.iv_typeimage, options);
		// The icon may still be loading when the row is returned. The placeholder drawable shows
		// until the image arrives from the memory cache, the disk cache or its URL, and it is then
		// stretched to the view's exact size.
		return convertView;
	}

	class viewHolder {
		TextView tv_curriculumname;
		TextView tv_curriculumprogress;
		TextView tv_curriculumwatchnum;
		ImageView iv_typeimage;

	}
}
