/*
 * Binds IndexInfo.Live entries to rows that show a status, time, title, tutor name and avatar. A
 * row's status string picks the text colors before the texts are filled. Recycled rows keep a
 * holder in their tag, but the five views are looked up again on every call. The holder also keeps
 * the status field's original colors so they can be restored.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.IndexInfo;
import com.branovia.m.utils.CutForCircleImage;

import java.util.ArrayList;

public class IndexLiveAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored by reference and read on every call.
	 */
	private ArrayList<IndexInfo.Live> arraylist;
	private LayoutInflater inflater;
	private Context context;

	public IndexLiveAdapter(Context context,
			ArrayList<IndexInfo.Live> arraylist) {
		this.context = context;
		this.arraylist = arraylist;
		inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			viewholder = new Viewholder();
			convertView = inflater.inflate(R.layout.indexliveadapter, null);
			convertView.setTag(viewholder);
		} else
			viewholder = (Viewholder) convertView.getTag();

		// Runs for new and recycled rows alike, so the holder fields always match the current
		// view.
		viewholder.tv_status_text = (TextView) convertView
				.findViewById(R.id.broadcastscheduladapter_status_text);
		viewholder.tv_time = (TextView) convertView
				.findViewById(R.id.broadcastscheduladapter_time);
		viewholder.tv_title = (TextView) convertView
				.findViewById(R.id.broadcastscheduladapter_title);
		viewholder.tv_tutorname = (TextView) convertView
				.findViewById(R.id.broadcastscheduladapter_tv_tutorname);
		viewholder.iv_avatar = (ImageView) convertView
				.findViewById(R.id.index_live_avatar);
		// The null check captures the colors only once, when the holder is new and no status color
		// has been set yet. Later calls on a recycled row keep that first value instead of a color
		// left by an earlier status.
		if (viewholder.status_default_colors == null)
			viewholder.status_default_colors = viewholder.tv_status_text.getTextColors();

		// A status matching no branch keeps the recycled row's previous colors; a null status
		// throws on equals.
		String status = arraylist.get(position).getStatus();
		// Ended sessions use muted fixed colors on all four text fields.
		if (status.equals("isend")) {
			viewholder.tv_time.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_title.setTextColor(Color.parseColor("#878787"));
			viewholder.tv_status_text.setTextColor(Color.parseColor("#878787"));
			viewholder.tv_tutorname.setTextColor(Color.parseColor("#878787"));
		} else if (status.equals("notbegin")) {
			// "notbegin" restores the status text color the layout first gave the view.
			viewholder.tv_status_text.setTextColor(viewholder.status_default_colors);
			viewholder.tv_time.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_tutorname.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_title.setTextColor(Color.parseColor("#454545"));
		} else if (status.equals("isbegin") || status.equals("enter")) {
			viewholder.tv_time.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_tutorname.setTextColor(Color.parseColor("#808080"));
			viewholder.tv_title.setTextColor(Color.parseColor("#454545"));
			viewholder.tv_status_text.setTextColor(Color.parseColor("#ff4500"));
		}
		viewholder.tv_status_text.setText(arraylist.get(position)
				.getStatus_text());
		viewholder.tv_time.setText(arraylist.get(position).getBeginend());
		viewholder.tv_title.setText(arraylist.get(position).getTitle());
		viewholder.tv_tutorname.setText(arraylist.get(position).getTutorname());

		// The tutor avatar loads through CutForCircleImage, with index_photo_bg as the
		// placeholder.
		CutForCircleImage.showImage(context, viewholder.iv_avatar, arraylist.get(position).getTutoravatar(), R.drawable.index_photo_bg, 10);
		
		
		return convertView;
	}

	/**
	 * One per inflated row, kept as its tag; status_default_colors stays null until the first
	 * getView on that row.
	 */
	class Viewholder {
		TextView tv_status_text;
		TextView tv_time;
		TextView tv_title;
		TextView tv_tutorname;
		ImageView iv_avatar;
		ColorStateList status_default_colors;
	}
}
