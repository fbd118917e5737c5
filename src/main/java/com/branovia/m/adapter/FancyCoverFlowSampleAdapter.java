/*
 * Feeds a cover flow with one square tile per ScheduleListInfo day. Each tile shows the first
 * schedule's time, title and chapter over a circle background. The constructor walks the list once
 * and stores a background drawable on each item, and getCoverFlowItem later applies it. Tiles are
 * CustomViewGroup instances built in code and reused when the cover flow hands one back. Each tile
 * also records its texts in fields that its getters expose.
 */
package com.branovia.m.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.bean.ScheduleInfo;
import com.branovia.m.bean.ScheduleListInfo;
import com.branovia.m.view.FancyCoverFlow;
import com.branovia.m.view.FancyCoverFlowAdapter;

import java.util.ArrayList;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {

	private Context context;
	private ArrayList<ScheduleListInfo> arraylist;
	
	/**
	 * Writes a background id into every item of the passed list, so the caller's objects are
	 * changed before the list is stored.
	 */
	public FancyCoverFlowSampleAdapter(ArrayList<ScheduleListInfo> arraylist,Context context) {
		this.context = context;
		// Example with dates [a, index_b, c, d]: a keeps circle1_blue, index_b gets circle, and on
		// the next pass bgcolor equals circle, so c and d get circle1_green. A later "index_" date
		// gets circle again, and the item after it green.
		int bgcolor = R.drawable.circle1_blue;
		for(int i =0 ;i<arraylist.size();i++)
		{
			if(bgcolor == R.drawable.circle)
			{
				bgcolor = R.drawable.circle1_green;
			}
			if(arraylist.get(i).getDate().contains("index_"))
			{
				bgcolor = R.drawable.circle;
			}
			arraylist.get(i).setBgcolor(bgcolor);
		}
		
		this.arraylist = arraylist;
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public ScheduleListInfo getItem(int i) {
		return arraylist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
		CustomViewGroup customView;

		// New tiles get a fixed 115 dp square as cover-flow layout params; reused tiles keep the
		// params they already have.
		if (reuseableView == null) {
			customView = new CustomViewGroup(viewGroup.getContext());
			customView.setLayoutParams(new FancyCoverFlow.LayoutParams(dip2px(context,115), dip2px(context,115)));
		} else {
			customView = (CustomViewGroup) reuseableView;
		}
		
		// Only the first ScheduleInfo of each day is shown; an empty day list throws at get(0).
		ArrayList<ScheduleInfo> schedulelist = arraylist.get(i).getArraylist();
		String date = arraylist.get(i).getDate(); 
		// Any date containing "index_" is replaced by a fixed label before it is stored in Ftext.
		if(date.contains("index_"))
		{
			date = "今天";
		}
		// Takes the text between the first '-' and the last ':' of the begin time. Example:
		// "2-10:30:00" gives firstindex 1 and lastindex1 7, so substring(2, 7) is "10:30". With no
		// ':', lastIndexOf returns -1 and substring throws.
		String begin = schedulelist.get(0).getBegintime();
		int firstindex = begin.indexOf("-");
		int lastindex1 = begin.lastIndexOf(":");
		String time = begin.substring(firstindex+1, lastindex1);
		String mtitle = schedulelist.get(0).getMtitle();
		
		String stitle = schedulelist.get(0).getStitle();
		
		customView.getTextView().setText(time);
		customView.getTv_chapter().setText(stitle);
		customView.getTv_title().setText(mtitle);
		// The outer adapter may write these private fields because CustomViewGroup is nested in
		// it; callers read them back through the getters.
		customView.Ztext = time;
		customView.Ztext_chapter = stitle;
		customView.Ztext_title = mtitle;
		customView.Ftext = date;
		
		// Applies the drawable chosen in the constructor, so a reused tile always gets the current
		// item's background.
		customView.setBackgroundResource(arraylist.get(i).getBgcolor());
		return customView;
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel: 115 dp at density 1.5 gives 172.5 + 0.5 = 173.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static class CustomViewGroup extends LinearLayout {
		private TextView textView;
		private TextView tv_title; //上课标题
		private TextView tv_chapter;// 第几章
		private String Ztext_title;

		public TextView getTv_chapter() {
			return tv_chapter;
		}

		public TextView getTv_title() {
			return tv_title;
		}

		
		private ImageView iv_line; //中线
		private TextView tv_date;
		/**
		 * Only calls super and builds no children, so the TextView and ImageView getters return
		 * null on tiles made this way.
		 */
		public CustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		private String Ztext;
		private String Ftext;

		private CustomViewGroup(Context context) {
			super(context);

			textView = new TextView(context);
			tv_chapter = new TextView(context);
			tv_title = new TextView(context);
			iv_line = new ImageView(context);
			tv_date = new TextView(context);
			
			//时间
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			tv_date.setLayoutParams(layoutParams);
			
			//课程
			LinearLayout.LayoutParams layoutParams_tvtitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, unlike the dp-scaled sizes of the line and the tile.
			layoutParams_tvtitle.bottomMargin = 5;
			layoutParams_tvtitle.leftMargin = 5;
			layoutParams_tvtitle.rightMargin = 5;
			tv_title.setLayoutParams(layoutParams_tvtitle);
			
			//第几章
			LinearLayout.LayoutParams layoutParams_tvchapter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			tv_chapter.setLayoutParams(layoutParams_tvchapter);
			
			
			tv_chapter.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
			//中线
			LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(dip2px(context,100), 2);
			iv_params.topMargin = 5;
			iv_params.bottomMargin = 5;
			iv_line.setLayoutParams(iv_params);
			iv_line.setBackgroundColor(Color.WHITE);
			
			textView.setTextColor(Color.WHITE);
			tv_title.setTextColor(Color.WHITE);
			tv_chapter.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			
			setGravity(Gravity.CENTER);
			setOrientation(LinearLayout.VERTICAL);
			
			addView(textView);
			addView(iv_line);
			addView(tv_title);
			addView(tv_chapter);
			
			// getCoverFlowItem replaces these params with cover-flow params of the same size on
			// new tiles.
			LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(dip2px(context,115), dip2px(context,115));
			setLayoutParams(Params);
		}

		public TextView getTextView() {
			return textView;
		}

		public String getZtext_chapter() {
			return Ztext_chapter;
		}

		public String getZtext_title() {
			return Ztext_title;
		}

		public ImageView getIv_line() {
			return iv_line;
		}

		private String Ztext_chapter;

		public String getZtext() {
			return Ztext;
		}

		public String getFtext() {
			return Ftext;
		}
	}

}
