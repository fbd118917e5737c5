/*
 * Renders a menu list through ArrayAdapter. Null entries become blank, non-clickable spacer rows,
 * and each non-null entry becomes a row with an icon, a title and a red dot shown unless its mark
 * is "0". Every getView call inflates a fresh view; convertView is not reused. Icons load through
 * Universal Image Loader with memory and disk caching.
 */
package com.branovia.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.myinfo.MyInfo.menus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class Myatyadapter extends ArrayAdapter<menus> {
	private LayoutInflater inflater;
	/**
	 * The same list given to super; getView reads titles, marks and icons from it by the same
	 * position that getItem uses.
	 */
	private List<menus> listobjects;

	public Myatyadapter(Context context, List<menus> objects) {
		// Resource id 0 is passed because getView inflates its own layouts and never uses the
		// ArrayAdapter default.
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
		this.listobjects = objects;
	}
	/**
	 * Null entries report disabled, so spacer rows do not respond to clicks.
	 */
	@Override  
	public boolean isEnabled(int position) {  
	    menus item = getItem(position);
	    return item == null ? false : super.isEnabled(position);  
	}  

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		menus item = getItem(position);

		if (item == null) {
			view = inflater.inflate(R.layout.myatyadapter_blank, null);
		}else {
			view = inflater.inflate(R.layout.myatyadapteritemview, null);
			
			TextView tv_right = (TextView) view.findViewById(R.id.myaty_adapter_tv_right);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_redCircle = (TextView) view.findViewById(R.id.tv_redCircle);
			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

			// "0".equals tolerates a null mark: a null mark is not "0", so the red dot shows.
			if(!"0".equals(listobjects.get(position).getMark())){  
				//红点
				tv_redCircle.setVisibility(View.VISIBLE);
			}else{//不显示
				tv_redCircle.setVisibility(View.GONE);
			} 

			
			tv_title.setText(listobjects.get(position).getTitle());
			// The display options are rebuilt for every row; images are stretched to fill the icon
			// view and show a placeholder while loading.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.avart_load_photo).build();
			ImageLoader.getInstance().displayImage(listobjects.get(position).getIcon(), iv_icon, options);
		}

		return view;
	}
}
