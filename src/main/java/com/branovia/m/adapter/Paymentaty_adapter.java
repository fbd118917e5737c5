/*
 * Lists payment methods from PayInfo items; each row shows an icon loaded by URL through Universal
 * Image Loader and a name. Each row view keeps a holder in its tag, so the two child views are
 * looked up once per view rather than on every bind.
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
import com.branovia.m.bean.PayInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 支付方式列表：图标和名称
 */
public class Paymentaty_adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<PayInfo> arraylist;
	/**
	 * One options object serves all rows. Memory and disk caching mean that scrolling back to a
	 * row does not fetch its icon again.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public Paymentaty_adapter(Context context, ArrayList<PayInfo> arraylist) {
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
		if (convertView == null) {
			viewholder = new Viewholder();
			convertView = inflater.inflate(R.layout.paymentaty_adapter, null);
			viewholder.iv_payimg = (ImageView) convertView.findViewById(R.id.paymentaty_iv_payimg);
			viewholder.tv_payname = (TextView) convertView.findViewById(R.id.paymentaty_tv_payname);
			// The holder is stored so that the else branch can reuse the views that were already
			// looked up.
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		// Both views are set on every bind because the holder's views still show the previous
		// item.
		ImageLoader.getInstance().displayImage(arraylist.get(position).getIcon(), viewholder.iv_payimg, options);
		viewholder.tv_payname.setText(arraylist.get(position).getName());
		return convertView;
	}

	/**
	 * This is a non-static inner class, so each holder also keeps a reference to its adapter.
	 */
	class Viewholder {
		ImageView iv_payimg;
		TextView tv_payname;
	}
}
